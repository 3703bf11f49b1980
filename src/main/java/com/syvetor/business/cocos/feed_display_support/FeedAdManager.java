/*
 * Keeps one ad worker per ad id that a script caller asks for, loads it, shows it once it has
 * loaded, and reports each ad event back to the caller as a JSON string holding the id and a
 * numeric status. loadAd must run first for an id: it creates and caches the worker and its
 * listener, clears the loaded flag and starts the load. showAd acts only after the listener has
 * set that flag to true. The two maps, keyed by the same id string, are the state shared between
 * the public methods and the listener callbacks.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.business.statistics.AdRewardStatistics;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils2;

public class FeedAdManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Written only by destroy and read only inside the task that showAd posts.
     */
    private boolean destroyed;
    private Activity activity;

    /**
     * Cache of workers by ad id. An entry is added the first time an id is loaded and is never
     * removed here.
     */
    HashMap<String, AdWorker> adWorkers = new HashMap<>();
    /**
     * Loaded flag per id: set to false on each loadAd call and to true in onAdLoaded.
     */
    HashMap<String, Boolean> adLoadedStates = new HashMap<>();

    public FeedAdManager(Activity activity) {
        this.activity = activity;
    }

    // Result codes sent to the callback: 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show failed,
    // 6 closed, 7 video finished, 8 stimulate success, 9 reward finished, 10 video skipped.
    public AdWorker loadAd(JSONObject eventJson, JsCallback callback) throws JSONException {
        // A missing event gives null rather than an exception, so callers must handle a null
        // worker.
        if (eventJson == null || adWorkers == null) {
            return null;
        }
        // optString returns an empty string when the key is absent, so every such call shares the
        // empty-string entry in both maps.
        final String adId = eventJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every callback puts its status under the same key of this one object, so each message
        // carries the id plus only the latest status.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdWorker worker = adWorkers.get(adId);
        // Cleared before the load starts so that showAd ignores an id while a reload is still in
        // progress.
        adLoadedStates.put(adId, false);
        // The listener, and the callback and result it captures, are built only on the first load
        // of an id. Later loadAd calls reuse the cached worker, and its events still go to the
        // first callback.
        if (worker == null) {
            worker = new AdWorker(activity, new SceneAdRequest(adId), null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Set before the callback runs, so a show request made from inside that
                    // callback already sees the ad as loaded.
                    adLoadedStates.put(adId, true);
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdRewardStatistics.Companion.getInstance().countClick(adWorkers.get(adId));
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdRewardStatistics.Companion.getInstance().countShow(adWorkers.get(adId));
                    AdRewardStatistics.Companion.getInstance().reportAfterDelay(adWorkers.get(adId), adId);
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdRewardStatistics.Companion.getInstance().reportImmediate(adWorkers.get(adId), adId);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        // Status 10 is out of numeric order but matches the table above loadAd.
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.logI(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            LogUtils.logD(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            // Cached only after the listener exists, so a later call for the same id skips the
            // whole creation block.
            adWorkers.put(adId, worker);
        }
        // Runs for both new and cached workers, so every loadAd call starts the worker again.
        worker.z();
        return worker;
    }

    public void showAd(JSONObject eventJson) throws JSONException {
        if (adWorkers == null) {
            return;
        }
        final String adId = eventJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final AdWorker worker = adWorkers.get(adId);
        // Needs both a cached worker and a true loaded flag. For example, between loadAd and
        // onAdLoaded the flag is false, so the call does nothing.
        if (worker != null && adLoadedStates.get(adId)) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the task runs, not when it is posted, so a destroy call made in
                    // between cancels the show.
                    if (destroyed) {
                        return;
                    }
                    worker.a(activity);
                }
            }, false);
        }
    }

    /**
     * Returns true only for a non-empty id that already has a cached worker. The loaded flag is
     * not checked.
     */
    public boolean trackGet(JSONObject eventJson) {
        if (eventJson == null) {
            return false;
        }
        String adId = eventJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty id, which includes a missing key, skips the lookup and returns false.
        if (!TextUtils.isEmpty(adId)) {
            AdWorker worker = adWorkers.get(adId);
            if (worker != null) {
                worker.trackMGet();
                LogUtils.logD(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup and return rules as trackGet, but calls the prepare tracking method.
     */
    public boolean trackPrepare(JSONObject eventJson) {
        if (eventJson == null) {
            return false;
        }
        String adId = eventJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker worker = adWorkers.get(adId);
            if (worker != null) {
                worker.trackMPrepare();
                LogUtils.logD(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Only sets the flag. Workers and map entries stay in place, and nothing here besides showAd's
     * pending task reads the flag.
     */
    public void destroy() {
        destroyed = true;
    }
}
