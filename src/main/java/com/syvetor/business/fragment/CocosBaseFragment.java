/*
 * Base for fragments that host a Cocos game page: it exposes the host activity through GamePage
 * and forwards resume, pause and back presses to the Cocos service as events. Two flags control
 * whether this forwarding happens, and GamePage callers set them through enableOnBackPressed and
 * callbackWhenResumAndPause.
 */
package com.syvetor.business.fragment;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;

import unnamed.GamePage;
import unnamed.ServiceRouter;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements GamePage {

    @Override
    public Activity getActivity() {
        return super.getHostActivity();
    }

    /**
     * False by default, so back presses go to the parent fragment until enableOnBackPressed(true)
     * is called.
     */
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause = true;

    @Override
    public void onResume() {
        super.onResume();
        // The event is handed to postRunnable instead of being sent inline, after super.onResume
        // has returned.
        if(callbackWhenResumAndPause){
            postRunnable(() -> ServiceRouter.getInstance()
                    .getCocosService()
                    .sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(callbackWhenResumAndPause){
            postRunnable(() -> ServiceRouter.getInstance()
                    .getCocosService()
                    .sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }
    @Override
    public boolean onBackPressed() {
        if (takeOverBackPressed) {
            postRunnable(() -> ServiceRouter.getInstance()
                    .getCocosService()
                    .sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Returning true marks the back press as consumed, so super.onBackPressed is skipped
            // and the game receives the event instead.
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void enableOnBackPressed(boolean value) {
        takeOverBackPressed = value;
    }

    @Override
    public void callbackWhenResumAndPause(boolean value){
        callbackWhenResumAndPause = value;
    }
}
