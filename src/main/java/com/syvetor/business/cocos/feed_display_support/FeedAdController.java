/*
 * Bridges a JSON-speaking script side to native feed ads, keeping one AdWorker per ad key. loadAd
 * creates or reuses the worker for a key and registers a listener. Its callbacks write a status
 * number into one JSONObject per load and send it back through the JsCallback. Once an ad loads,
 * its banner container is attached to the FeedAdContainerView and its laid-out size is reported as
 * well. updateLayout positions a loaded ad using the container's window location, while hideAd and
 * onAdClosed detach it. Three maps share the same ad key, and destroy sets a flag that the load
 * and failure callbacks, updateLayout and hideAd check.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventLogListener;
import unnamed.DensityConverter;

public class FeedAdController {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Workers by ad key. loadAd adds an entry and later calls reuse it; only destroy clears the
     * map.
     */
    private HashMap<String, AdWorker> workers = new HashMap<>();
    /**
     * Set false at the start of every loadAd and true in onAdLoaded, so updateLayout does nothing
     * for a key while its load is pending.
     */
    private HashMap<String, Boolean> adLoaded = new HashMap<>();
    /**
     * Last visibility value sent through updateLayout for each key, read whenever the ad is
     * detached. A key never sent there is treated as false.
     */
    private HashMap<String, Boolean> visibilityFlags = new HashMap<>();
    /**
     * Window position of the container, captured once in the constructor and not refreshed.
     * updateLayout adds it to every requested offset.
     */
    private final int[] windowLocation;
    private Activity activity;
    private FeedAdContainerView container;
    private boolean destroyed;

    public FeedAdController(FeedAdContainerView container, Activity activity) {
        this.container = container;
        this.activity = activity;
        windowLocation = new int[2];
        container.getLocationInWindow(windowLocation);
    }

    /**
     * Returns null without loading when param or activity is null. Otherwise it returns the worker
     * for the key, whether new or reused. The response object built here is shared by every
     * callback of this load, so each status overwrites the last one while the key and size fields
     * stay.
     */
    public AdWorker loadAd(JSONObject param, JsCallback callback) throws JSONException {
        if (param == null || activity == null) {
            return null;
        }
        String key = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int width = DensityConverter.dpToPx((float)param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));

        JSONObject response = new JSONObject();
        response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        AdWorker worker = workers.get(key);

        // Even a reused worker is marked not loaded, so updateLayout waits for this load's
        // onAdLoaded.
        adLoaded.put(key, false);
        if (worker == null) {
            // This local FrameLayout shadows the container field only inside this block; the
            // listener below refers to the field. Setting left and right fixes its width in pixels
            // before any layout pass.
            FrameLayout container = new FrameLayout(activity);
            if (width > 0) {
                container.setLeft(0);
                container.setRight(width);
            }
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);
            worker = new AdWorker(activity, new SceneAdRequest(key), params);

            workers.put(key, worker);

            LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        }
        // A fresh listener is created on every call, capturing this call's response, width and
        // callback, even when the worker already existed.
        worker.b(new AdEventLogListener() {
            @Override
            public void onAdLoaded() {
                // An event arriving after destroy is dropped here, before any map or view is
                // touched.
                if (destroyed) {
                    return;
                }
                adLoaded.put(key, true);
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException ignore) {

                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) {
                    callback.call(response.toString());
                }
                // The worker is looked up again rather than captured, so once destroy has cleared
                // the map, handling stops here.
                final AdWorker worker = workers.get(key);
                if (worker == null) {
                    return;
                }
                AdWorkerParams params = worker.N();
                if (container == null) {
                    return;
                }
                if (params == null) {
                    return;
                }
                final ViewGroup mainContainer = params.getBannerContainer();
                if (mainContainer == null) {
                    return;
                }
                // The banner container is handed to the FeedAdContainerView, and only then are its
                // children cleared and its width set. A width of zero or less makes it fill its
                // parent.
                container.attachAdView(width, mainContainer);
                mainContainer.removeAllViews();
                final ViewGroup.LayoutParams mainLayoutParam = mainContainer.getLayoutParams();
                mainLayoutParam.width = width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
                mainContainer.setLayoutParams(mainLayoutParam);

                worker.a(activity);
                // Posting defers the size report until the attached view has had a chance to be
                // laid out on the UI thread.
                mainContainer.post(() -> reportWhenLaidOut(response, width, mainContainer, key, callback));
            }

            // Writes status 9 and the width in dp. If the view already has a height it reports at
            // once; otherwise it waits for a later layout pass.
            private static void reportWhenLaidOut(JSONObject response, int width, ViewGroup mainContainer, String key, JsCallback callback) {
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(width));
                    final int height = mainContainer.getHeight();
                    if (height <= 0) {
                        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // 还没有尺寸，需要监听 mainContainer 的尺寸变化
                        final ViewTreeObserver.OnGlobalLayoutListener listener = () -> reportSize(mainContainer, response, key, width, callback);
                        // The view's tag holds the single pending layout listener. A repeated
                        // report for the same view therefore replaces the old listener instead of
                        // registering a second one.
                        Object lastListener = mainContainer.getTag();
                        if (lastListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                            mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) lastListener);
                        }
                        mainContainer.setTag(listener);
                        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    } else {
                        response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(height));
                        // 已经有尺寸了
                        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (callback != null) {
                            callback.call(response.toString());
                        }
                    }
                } catch (JSONException ignore) {

                }
            }

            // Runs on each global layout pass and skips passes with no height. On the first
            // positive height it sends one report and unregisters the listener kept in the tag, so
            // the size goes out only once.
            private static void reportSize(ViewGroup mainContainer, JSONObject response, String key, int width, JsCallback callback) {
                int height = mainContainer.getHeight();
                if (height <= 0) {
                    // 还没有尺寸，继续等下一次布局
                    return;
                }
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(height));
                    LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                    if (callback != null) {
                        callback.call(response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object lastListener = mainContainer.getTag();
                if (lastListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                    mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) lastListener);
                    mainContainer.setTag(null);
                }
            }

            @Override
            public void onAdFailed(String error) {
                // As in onAdLoaded, a failure after destroy sends nothing back.
                if (destroyed) {
                    return;
                }
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(response.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
            }

            @Override
            public void onAdClicked() {
                // Clicks, shows and closes do not check the destroyed flag, unlike load and
                // failure.
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(response.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowed() {
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(response.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClosed() {
                try {
                    response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException ignore) {
                }

                if (callback != null) {
                    callback.call(response.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Detaching uses the last visibility sent through updateLayout for this key,
                // defaulting to false.
                AdWorker worker = workers.get(key);
                if (worker != null) {
                    ViewGroup adContainer = worker.N().getBannerContainer();
                    Boolean flagObj = visibilityFlags.get(key);
                    boolean adViewVisibility = flagObj != null ? flagObj : false;
                    container.detachAdView(adContainer, adViewVisibility);
                }
            }
        });
        worker.z();

        return worker;
    }

    /**
     * Takes offsets in dp, converts them to pixels and adds the container's window position. For
     * example, with the container at window position (0, 72) and offsets converting to 20 and 40
     * px, the ad is laid out at (20, 112).
     */
    public void updateLayout(JSONObject param) {
        if (param == null) {
            return;
        }
        int left = DisplayUtils.dpToPx((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int top = DisplayUtils.dpToPx((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String key = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean adViewVisibility = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean adViewEnable = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is stored before any early return, so it is kept even for a key that has no
        // worker yet or is still loading.
        visibilityFlags.put(key, adViewVisibility);
        AdWorker worker = workers.get(key);
        if (worker == null) {
            return;
        }
        Boolean loaded = adLoaded.get(key);
        if (loaded == false) {
            return;
        }
        if (destroyed) {
            return;
        }
        AdWorkerParams params = worker.N();
        if (params == null) {
            return;
        }
        ViewGroup adView = params.getBannerContainer();
        if (adView == null) {
            return;
        }
        container.layoutAdView(adView, left + windowLocation[0], top + windowLocation[1], adViewVisibility, adViewEnable);
    }

    /**
     * Detaches the key's banner container using the stored visibility flag, then calls T on the
     * worker. The worker stays in the map, so a later loadAd for the same key reuses it.
     */
    public void hideAd(JSONObject param) {
        if (destroyed) {
            return;
        }
        if (workers == null) {
            return;
        }
        String key = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker worker = workers.get(key);
        if (worker == null) {
            return;
        }
        ViewGroup adContainer = worker.N().getBannerContainer();
        Boolean flagObj = visibilityFlags.get(key);
        boolean adViewVisibility = flagObj != null ? flagObj : false;
        container.detachAdView(adContainer, adViewVisibility);
        worker.T();
    }

    /**
     * Returns true only when a non-empty id maps to a stored worker and the get tracking was
     * forwarded to it. It returns false for a null param, an empty id or an unknown key; ids are
     * the same keys loadAd stores workers under.
     */
    public boolean trackGet(JSONObject param) {
        if (param == null) {
            return false;
        }
        String configId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(configId)) {
            return false;
        }
        AdWorker worker = workers.get(configId);
        if (worker == null) {
            return false;
        }
        worker.trackMGet();
        LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Applies the same checks as trackGet but forwards the prepare tracking instead.
     */
    public boolean trackPrepare(JSONObject param) {
        if (param == null) {
            return false;
        }
        String configId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(configId)) {
            return false;
        }
        AdWorker worker = workers.get(configId);
        if (worker == null) {
            return false;
        }
        worker.trackMPrepare();
        LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Sets the flag first so callbacks that check it stop early. It then clears the container's
     * views, drops the container reference and empties the worker map. The loaded and visibility
     * maps are left as they are.
     */
    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if (workers != null) {
            workers.clear();
        }
    }
}
