/*
 * Implements the bridge methods the Cocos game calls with a JSON message, mostly by delegating to
 * static helpers on ICocosBridgeHandle or to services from ServiceRouter. Feed ads and video ads
 * each use a helper created lazily on the UI thread and released in destroy, and their load
 * callbacks send data back to the script by posting an evaluateJs call on the game page. UI work
 * such as dialogs, the loading indicator and finishing the activity is moved to the UI thread
 * through ThreadUtils2. The loading dialog is kept in a field so showLoading can reuse it and
 * hideLoading can receive it.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdController;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDebugConfig;
import unnamed.GamePage;
import unnamed.LaunchStatusEvent;
import unnamed.ServiceRouter;
import unnamed.ThreadUtils2;

import wendu.dsbridge.CompletionHandler;

public class CocosInterfaceImpl extends BaseCocosBridge implements ICocosBridgeHandle {

    /**
     * Fetched once at construction and used to run script in the Cocos runtime.
     */
    private final ICocosService cocosService;
    /**
     * Created by loadAdSdk on first use; until then showAd returns without doing anything.
     */
    private FeedAdManager mVideoAdSupport;
    /**
     * Created by loadAdView on first use; showAdView and hideAdView return early while it is null.
     */
    private FeedAdController mFeedAdDisplaySupport;
    /**
     * Holds the dialog returned by sShowLoading so the same instance is passed back on the next
     * show and to hideLoading.
     */
    private LoadingV2Dialog loadingV2Dialog;

    public CocosInterfaceImpl(GamePage gamePage) {
        super(gamePage);
        cocosService = ServiceRouter.getInstance().getCocosService();
    }

    @Override
    public String getPheadString(JSONObject msg) {
        // Serializes the device info JSON to a string for the script.
        return NetRequestParams.buildDeviceInfoOptional(AppSupportUtils.getApplication(), true).toString();
    }

    public String getHost(JSONObject msg) {
        return NetRequestParams.getDefaultCode(AppSupportUtils.getApplication());
    }

    @Override
    public void loadAdView(JSONObject msg) {
        if (msg == null || mGamePage == null) {
            return;
        }
        // The controller is built inside the UI-thread task from the page's container and
        // activity, so creation and later updates share that thread.
        ThreadUtils2.runOnUiThread(() -> {
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdController(mGamePage.getContainer(), getActivity());
            }
            try {
                // Each data value from the controller is placed between two fixed script fragments
                // and evaluated through a post on the page; exceptions from loading are swallowed,
                // so the script gets no error report.
                mFeedAdDisplaySupport.loadAd(msg, data -> {
                    if (mGamePage != null) {
                        mGamePage.post(() -> cocosService.evaluateJs(StringDecoder.decode(new byte[]{},
                                new byte[]{}) + data + StringDecoder.decode(new byte[]{},
                                new byte[]{})));
                    }
                });
            } catch (Exception ignored) {}
        });
    }

    @Override
    public void showAdView(JSONObject msg) {
        if (mFeedAdDisplaySupport == null || msg == null) {
            return;
        }
        ThreadUtils2.runOnUiThread(() -> mFeedAdDisplaySupport.updateLayout(msg));
    }

    @Override
    public void hideAdView(JSONObject msg) {
        if (mFeedAdDisplaySupport == null || msg == null) {
            return;
        }
        ThreadUtils2.runOnUiThread(() -> {
            try {
                mFeedAdDisplaySupport.hideAd(msg);
            } catch(Exception e){
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadAdSdk(JSONObject msg, CompletionHandler handler) {
        // When the activity is missing or msg is null this returns without calling handler; on
        // success, results also reach the script through evaluateJs in the load callback rather
        // than through handler.
        if (getActivity() == null || msg == null) {
            return;
        }
        ThreadUtils2.runOnUiThread(() -> {
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                // Same delivery path as loadAdView: each data value is wrapped in fixed script
                // fragments and posted to the page, skipped once the page is gone.
                mVideoAdSupport.loadAd(msg, data -> {
                    if (mGamePage != null) {
                        mGamePage.post(() -> cocosService.evaluateJs(StringDecoder.decode(new byte[]{},
                            new byte[]{}) + data + StringDecoder.decode(new byte[]{},
                            new byte[]{})));
                    }
                });
            } catch (JSONException ignored) {}
        });
    }

    @Override
    public void showAd(JSONObject msg) {
        if (mVideoAdSupport == null || msg == null) {
            return;
        }
        ThreadUtils2.runOnUiThread(() -> {
            try {
                mVideoAdSupport.showAd(msg);
            } catch (JSONException ignored) {
            }
        });
    }

    @Override
    public String getNetworkState(JSONObject msg) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkStateCompletionHandler(JSONObject msg, CompletionHandler handler) {
        // Same value as getNetworkState, delivered through the handler for callers that expect an
        // asynchronous reply.
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @Override
    public void openByBrowser(JSONObject msg, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), msg, handler);
    }

    @Override
    public void showNoNetworkDialog(JSONObject msg, CompletionHandler handler) {
        ThreadUtils2.runOnUiThread(() -> ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), handler));
    }

    @Override
    public void getLaunchStatus(JSONObject msg, CompletionHandler handler) {
        // The handler travels inside the posted event, so the reply depends on a subscriber to
        // LaunchStatusEvent completing it.
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    @Override
    public void close(JSONObject msg) {
        ThreadUtils2.runOnUiThread(() -> mGamePage.getActivity().finish());
    }

    @Override
    public void enableOnBackpressed(JSONObject msg) {
        if (msg == null) {
            return;
        }
        // A missing key reads as false, so an empty message disables back handling.
        boolean enable = msg.optBoolean(StringDecoder.decode(new byte[]{},
            new byte[]{}), false);
        ThreadUtils2.runOnUiThread(() -> mGamePage.enableOnBackPressed(enable), false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject msg) {
        if (msg == null) {
            return;
        }
        // As in enableOnBackpressed, a missing key reads as false and turns the resume and pause
        // callbacks off.
        boolean enable = msg.optBoolean(StringDecoder.decode(new byte[]{},
            new byte[]{}), false);
        ThreadUtils2.runOnUiThread(() -> mGamePage.callbackWhenResumAndPause(enable), false);
    }

    @Override
    public boolean isAppInstall(JSONObject msg) {
        return ICocosBridgeHandle.sIsAppinstall(msg);
    }

    @Override
    public void toast(JSONObject msg) {
        ICocosBridgeHandle.sTosat(msg);
    }

    @Override
    public void launch(JSONObject msg) {
        // When navigation arrives, close(null) finishes the game activity, so the launched target
        // replaces the game.
        ICocosBridgeHandle.sLaunch(msg, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                close(null);
            }
        });
    }

    @Override
    public void showLoading(JSONObject msg) {
        // The returned dialog is stored inside the UI-thread task, so the field is written on the
        // UI thread.
        ThreadUtils2.runOnUiThread(() -> loadingV2Dialog = ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(),loadingV2Dialog,msg));
    }

    @Override
    public void hideLoading(JSONObject msg) {
        ThreadUtils2.runOnUiThread(() -> {
            // Passes whatever dialog the most recent showLoading stored, which is null if
            // showLoading has not run.
            ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
        });
    }

    @Override
    public String getItem(JSONObject msg) {
        return ICocosBridgeHandle.sGetItem(msg);
    }

    @Override
    public boolean setItem(JSONObject msg) {
        return ICocosBridgeHandle.sSetItem(msg);
    }

    @Override
    public void removeItem(JSONObject msg) {
        ICocosBridgeHandle.sRemoveItem(msg);
    }

    @Override
    public double notchHeight(JSONObject msg) {
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject msg) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject msg) {
        // The answer comes from SettingsManager.consumeFirstRun; msg is not read.
        return SettingsManager.getInstance().consumeFirstRun();
    }

    @Override
    public void downloadApk(JSONObject msg) {
        ICocosBridgeHandle.sDownloadApk(msg);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject msg, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(msg, handler);
    }

    @Override
    public void downloadedApkFileList(JSONObject msg, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkFile(msg, handler);
    }

    @Override
    public String saveDateForCompress(JSONObject msg) {
        return ICocosBridgeHandle.sSaveDateForCompress(msg);
    }

    @Override
    public void vibrate(JSONObject msg) {
        ICocosBridgeHandle.sVibrate(msg);
    }

    public void track(JSONObject jsonObject) {
        // Reads an event name and a properties object from two keys and forwards both to Sensors
        // Analytics; a missing name becomes an empty string and missing properties become null.
        SensorsDataAPI.sharedInstance().track(jsonObject.optString(StringDecoder.decode(new byte[]{},
            new byte[]{})), jsonObject.optJSONObject(StringDecoder.decode(new byte[]{},
            new byte[]{})));
    }

    /**
     * Runs the base cleanup first, then destroys whichever ad helpers were created; ones never
     * created are skipped.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }
}
