/*
 * Implements EventListener2 with empty handlers, so it can be supplied wherever a listener is
 * required but no reaction is wanted. Each method ignores its arguments and does nothing more than
 * measure its own run time, printing it only when it passes a fixed threshold. It has no fields,
 * so there is no state for callers to set, share or reset.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class NoOpAdListener implements EventListener2 {
    /**
     * Accepts any object, null included, and discards it without checking its type.
     */
    @Override
    public void onEvent(Object event) {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        // Elapsed milliseconds are printed only above this fixed threshold; every method in this
        // class ends with the same check.
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * No state records that a load happened, so later calls behave exactly like the first.
     */
    @Override
    public void onAdLoaded() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The error message, null or not, is neither logged nor stored.
     */
    @Override
    public void onAdFailed(String errorMessage) {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing, so a show failure reported to this listener leaves no record anywhere.
     */
    @Override
    public void onAdShowFailed() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Skip and finish events are accepted and dropped; nothing here tracks video progress.
     */
    @Override
    public void onSkippedVideo() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reward events are accepted and dropped; no reward is granted or counted here.
     */
    @Override
    public void onStimulateSuccess() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Like onStimulateSuccess, the call ends after the timing check and returns nothing to the
     * caller.
     */
    @Override
    public void onRewardFinish() {
        long method_start_time = System.currentTimeMillis();
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
