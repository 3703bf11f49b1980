/*
 * Builds the game page in code: a full-size game view with the ad container stacked over it in a
 * FrameLayout, and a new bridge bound to the game view. Resume and pause are passed on to the game
 * view, and destroy releases the bridge and the handle's binding before the base class runs.
 */
package com.syvetor.business.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.view.FeedAdContainerView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game page: the game's view with the ad overlay above it. While the page lives, the game's
 * calls reach a bridge object bound to the game view; when the host goes, the bridge is let go.
 */
public class CocosGameFragment extends CocosBaseFragment {

    private Cocos2dxGLSurfaceView gameView;
    private FeedAdContainerView adContainer;
    private CocosInterfaceImpl bridge;

    @Override
    protected View onCreateView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        gameView = new Cocos2dxGLSurfaceView(context);
        layout.addView(gameView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the game view, so it draws on top of it.
        adContainer = new FeedAdContainerView(context);
        layout.addView(adContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bridge = new CocosInterfaceImpl(this);
        CocosBridgeHandle.bindBridge(bridge, gameView);
        return layout;
    }

    @Override
    public FeedAdContainerView getContainer() {
        return adContainer;
    }

    @Override
    public void post(Runnable runnable) {
        postRunnable(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameView.onResume();
    }

    @Override
    public void onPause() {
        // The game view pauses before the base pause, mirroring resume, where it resumes after the
        // base class.
        gameView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The order is the bridge first, then the shared handle, then the base class's own
        // destroy.
        bridge.destroy();
        CocosBridgeHandle.recycle();
        super.onDestroy();
    }
}
