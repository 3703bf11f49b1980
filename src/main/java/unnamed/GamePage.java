/*
 * Exposes the host Activity, its feed ad container and a post method for queued work. It also has
 * two boolean switches, one for back presses and one for resume and pause callbacks.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

/**
 * The page that hosts the game: the bridge reaches its screen, its ad overlay and its switches here.
 */
public interface GamePage {

    Activity getActivity();

    FeedAdContainerView getContainer();

    void post(Runnable runnable);

    void enableOnBackPressed(boolean value);

    void callbackWhenResumAndPause(boolean value);
}
