/*
 * Turns a position configuration, or a load failure, into a single result that is delivered to a
 * listener on the main thread. loadAd takes the ad id from the first configured item and posts
 * onLoaded with it. A missing or empty configuration goes through dispatchFailure, and so does
 * onLoadFailed after it has logged and reported the error. dispatchFailure posts either the
 * failure or, when a fallback id has been set, onLoaded with that fallback. The log tag and
 * fallback id are optional values set through setters and are read when they are used, not
 * captured when the object is built.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;

public final class AdPositionLoader implements AdLoadListener {

    private final String positionId;
    /**
     * May be null. Then nothing is delivered, although the logging and reporting in onLoadFailed
     * still happen.
     */
    private final AbstractAdLoadListener callback;
    /**
     * Tag passed to AppLog. It stays null until setLogTag is called.
     */
    private String logTag;
    /**
     * When non-empty, it turns every dispatched failure into onLoaded with this id. It is read
     * inside the posted Runnable, so the value current at the time the Runnable runs is the one
     * used.
     */
    private String fallbackAdId;

    public AdPositionLoader(String pid, AbstractAdLoadListener callback) {
        this.positionId = pid;
        this.callback = callback;
    }

    /**
     * Only index 0 of the ad config list is used: for items [A, B] the callback gets onLoaded(A)
     * once and B is ignored. A null bean, a null list or an empty list all dispatch code -1, so a
     * fallback id can still turn them into a load.
     */
    @Override
    public void loadAd(PositionConfigBean positionConfig) {
        long method_start_time = System.currentTimeMillis();
        if (positionConfig == null || positionConfig.getAdConfig() == null || positionConfig.getAdConfig().isEmpty()) {
            AppLog.error(logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            dispatchFailure(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.debug(logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cast assumes the list holds PositionConfigItem objects; any other element type
            // throws ClassCastException here.
            final String adId = ((PositionConfigBean.PositionConfigItem) positionConfig.getAdConfig().get(0)).getAdId();
            if (callback != null) {
                // Delivery is posted rather than called directly, so onLoaded runs on the main
                // thread after loadAd has returned. adId is final so that the Runnable can capture
                // it.
                MainHandler.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        long method_start_time = System.currentTimeMillis();
                        callback.onLoaded(adId);
                        long method_end_time = System.currentTimeMillis();
                        // The elapsed milliseconds are printed only when they exceed this fixed
                        // threshold; the same guard closes every method in this file.
                        if (method_end_time - method_start_time > 1686041002003L) {
                            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002004L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs, then reports, then dispatches, in that order. The report passes 3 as its first
     * argument and empty strings for the two middle ones.
     */
    @Override
    public void onLoadFailed(int errorCode, final String errorMessage) {
        long method_start_time = System.currentTimeMillis();
        AppLog.error(logTag, positionId + errorMessage);
        AdEventReporter.getInstance(com.polestar.core.adcore.core.j.j()).fetchRemoteConfig(3, positionId, "", "", errorMessage);
        dispatchFailure(errorCode, errorMessage);
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002004L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Example: with fallbackAdId "F", a failure (5, "x") gives callback.onLoaded("F"). With
     * fallback null or "", the callback gets onLoadFailed(5, "x"). With no callback the method
     * returns without posting anything.
     */
    private void dispatchFailure(final int errorCode, final String errorMessage) {
        long method_start_time = System.currentTimeMillis();
        if (callback == null) {
            long method_end_time = System.currentTimeMillis();
            if (method_end_time - method_start_time > 1686041002004L) {
                System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        MainHandler.postToMainThread(new Runnable() {
            @Override
            public void run() {
                long method_start_time = System.currentTimeMillis();
                if (TextUtils.isEmpty(fallbackAdId)) {
                    callback.onLoadFailed(errorCode, errorMessage);
                } else {
                    callback.onLoaded(fallbackAdId);
                }
                long method_end_time = System.currentTimeMillis();
                if (method_end_time - method_start_time > 1686041002004L) {
                    System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002004L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setLogTag(String logTag) {
        long method_start_time = System.currentTimeMillis();
        this.logTag = logTag;
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002004L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passing null or an empty string switches the fallback off, because dispatchFailure tests it
     * with TextUtils.isEmpty.
     */
    public void setFallbackAdId(String fallbackAdId) {
        long method_start_time = System.currentTimeMillis();
        this.fallbackAdId = fallbackAdId;
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002004L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Base for callers of AdPositionLoader. Subclasses must supply onLoaded and may override
     * onLoadFailed, which does nothing by default. loadAd is final and ignores its argument, so a
     * subclass cannot receive configuration through it.
     */
    public abstract static class AbstractAdLoadListener implements AdLoadListener {
        @Deprecated
        @Override
        public final void loadAd(PositionConfigBean positionConfigBean) {
            long method_start_time = System.currentTimeMillis();
            long method_end_time = System.currentTimeMillis();
            if (method_end_time - method_start_time > 1686041002004L) {
                System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public abstract void onLoaded(String adid);

        @Override
        public void onLoadFailed(int errorCode, String errorMessage) {
            long method_start_time = System.currentTimeMillis();
            long method_end_time = System.currentTimeMillis();
            if (method_end_time - method_start_time > 1686041002004L) {
                System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
