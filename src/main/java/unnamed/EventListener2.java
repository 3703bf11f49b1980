/*
 * Adds an untyped onEvent hook, so implementers must check the Object's type themselves.
 */
package unnamed;

import com.polestar.core.adcore.core.IAdListener;

/**
 * An ad listener that also hears the ad core's other events.
 */
public interface EventListener2 extends IAdListener {

    void onEvent(Object event);
}
