/*
 * Bridges a DWebView page to native features. Each @JavascriptInterface method reads a JSONObject
 * and either returns at once or answers later through a DSBridge CompletionHandler, where
 * complete() ends the call and setProgressData() sends a partial result while keeping it open.
 * View and dialog work is moved to the main thread with ThreadUtils2. The web view and host page
 * are held weakly and re-read on each use, and destory() marks the bridge dead and calls O() on
 * stored ad workers. Ads must be loaded before they are shown, and ad events return to the page
 * through the AdCallbackBase subclasses at the end.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.base.utils.AesCipher;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.NotificationHelper;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.cocos.feed_display_support.FeedAdController;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.cocos.feed_display_support.JsCallback;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.statistics.ConfigVersionSync;
import com.syvetor.business.statistics.EventReporter2;
import unnamed.StringStore;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.utils.KeyboardHeightUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PageTracker;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.AdTipView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.j;
import com.polestar.core.gdtcore.apk.GdtApkType;
import com.polestar.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountListener;
import unnamed.CachedExecutor;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.DownloadTracker;
import unnamed.LightStatusBarUtils;
import unnamed.LaunchStatusEvent;
import unnamed.PayloadInfo;
import unnamed.ServiceCallback;
import unnamed.ServiceRouter;
import unnamed.StickyRefreshEvent;
import unnamed.StoragePaths;
import unnamed.ThreadUtils2;
import unnamed.UsageTimer;
import unnamed.AdDebugConfig;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * web中通过@JavascriptInterface声明可供调用的方法
 */
public class BaseWebInterface  implements ICocosBridgeHandle{

    /**
     * Both references are weak so the bridge does not keep the web view or its host page alive.
     * get() returns null once they are collected, and getWebView() also returns null after
     * destory() clears webViewReference, which is why callers check for null before use.
     */
    protected WeakReference<DWebView> webViewReference;
    protected WeakReference<WebPageHost> containerReference;
    /**
     * Last loading dialog returned by ICocosBridgeHandle.sShowLoading. showLoading passes it back
     * in on the next call and keeps the returned one, and hideLoading hands it to sHideLoading.
     */
    private LoadingV2Dialog loadingV2Dialog;

    /**
     * Set to true by destory(). loadAdView, updateCoveredTitleBar, showAdView, preloadAdDialog and
     * showAdDialog check it so no ad or title-bar work starts on a torn-down page.
     */
    protected boolean isDestory = false;

    /**
     * Created on the first loadAdView call with that call's feed container and activity, then
     * reused. showAdView, hideAdView, trackMGet and trackMPrepare return early or skip it while it
     * is null.
     */
    private FeedAdController mFeedAdDisplaySupport;
    /**
     * Created on the first loadAdSdk call with the activity of that moment and reused afterwards.
     * showAd returns early while it is null, so the page must call loadAdSdk first.
     */
    private FeedAdManager mVideoAdSupport;

    /**
     * Tip overlay shown by showAd when the config carries tip text. destoryAdTipView hides and
     * drops it before each new showAd and during destory().
     */
    AdTipView mAdTipView;
    /**
     * Ad workers keyed by string. destory() calls O() on every non-null worker in this map and in
     * mAdWorkersForNative, then sets both maps and mAdLoaded to null, so none of the three may be
     * used after destory().
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    /**
     * Only one network listener is kept. registerNetworkStatusChangedListener unregisters the
     * previous one before installing a new one, and unregisterNetworkStatusChangedListener removes
     * the current one.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;
    private AdDialogView mAdDialogView;
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * Cover page dialog last created by showCoverPageLoading. It is replaced on each show call and
     * dismissed by hideCoverPageLoading.
     */
    private CoverPageLoadingDialog coverPageLoadingDialog;
    /**
     * While true, loadAdView returns immediately without loading anything.
     */
    private boolean mAdLoading = false;
    /**
     * Handler of the latest onInputHeight call. Keyboard height updates go to it as progress data
     * until offInputHeight completes it and sets it to null. A second onInputHeight call replaces
     * the earlier handler.
     */
    private CompletionHandler inputHeightHandler;

    /**
     * Cleared to null by destory(). Methods that check it return early afterwards.
     */
    protected Context mContext;
    /**
     * Keeps the context directly while the web view and host go into weak references. Nothing is
     * loaded or registered here.
     */
    public BaseWebInterface(Context context, DWebView webView , WebPageHost container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    /**
     * Returns null when the host reference was never set or its page has been collected, so
     * callers must null-check the result.
     */
    protected WebPageHost getContainer(){return this.containerReference!=null?this.containerReference.get():null;}

    /**
     * Returns device info built by NetRequestParams.buildDeviceInfoOptional as a string straight
     * to the caller. The argument object is not read.
     */
    @Override
    @JavascriptInterface
    public String getPheadString(JSONObject object) {
        return NetRequestParams.buildDeviceInfoOptional(mContext, true).toString();
    }

    /**
     * The whole argument object is serialized and appended to a fixed route prefix, and the result
     * is parsed as a URI for ARouter. For example, an argument {"a":1} yields the prefix
     * immediately followed by the text {"a":1}.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject object) {
        final String host = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = host + object.toString();
        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }

    /**
     * Reads the share type and a nested share JSON, then configures the ShareManager singleton
     * with this context and the host page title as source before starting the share. In the
     * UMShareListener, onResult, onError and onCancel each show a toast and complete the handler
     * with their own fixed string, while onStart sends nothing.
     */
    @JavascriptInterface
    public void share(final JSONObject object , final CompletionHandler handler) {
        // optInt yields 0 when the key is missing or not convertible to a number, so a page that
        // omits the share type gets type 0.
        final int shareType = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The nested object must be present, because optJSONObject gives null when the key is
        // absent or holds a non-object value.
        JSONObject shareJson = object.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ShareManager.getInstance().setContext(mContext)
                .setShareJson(shareJson.toString())
                .setShareType(shareType)
                .setSource(getContainer().getWebviewTitle())
                .share(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));//分享成功
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));//分享失败
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{})); //分享取消
            }
        });

    }

    /**
     * Same configuration and reply pattern as share, except that ShareManager.shareText starts the
     * share.
     */
    @JavascriptInterface
    public void shareText(final JSONObject object , final CompletionHandler handler) {
        final int shareType = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareJson = object.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ShareManager.getInstance().setContext(mContext)
                .setShareJson(shareJson.toString())
                .setShareType(shareType)
                .setSource(getContainer().getWebviewTitle())
                .shareText(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));//分享成功
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));//分享失败
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{})); //分享取消
                    }
                });

    }

    /**
     * Shares an image sent as base64, with an optional base64 mask. The whole body sits in one try
     * block, so a bad base64 string or any other failure completes the handler with the exception
     * message instead of throwing back to the page.
     */
    @JavascriptInterface
    public void sharePic(final JSONObject object , final CompletionHandler handler) {
        try {
            int shareType = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String imgBase64 = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With an empty image string nothing is shared and the handler is not completed.
            if (!TextUtils.isEmpty(imgBase64)) {
                byte[] imgArray = Base64.decode(imgBase64, Base64.DEFAULT);
                // BitmapFactory returns null rather than throwing when the bytes are not a
                // decodable image, so a null bitmap can reach ShareManager here.
                final Bitmap imgbitmap = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);

                String maskBase64 = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap maskbitmap = null;
                // The mask is optional. When it is absent, maskbitmap stays null and shareImage
                // receives null for it.
                if (!TextUtils.isEmpty(maskBase64)) {
                    byte[] maskArray = Base64.decode(maskBase64, Base64.DEFAULT);
                    maskbitmap = BitmapFactory.decodeByteArray(maskArray, 0, maskArray.length);
                }
                ShareManager.getInstance().setContext(mContext)
                        .setShareType(shareType)
                        .setSource(getContainer().getWebviewTitle())
                        .shareImage(imgbitmap, maskbitmap, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));//分享成功
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));//分享失败
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{})); //分享取消
                            }
                        });
            }
        }catch (Exception e) {
            e.printStackTrace();
            // Example: an IllegalArgumentException from Base64.decode with message "bad base-64"
            // is reported as the first fixed string, then "bad base-64", then the second fixed
            // string.
            handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

        }


    }

    /**
     * The four loading-page and loading-dialog methods all hop to the main thread and re-read the
     * host there, because the host page may have been collected between the bridge call and the
     * posted run. Their argument object is ignored.
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().showLoadingPage();
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().hideLoadingPage();
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().showLoadingDialog();
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().hideLoadingDialog();
            }
        }, false);
    }

    /**
     * 功能描述：设置是否允许下拉刷新， 由js控制
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject object) throws JSONException {
        // A null argument is ignored. A missing flag key reads as false through optBoolean, so
        // calling without the flag disables pull-to-refresh.
        if(object==null)return;
        final boolean enable = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().enablePullToRefresh(enable);
            }
        }, false);
    }

    /**
     * 功能描述：登录成功之后，是否刷新当前页面
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject object) throws JSONException {
        // Same null guard and default of false as enablePullToRefresh. The flag goes to the host's
        // enableReloadWhenLogin.
        if(object==null)return;
        final boolean enable = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().enableReloadWhenLogin(enable);
            }
        }, false);
    }

    /**
     * 功能描述：activity onResume， onPause回调前端
     * @param object
     * JSONObject
     */
    @Override
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject object) {
        if(object==null)return;
        final boolean enable = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().enableOnResumeOnPause(enable);
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject object) {
        // As with enableOnResumeOnPause, false is used when the flag is absent, so sending an
        // empty object turns the host's enableOnBackPressed off.
        if(object==null)return;
        final boolean enable = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().enableOnBackPressed(enable);
            }
        }, false);
    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().pullToRefresh();
            }
        }, false);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().onRefreshComplete();
            }
        }, false);
    }

    /**
     * 功能描述：关闭当前webview对应的页面
     * @param object
     * JSONObject
     */
    @Override
    @JavascriptInterface
    public void close(JSONObject object) {
        // Unlike most host calls here, close() is invoked directly on the calling thread rather
        // than through ThreadUtils2.
        WebPageHost container = getContainer();
        if(container!=null)container.close();
    }

    @Override
    @JavascriptInterface
    public boolean isAppInstall(JSONObject object) {
        // The check itself lives in the static helper ICocosBridgeHandle.sIsAppinstall, and its
        // boolean is returned synchronously to the page.
        return ICocosBridgeHandle.sIsAppinstall(object);
    }

    /**
     * 功能描述：js向本地App发送 toast 消息
     * @param object
     * JSONObject json参数，用户自定义
     */
    @Override
    @JavascriptInterface
    public void toast(JSONObject object) {
        ICocosBridgeHandle.sTosat(object);
    }

    /**
     * 功能描述：复制文本用途
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject object) throws JSONException {
        if(object==null) return;
        final String text = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Empty or missing text is ignored, so this call never clears the clipboard.
        if(TextUtils.isEmpty(text)) return;
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the main thread because destory() may have cleared mContext after
                // the call was posted.
                if(mContext==null) return;
                ClipboardManager cmb = (ClipboardManager) mContext
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cmb.setText(text);
            }
        }, false);
    }

    /**
     * 功能描述：从剪切板中获取文本
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject object, CompletionHandler handler) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(mContext==null) return;

                try {
                    ClipboardManager cm = (ClipboardManager) mContext
                            .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JSONObject json = new JSONObject();
                    // The reply is a one-key JSON object holding the clipboard text. If the
                    // clipboard has no text, getText() returns null and org.json's put removes the
                    // key, so the page receives {}. When mContext is null or an exception occurs,
                    // the handler is not completed.
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cm.getText());
                    handler.complete(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 功能描述：设置自定制Actionbar上的按钮
     * @param object 设置actionbar参数
     * @throws JSONException
     */
    @JavascriptInterface
    public void setActionButtons(final JSONObject object) throws JSONException {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // The host receives the argument's whole JSON text as one string.
                if(getContainer()!=null) getContainer().setActionButtons(object.toString());
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void launch(JSONObject object) {
    	 // Route resolution is done by ICocosBridgeHandle.sLaunch. The NavCallback closes this web
    	 // page only once ARouter reports that the target has arrived, so a navigation that never
    	 // arrives leaves the page open.
    	 ICocosBridgeHandle.sLaunch(object, new NavCallback() {
         	
             @Override
             public void onArrival(Postcard postcard) {
            	 if(getContainer()!=null) getContainer().close(); 
             }
         });
    }

    @JavascriptInterface
    public void launchSettingPage(JSONObject obj) {
        // Each section flag defaults to true when its key is missing, and a null argument keeps
        // SettingBean's own defaults. The bean is then handed to a.a together with the context.
        SettingBean settingBean = new SettingBean();
        if(obj!=null){
            settingBean.setShowPrivacy(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowUserTerm(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowSDKList(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowPermission(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowRollback(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowFeedback(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowLogoutAccount(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
            settingBean.setShowPushMessage(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),true));
        }
        com.polestar.core.support.functions.a.a(mContext,settingBean);
    }

    /**
     * 功能描述：显示一个加载菊花
     * @param params
     * JSONObject
     */
    @Override
    @JavascriptInterface
    public void showLoading(JSONObject params) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null){
                    // The previous dialog is passed in and the returned one is stored, so repeated
                    // showLoading calls work through the same field. Nothing is shown when the
                    // host page is gone.
                    loadingV2Dialog = ICocosBridgeHandle.sShowLoading(getContainer().getActivity(), loadingV2Dialog, params);
                }
            }
        }, false);

    }

    /**
     * 功能描述：隐藏显示一个加载菊花
     * @param object
     * JSONObject
     */
    @Override
    @JavascriptInterface
    public void hideLoading(JSONObject object) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs even when the host is gone, because it only needs the stored dialog
                // reference.
                ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
            }
        }, false);
    }

    /**
     * 功能描述：绑定相关服务用途
     * @param object
     * JSONObject
     * @param handler CompletionHandler
     */
    @JavascriptInterface
    public void bind(final JSONObject object, final CompletionHandler handler) {
        if(object==null) return;
        // bindType selects the flow. The hashCode comparison is a cheap pre-check and equals()
        // decides, mapping one fixed name to type 0 and another to type 1. Any value that matches
        // neither leaves type at -1, so no branch runs and the handler gets no reply.
        String bindType = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int type = -1;
        int hashCode = bindType.hashCode();
        if (hashCode == -791770330 && bindType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            type = 0;
        } else if (hashCode == -1414960566 && bindType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            type = 1;
        }
        if (type == 0) {
            // Without the permission that AppSupportUtils.hasPermission reports, the page gets a
            // failure reply made of a fixed message with status 0, and weixinAuthorize is not
            // started.
            if(!AppSupportUtils.hasPermission(mContext)){
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
                return;
            }
            weixinAuthorize(mContext,handler);
        } else if (type == 1) {
            // The same guard applies for type 1, using hasPhonePermission, before alipayAuthorize
            // starts.
            if(!AppSupportUtils.hasPhonePermission()){
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
                return;
            }
            alipayAuthorize(mContext,handler);
        }


    }

    /**
     * Starts the account service login and turns each ServiceCallback outcome into a JSON reply.
     * onError carries the error text with status 0, and onCompleted carries a fixed message with
     * status 0. onEvent forwards the event payload to the main service, whose success path answers
     * status 1 and whose failure path answers the VolleyError message with status 0.
     */
    private void weixinAuthorize(Context context,CompletionHandler handler){
        ServiceRouter.getInstance().getAccountService().login(context, new ServiceCallback() {

            @Override
            public void onError(String error) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
            }

            @Override
            public void onCompleted() {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
            }

            // The payload is submitted with requestWithCallbacks. The lambdas route the server
            // response to replyOk and a VolleyError to replyError, and the response body itself is
            // not forwarded to the page.
            @Override
            public void onEvent(PayloadInfo event) {
                //授权成功后提交
                try {
                    ServiceRouter.getInstance().getMainService().requestWithCallbacks(
                            event,
                            (jsonObject)-> replyOk(handler,jsonObject),
                            (error)-> replyError(handler,error));
                } catch (Exception e) {
                    // Catches failures raised while submitting the request. Network errors that
                    // arrive later come through replyError instead.
                    e.printStackTrace();
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    handler.complete(json.toString());
                }
            }

            // The success reply carries only status 1, and the response argument is not read.
            private static void replyOk(CompletionHandler handler,org.json.JSONObject response){
                //返回成功
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                handler.complete(json.toString());
            }
            // error.getMessage() may be null, in which case org.json drops that key and only
            // status 0 remains in the reply.
            private static void replyError(CompletionHandler handler, VolleyError error){
                //返回失败
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                handler.complete(json.toString());
            }
        });
    }

    /**
     * Uses the same reply scheme as weixinAuthorize but is driven by loginWithAlipay. onSuccess
     * submits the AlipayAuthBean through requestAlipayAuth, onError replies with the error text
     * and status 0, and onCancel replies with a fixed message and status 0.
     */
    private void alipayAuthorize(Context context,CompletionHandler handler){
        ServiceRouter.getInstance().getAccountService().loginWithAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean authBean) {
                try {
                    ServiceRouter.getInstance().getMainService().requestAlipayAuth(
                            authBean,
                            (jsonObject)-> replyOk(handler,jsonObject),
                            (error)-> replyError(handler,error));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    handler.complete(json.toString());
                }
            }

            @Override
            public void onError(String error) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error);
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
            }

            @Override
            public void onCancel() {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
            }

            private static void replyOk(CompletionHandler handler,org.json.JSONObject response){
                //返回成功
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                handler.complete(json.toString());
            }
            private static void replyError(CompletionHandler handler, VolleyError error){
                //返回失败
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                handler.complete(json.toString());
            }
        });
    }

    @JavascriptInterface
    public void launchApp(JSONObject object, CompletionHandler handler) {
        // Replies with a single status field. A null argument or an empty package name gives 0
        // without calling AppUtils2. Otherwise the status is 1 or 0 depending on whether
        // AppUtils2.launchApp reports that the app was started.
        JSONObject json = new JSONObject();
        if(object==null){
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            return;
        }
        String packageName = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(packageName)){
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            return;
        }
        boolean launched = AppUtils2.launchApp(mContext, packageName);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), launched?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(json.toString());
    }

    /**
     * Returns null when the host page is gone. Callers that create views or dialogs pass this
     * value straight on.
     */
    protected Activity getActivity(){
        WebPageHost container = getContainer();
        if(container!=null) return container.getActivity();
        else
            return null;
    }

    /**
     * Returns null after destory(), which sets webViewReference to null, or after the view has
     * been collected.
     */
    protected DWebView getWebView(){
        return this.webViewReference!=null?this.webViewReference.get():null;
    }


    /**
     * 功能描述：重新加载webview
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void reload(JSONObject object) throws JSONException {
        // Uses the one-argument runOnMainThread overload, unlike the loading methods, which pass
        // false.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().reload();
            }
        });

    }

    /**
     * 功能描述：下载文件
     * @param fileUrl 文件路径
     * @param sharePath 下载文件存放路径
     */
    @JavascriptInterface
    public void downloadFile(final String fileUrl, final String sharePath) {
        // Does nothing without a context or with a blank target path, and fileUrl itself is not
        // checked. The download starts through DownloadTracker, then AppUtils2.showNotification is
        // called with the app icon, fileUrl, and fileUrl followed by a fixed suffix.
        if(mContext==null) return;
        if(sharePath==null||TextUtils.isEmpty(sharePath.trim())) return;
        DownloadTracker.getInstance(mContext).download(fileUrl, sharePath, null, false);
        AppUtils2.showNotification(R.mipmap.business_app_icon, mContext, fileUrl, fileUrl+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Toasts must be shown from the main thread, so the toast is shown directly when the
        // caller is already on the main looper and is posted there otherwise.
        if(Looper.myLooper()==Looper.getMainLooper())
        ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        else {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    /**
     * 功能描述：调用登录界面去登陆
     */
    @JavascriptInterface
	public void login(JSONObject object, CompletionHandler handler) {
        if(object==null) return;
		// Only registers an AccountListener with the account service; no login screen is opened
		// here. The reply arrives when the service reports success, with the account id and status
		// 1, or an error, with status 0. A null argument returns without registering or replying.
		ServiceRouter.getInstance().getAccountService().addListener(new AccountListener() {

			@Override
			public void onSuccess(AccountInfo accountInfo) {
				JSONObject json = new JSONObject();
				try {
					json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountInfo.accountId);
					json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		        handler.complete(json.toString());
			}

			@Override
			public void onError(String error) {
				JSONObject json = new JSONObject();
				try {
					json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
					handler.complete(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

    /**
     * 功能描述：获取前一页面名称
     */
	@JavascriptInterface
	public void getLastPageInfo(JSONObject object, CompletionHandler handler) {
		ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	// The reply combines the previous page's name and id from PageTracker with this
            	// page's path id. The path id key is added only when the host exists and its id is
            	// non-empty.
            	JSONObject json = new JSONObject();
    			try {
    				//获取上一页面的信息
    				json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PageTracker.getInstance().getLastPageName());
    				json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PageTracker.getInstance().getLastPageId());
    				//当前页面的另外信息
    				WebPageHost container = getContainer();
    				if(container!=null&&!TextUtils.isEmpty(container.getPathId())){
    					json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), container.getPathId());
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
                handler.complete(json.toString());
            }
        }, false);
		
	}



    /**
     * 功能描述：检查推送权限
     * @param object
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject object, CompletionHandler handler) throws JSONException {
        // The status reply, 1 for enabled and 0 for disabled, is sent first, and then the same
        // state is tracked as a boolean event through SensorsDataAPI. A JSONException from the
        // first put propagates to the caller before any reply is sent.
        JSONObject json = new JSONObject();
        boolean isOpen = NotificationHelper.isNotificationEnabled(mContext);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isOpen?1:0);
        handler.complete(json.toString());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isOpen);
            SensorsDataAPI.sharedInstance()
                    .track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：打开推送权限
     * @param object
     */
    @JavascriptInterface
    public void openNotification(JSONObject object) throws JSONException {
        NotificationHelper.openNotificationSettings(mContext);
    }

    /**
     * 功能描述： 保存图片
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void savePicture(final JSONObject object) throws JSONException {
        // The image URL is read on the main thread and loaded as a bitmap by Glide. When it is
        // ready, the bitmap is saved with withClose set to true. An empty URL or a null context
        // does nothing, and the page never gets a reply.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String imgUrl = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(mContext==null) return;
                if(!TextUtils.isEmpty(imgUrl)){
                    Glide.with(mContext)
                            .asBitmap()
                            .load(imgUrl)
                            .into(new SimpleTarget(){

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    // SimpleTarget is used raw here, so onResourceReady receives
                                    // an Object and casts it to Bitmap, the resource type set by
                                    // asBitmap().
                                    saveResource((Bitmap) resource,transition);
                                }
                                public void saveResource(Bitmap resource, Transition<? super Bitmap> transition){
                                    saveImageToGallery(resource, imgUrl, true);
                                }
                            });
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void saveBase64Picture(final JSONObject object,final CompletionHandler handler) throws JSONException {
        // Uses postOnMainThread and replies 1 when the save completes without an exception, or 2
        // when decoding or saving throws. With an empty base64 string or a null context, nothing
        // is replied.
        ThreadUtils2.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                String imgBase64 = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(mContext==null) return;
                JSONObject resultObj = new JSONObject();
                if(!TextUtils.isEmpty(imgBase64)){
                    try {
                        byte[] imgArray = Base64.decode(imgBase64, Base64.DEFAULT);
                        Bitmap imgBitmap = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
                        // withClose is false here, unlike savePicture, which passes true.
                        saveImageToGallery(imgBitmap, "", false);

                        resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),1);
                        handler.complete(resultObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();

                        try {
                            resultObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),2);
                            handler.complete(resultObj.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Names the file after the current millisecond count inside StoragePaths.imagesDir. If imgUrl
     * ends with a fixed suffix, the bitmap is written as PNG with the matching extension;
     * otherwise it is written as JPEG. Example: at millisecond count N the path is imagesDir, a
     * separator, N, then the extension, while imageName stays N without an extension.
     */
    private void saveImageToGallery(Bitmap bmp , String imgUrl , boolean withClose) {
        if(mContext==null) return;
        String imageName = ""+System.currentTimeMillis();
        String imgSource = StoragePaths.imagesDir+File.separator+imageName;
        if(imgUrl.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
            imgSource = imgSource+StringDecoder.decode(new byte[]{}, new byte[]{});
            FileUtils.saveImageToGallery(mContext, bmp, withClose, imgSource, imageName, Bitmap.CompressFormat.PNG);
        }else{
            imgSource = imgSource+StringDecoder.decode(new byte[]{}, new byte[]{});
            FileUtils.saveImageToGallery(mContext, bmp, withClose, imgSource, imageName, Bitmap.CompressFormat.JPEG);
        }
    }

    /**
     * 功能描述： 启动微信小程序用途
     * @param object
     * JSONObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void launchMini(JSONObject object) throws JSONException {
        // path is optional, originId falls back to ConfigKeys.MINI_PROGRAM_ORIGIN_ID when it is
        // missing, and the mini program type is read as an int.
        String path = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String originId = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}),ConfigKeys.MINI_PROGRAM_ORIGIN_ID);
        int type = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optInt gives 0 for a missing type, so an absent value and an explicit 0 both map to
        // MINIPTOGRAM_TYPE_RELEASE.
        if(type==0) type = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // A new IWXAPI is created with ConfigKeys.WX_APP_ID on every call, and the boolean from
        // sendReq is not reported back to the page.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, ConfigKeys.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        if(!TextUtils.isEmpty(path)){
            req.path = path;
        }
        req.miniprogramType = type;
        api.sendReq(req);
    }


    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject object) throws JSONException {
        if(object==null) return;
        final boolean enable = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(getContainer()!=null)
                    getContainer().enableUploadAdSdkStatistic(enable);
            }
        }, false);

    }

    /**
     * 功能描述：加载广告数据
     * @param config json参数
     * @param handler CompletionHandler 支持连续调用
     */
    @Override
    @JavascriptInterface
    public void loadAdSdk(final JSONObject config,final CompletionHandler handler) {
        // Returns without replying when SettingsManager.isSupported() is true, when there is no
        // activity, or when config is null.
        if(SettingsManager.getInstance().isSupported())return;
        if(getActivity()==null) return;
        if(config==null) return;
        ThreadUtils2.runOnMainThread(()->{


                // The manager keeps the activity from the first call, and later loads reuse it.
                if (mVideoAdSupport == null) {
                    mVideoAdSupport = new FeedAdManager(getActivity());
                }
                try {

                    // The worker is attached to the callback only after loadAd returns, so any
                    // event delivered before setAdWorker runs reaches fillAdInfo with a null
                    // worker and carries no ad source data. Any exception during loading is
                    // swallowed and no reply is sent.
                    AdCallbackBase callback = new LoadAdSdkCallback(this,handler);
                    AdWorker worker = mVideoAdSupport.loadAd( config, callback);
                    callback.setAdWorker(worker);
                } catch (Exception e) {

                }

        });

    }

    /**
     * 功能描述：加载广告View
     * @param params json参数
     *
     */
    @Override
    @JavascriptInterface
    public void loadAdView(final JSONObject params) {
        // Applies the same silent-return guards as loadAdSdk, plus isDestory, mAdLoading and the
        // host's feed container, which must exist for a feed ad to be placed.
        if(isDestory)return;
        if(mAdLoading)return;//如果广告正在资源加载中则返回
        if(SettingsManager.getInstance().isSupported())return;
        if(params==null) {
            return;
        }
        WebPageHost container = getContainer();
        if(container==null) return;
        final FeedAdContainerView adContainer = container.getFeedAdContainer();
        if(adContainer==null){
            return;
        }
        ThreadUtils2.runOnMainThread(()->{


                // The controller is bound to the container and activity of the first call. Later
                // calls reuse it even if the host now returns a different container.
                if (mFeedAdDisplaySupport == null) {
                    mFeedAdDisplaySupport = new FeedAdController(adContainer,getActivity());
                }
                try {

                    // LoadAdViewCallback takes no handler, so feed ad results reach the page only
                    // as scripts loaded into the web view.
                    AdCallbackBase callback = new LoadAdViewCallback(this);
                    AdWorker worker = mFeedAdDisplaySupport.loadAd( params, callback);
                    callback.setAdWorker(worker);
                } catch (Exception e) {

                }

        });


    }

    /**
     * 功能描述：显示广告
     * @param config json参数
     */
    @Override
    @JavascriptInterface
    public void showAd(final JSONObject config) {
        // Requires an earlier loadAdSdk call, because mVideoAdSupport is created there; otherwise
        // the call returns silently.
        if(SettingsManager.getInstance().isSupported())return;
        if(mVideoAdSupport==null) return;
        if(config==null) return;
        
        ThreadUtils2.runOnMainThread(()->{
            try{
                // The previous tip is removed first, so at most one AdTipView is held at a time.
                destoryAdTipView();
                String adId = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String adTip = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The tip view is created only when tip text is present, using the ad id, the tip
                // text and a third config value.
                if(!TextUtils.isEmpty(adTip)){
                    mAdTipView = new AdTipView(getActivity());
                    mAdTipView.showTip(adId,adTip,
                            config.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                mVideoAdSupport.showAd(config);
                // After showAd is requested, the page is notified with a JSON object carrying the
                // ad id and status -1. That JSON is wrapped between two fixed strings and loaded
                // into the web view as a URL, and the same URL is also given to
                // SensorsDataAutoTrackHelper.loadUrl2. Exceptions anywhere in the block are
                // swallowed.
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if(webView!=null){
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }catch (Exception e){

            }

        });


    }

    /**
     * 功能描述：启动场景SDk 界面
     * @param params json参数

     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject params) throws JSONException {
        // Passes the serialized params to j.a together with the context, and nothing is returned
        // to the page.
        j.a(mContext,params.toString());
    }
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject params) throws JSONException {
        // Only one string value from params is forwarded, to j.k.
        j.k(params.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * 功能描述：更新覆盖标题栏功能
     * @param params json参数
     * @param handler CompletionHandler
     * @throws JSONException
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject params, final CompletionHandler handler) throws JSONException {
        // Applies the covered action bar layout to the host, then replies with the status bar
        // height and the action bar height, both converted from pixels by DisplayUtils.pxToDp.
        // Nothing is replied when the bridge has been destroyed or when reading the heights
        // throws.
        if(params==null) return;
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(isDestory)return;
                WebPageHost container = getContainer();
                if(container!=null) container.updateCoveredActionBar(params);
                JSONObject json = new JSONObject();
                try {
                    //状态栏高度
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DisplayUtils.pxToDp(DeviceInfoUtils.getStatusBarHeight(mContext)));
                    //actionBar 高度
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DisplayUtils.pxToDp(mContext.getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    handler.complete(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },false);

    }

    /**
     * 功能描述：显示FeedView
     * @param params json参数
     */
    @Override
    @JavascriptInterface
    public void showAdView(final JSONObject params) {
        // Needs the controller created by loadAdView. params go to updateLayout, and errors are
        // printed rather than replied.
        if(SettingsManager.getInstance().isSupported())return;
        if(isDestory)return;
        if(mFeedAdDisplaySupport==null) return;
        if(params==null) return;
        final WebPageHost container = getContainer();
        if(container==null) return;
        ThreadUtils2.runOnMainThread(()->{
            try {
                mFeedAdDisplaySupport.updateLayout(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


    }

    /**
     * 功能描述：隐藏FeedView
     * @param params json参数
     */
    @Override
    @JavascriptInterface
    public void hideAdView(final JSONObject params) {
        // hideAdView skips the isDestory and host checks that showAdView makes.
        if(SettingsManager.getInstance().isSupported())return;
        if(mFeedAdDisplaySupport==null) return;
        if(params==null) return;
        ThreadUtils2.runOnMainThread(()->{
            try {
                mFeedAdDisplaySupport.hideAd(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * 功能描述：预加载本地SDk广告
     * @param params json参数
     */
    @JavascriptInterface
    public void preloadAdDialog (final JSONObject params) throws JSONException {
        // Creates the AdDialogView once and reuses it. Each call attaches it to the current
        // activity before showBannerAd, so the view follows the activity of the latest call.
        if(SettingsManager.getInstance().isSupported())return;
        if(params==null) return;
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(isDestory) return;
                String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(mAdDialogView==null){
                    mAdDialogView = new AdDialogView(getActivity());
                }
                mAdDialogView.attachTo(getActivity());
                mAdDialogView.showBannerAd(adId);
            }
        },false);
    }

    /**
     * 功能描述：显示本地SDK广告
     * @param params json参数
     * @param handler CompletionHandler
     */
    @JavascriptInterface
    public void showAdDialog(final JSONObject params, final CompletionHandler handler) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(isDestory) return;
                try{
                    if(mAdDialogView==null){
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachTo(getActivity());
                    // fastjson maps the argument JSON onto AdDialogBean. Parse errors and view
                    // errors are printed, and the handler is not completed.
                    AdDialogBean config = JSON.parseObject(params.toString(), AdDialogBean.class);
                    // Every action click completes the handler with the action string under a
                    // single key.
                    mAdDialogView.bind(config, new AdDialogView.OnActionListener() {
                        @Override
                        public void onActionClick(String action) {
                            JSONObject json = new JSONObject();
                            try{
                                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),action);
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(json.toString());
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }, false);
    }

    /**
     * 功能描述：手动关闭本地SDK广告
     * @param params json参数
     */
    @JavascriptInterface
    public void closeAdDialog(final JSONObject params) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only hides the view. It stays stored and is reused by the next preloadAdDialog
                // or showAdDialog.
                if(mAdDialogView!=null)
                    mAdDialogView.hide();
            }
        },false);
    }


    /**
     * Tears down the bridge. After this, guarded methods stop early, getWebView() returns null and
     * mContext is null, while the host reference is kept. ShareManager.release() is called, every
     * stored ad worker gets O(), and the worker maps and mAdLoaded are dropped, so the worker
     * loops are skipped on a second call.
     */
    public void destory(){
        isDestory = true;
        webViewReference =null;
        mContext = null;
        ShareManager.getInstance().release();
        if(mAdWorkers!=null) {
            Iterator<AdWorker> iterator = mAdWorkers.values().iterator();
            while(iterator.hasNext()) {
                AdWorker adWorker = iterator.next();
                if(adWorker!=null) adWorker.O();
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;
        destoryAdTipView();
        if(mAdWorkersForNative!=null) {
            Iterator<AdWorker> iterator = mAdWorkersForNative.values().iterator();
            while(iterator.hasNext()) {
                AdWorker adWorker = iterator.next();
                if(adWorker!=null) adWorker.O();
            }
            mAdWorkersForNative = null;
        }
    }


    /**
     * Hides the current tip if there is one and clears the field, so the next showAd starts
     * without a tip.
     */
    final void destoryAdTipView(){
        if(mAdTipView!=null) {
            mAdTipView.hideTip();
            mAdTipView = null;
        }

    }

    /**
     * 功能描述：获取启动状态，通过事件回调
     * @param params json参数
     * @param handler CompletionHandler
     */
    @Override
    @JavascriptInterface
    public void getLaunchStatus(JSONObject params, CompletionHandler handler) {
        // No reply is sent here. The LaunchStatusEvent carries the handler to whichever EventBus
        // subscriber receives it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    /**
     * 提供cocos调用，主页面就绪时发送事件
     * @param params
     */
    @JavascriptInterface
    public void cocosMainPageReady(JSONObject params){
        // postSticky keeps the latest StickyRefreshEvent in EventBus, so subscribers that register
        // later still receive it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StickyRefreshEvent());
    }

    /**
     * 功能描述：获取网络状态
     */
    @Override
    @JavascriptInterface
    public String getNetworkState(JSONObject object) {
        // Both network-state methods return the string from ICocosBridgeHandle.sGetNetworkState.
        // This one returns it synchronously, and the next one sends it through the handler.
        return ICocosBridgeHandle.sGetNetworkState();
    }
    /**
     * 功能描述：获取网络状态
     */
    @Override
    @JavascriptInterface
    public void getNetworkStateCompletionHandler(JSONObject params, CompletionHandler handler) {
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    /**
     * 功能描述：注册APP网络状态变更事件，网络变化时回调前端
     * @param object json参数
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject object) {
        // Unregistering the old listener first stops two listeners from both pushing updates into
        // the page.
        if(networkStatusChangedListener!=null) NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        // One JSON object is shared by both callbacks, and the same key is overwritten with false
        // on disconnect and true on connect, so each pushed script carries only the latest state.
        final JSONObject json = new JSONObject();
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {

            @Override
            public void onDisconnected() {
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The update is wrapped between two fixed strings and loaded as a URL into the
                // current web view. This step is skipped once the view is gone.
                DWebView webView = getWebView();
                if(webView!=null){
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(getWebView()!=null){
                    DWebView webView = getWebView();
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    /**
     * 功能描述： 注销APP网络状态变更事件
     * @param object json参数
     */
    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject object) {
        // Removes the current listener, but the field keeps the reference, so a later register
        // call unregisters it again before installing a new one.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    /**
     * 功能描述：通过浏览器 打开url
     * @param object json参数
     */
    @Override
    @JavascriptInterface
    public void openByBrowser(JSONObject object, final CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mContext, object, handler);
    }

    @Override
    @JavascriptInterface
    public void showNoNetworkDialog(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sShowNoNetworkDialog(mContext, handler);
    }

    /**
     * 功能描述：获取状态栏高度
     * @param object json参数
     * @param handler CompletionHandler 支持异步，可以连续调用
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject object, CompletionHandler handler) {
        // Replies with BarUtils' status bar height in pixels, unlike updateCoveredTitleBar, which
        // converts to dp.
        int statusBar = BarUtils.getStatusBarHeight();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusBar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(json.toString());
    }

    /**
     * 功能描述：从SharePreference中取出该key对应的数据值
     * @param object
     *
     * @return String key的值
     */
    @Override
    @JavascriptInterface
    public String getItem(JSONObject object) {
        // The three storage methods only forward to the static ICocosBridgeHandle helpers, which
        // read the key and value from the argument object.
        return ICocosBridgeHandle.sGetItem(object);
    }

    /**
     * 功能描述：设置SharePreference的key的值为value
     * @param object json参数，注意key, value设置
     * @return boolean
     */
    @Override
    @JavascriptInterface
    public boolean setItem(JSONObject object) {
        return ICocosBridgeHandle.sSetItem(object);
    }

    /**
     * 功能描述：删除SharePreference中指定key的值
     * @param object json参数
     */
    @Override
    @JavascriptInterface
    public void removeItem(JSONObject object) {
        ICocosBridgeHandle.sRemoveItem(object);
    }

    /**
     * 功能描述：获取刘海高度
     * @param object
     * @return double
     */
    @Override
    @JavascriptInterface
    public double notchHeight(JSONObject object) {
        // When the product id starts with a fixed prefix and no notch height was found, the status
        // bar height in dp is returned instead. Example: a result of 0 with a 72 px status bar
        // returns pxToDp(72). For other products, 0 is returned as is.
        double result = ICocosBridgeHandle.sNotchHeight(getActivity());
        if(ConfigKeys.PRODUCT_ID.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && result==0) {
            result = DisplayUtils.pxToDp(BarUtils.getStatusBarHeight());
        }
        return result;
    }

    /**
     * 功能描述：获取用户信息
     * @param object
     *
     * @return String json字符串,userinfo
     */
    @Override
    @JavascriptInterface
    public String userInfo(JSONObject object) {
        return ICocosBridgeHandle.sUserInfo();
    }

    /**
     * 功能描述：是否关闭广告
     * @param object
     */
    @Override
    @JavascriptInterface
    public boolean isCloseAd(JSONObject object) {
        // The result of SettingsManager.consumeFirstRun() is passed through unchanged.
        return SettingsManager.getInstance().consumeFirstRun();
    }

    /**
     * 功能描述：下载其他App功能
     * @param object json参数
     */
    @Override
    @JavascriptInterface
    public void downloadApk(JSONObject object) {
        // The three download methods forward to static ICocosBridgeHandle helpers, and the last
        // two pass the handler along for the reply.
        ICocosBridgeHandle.sDownloadApk(object);
    }

    /**
     * 功能描述：通过app相关包名查询app具体下载进度
     * @param object json参数
     * @param handler 回调
     */
    @Override
    @JavascriptInterface
    public void downloadApkByProgressRate(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(object, handler);
    }

    /**
     * 功能描述：获取手机下载文件集合
     * @param object json参数
     * @param handler 回调
     */
    @Override
    @JavascriptInterface
    public void downloadedApkFileList(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkFile(object, handler);
    }

    /**
     * 功能描述：压缩图片相关
     * @param object json参数
     * @return String json字符串
     */
    @Override
    @JavascriptInterface
    public String saveDateForCompress(JSONObject object) {
        return ICocosBridgeHandle.sSaveDateForCompress(object);
    }

    /**
     * 功能描述：震动相关
     * @param object json参数
     */
    @Override
    @JavascriptInterface
    public void vibrate(JSONObject object) {
        ICocosBridgeHandle.sVibrate(object);
    }

    /**
     * 功能描述：产生MD5值相关
     * @param object json参数
     * @return String md5值
     */
    @JavascriptInterface
    public String value(JSONObject object) {
        // The key is lower-cased, placed between two fixed strings, hashed with HashUtils.digest,
        // and the hash is lower-cased as well. Example: keys "AbC" and "abc" produce the same
        // value. A missing key hashes the two fixed strings alone, because optString returns "".
        String key = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return HashUtils.digest(StringDecoder.decode(new byte[]{}, new byte[]{})+key.toLowerCase()+
                StringDecoder.decode(new byte[]{}, new byte[]{})).toLowerCase();
    }

    /**
     * 功能描述：权限相关
     * @param object json参数
     */
    @JavascriptInterface
    public void startPermissionRequest(JSONObject object) {
        // new Handler() binds to the calling thread's Looper, so the check is queued on that
        // thread and runs after this method returns. On a thread without a Looper, the constructor
        // throws.
        new Handler().post(MustCheckPermissionActivity::checkPermission);
    }

    /**
     * 功能描述：应用使用时长
     * @param object json参数
     * @return long 使用时长
     */
    @JavascriptInterface
    public long getAppUserTime(JSONObject object) {
        return UsageTimer.getInstance().getTotalMillis();
    }

    /**
     * 功能描述：是否跳过广告
     * @param object json参数
     * @return boolean true表示跳过
     */
    @JavascriptInterface
    public boolean isSkipAd(JSONObject object) {
        // Returns true when the installed channel equals ConfigKeys.SKIP_AD_CHANNEL, or when
        // AdDebugConfig reports debug mode and a stored property parses as true.
        // Boolean.parseBoolean is true only for "true" in any case, so any other value, or null,
        // gives false.
        return TextUtils.equals(ChannelReader.getChannel(AppSupportUtils.getApplication()), ConfigKeys
                .SKIP_AD_CHANNEL)
                || (AdDebugConfig.isDebug() &&Boolean.parseBoolean(
                PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }


    /**
     * 功能描述：显示h5加载 弹窗
     * @param object json参数， message key
     */
    @JavascriptInterface
    public void showCoverPageLoading(JSONObject object) {
        // Without an activity nothing is shown. The message falls back to a fixed default,
        // cancelable defaults to true, and canceledOnTouchOutside defaults to false.
        if(getActivity()==null) return;
        String message = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean cancelable = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        boolean canceledOnTouchOutside = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // Dismissal of any earlier dialog is requested before the replacement is created and
        // stored, so the field always points at the newest dialog.
        if(coverPageLoadingDialog!=null){
            ThreadUtils2.runOnMainThread(()->{
                    coverPageLoadingDialog.dismiss();
            });

        }
        ThreadUtils2.runOnMainThread(()->{
                coverPageLoadingDialog = new CoverPageLoadingDialog(getActivity(), message, cancelable, canceledOnTouchOutside);
                coverPageLoadingDialog.show();
        });

    }

    /**
     * 功能描述：隐藏h5加载 弹窗
     * @param object json参数
     */
    @JavascriptInterface
    public void hideCoverPageLoading(JSONObject object) {
        // The null check runs on the calling thread and the dismissal on the main thread. The
        // field is not cleared, so a later hide dismisses the same dialog again.
        if(coverPageLoadingDialog!=null)
        ThreadUtils2.runOnMainThread(()->{
                coverPageLoadingDialog.dismiss();
        });
    }

    /**
     * 功能描述：是否自然渠道
     * @param object json参数
     */
    @JavascriptInterface
    public boolean isNaturalChannel(JSONObject object) {
        // Passes SettingsManager.isFirstLaunch() through unchanged.
        return SettingsManager.getInstance().isFirstLaunch();
    }

    /**
     * 功能描述：注销
     * @param object
     */
    @JavascriptInterface
    public void logout(JSONObject object) {
        // Hands the host activity to j.g, so the host must still exist.
        j.g(getContainer().getActivity());
    }

    /**
     * 功能描述：注册键盘高度监听
     * @param object json参数
     * @param handler
     */
    @JavascriptInterface
    public void onInputHeight(JSONObject object, CompletionHandler handler) {
        // Each keyboard height change is pushed as progress data, with the pixel height converted
        // to dp and wrapped between two fixed strings, which keeps the call open. When the height
        // drops to 0, the navigation bar is hidden.
        inputHeightHandler = handler;
        KeyboardHeightUtils.addSoftInputListener(getActivity(),(height)->{
            if(inputHeightHandler!=null){
                inputHeightHandler.setProgressData(StringDecoder.decode(new byte[]{}, new byte[]{}) + DisplayUtils
                        .pxToDp(height) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(height==0){
                    BarUtils.setNavBarVisibility(getActivity(), false); //尝试将底部导航栏去掉
                }
            }

        });
    }

    /**
     * 功能描述：注销键盘高度监听
     * @param object json参数
     */
    @JavascriptInterface
    public void offInputHeight(JSONObject object) {
        // Removes the keyboard listener from the window, then completes the stored handler with
        // the current keyboard height, which is not converted to dp here. The handler is then
        // cleared, so later height events find none.
        KeyboardHeightUtils.removeSoftInputListener(getActivity().getWindow());
        if(inputHeightHandler!=null){
            inputHeightHandler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}) + KeyboardHeightUtils
                    .getKeyboardHeight(getActivity().getWindow()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            inputHeightHandler = null;
        }

    }

    @JavascriptInterface
    public String getPushInfo(JSONObject object) {
        // The push client id is parsed as JSON and re-serialized. A null id, or a value that is
        // not a JSON object, returns a fixed fallback string. Example: a client id of "abc" fails
        // to parse and yields the fallback.
        String clientId = ServiceRouter.getInstance().getPushService().getClientId();
        try {
            if(clientId!=null){

                return new JSONObject(clientId).toString();
            }else
                return StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

    }

    @JavascriptInterface
    public void showOpenOrInstallAppDialog(JSONObject object) {
        // Registers a listener with b.a. Callbacks a and b each log a fixed message for INSTALL,
        // OPEN or NO_APP and ignore other types, and nothing is replied to the page.
        com.polestar.core.gdtcore.apk.b.a(new com.polestar.core.gdtcore.apk.a() {

            @Override
            public void a(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void b(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加密
     * @param object
     * @return
     */
    @JavascriptInterface
    public String et(JSONObject object) {
        // Returns "" when the plaintext or the IV value is missing, when getAccountInfo gives no
        // account or an empty key, or when AesCipher.encrypt throws. Otherwise it returns the text
        // encrypted with the account key and the supplied IV.
        String beJiaMiPlain = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String keysIv = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(beJiaMiPlain)||TextUtils.isEmpty(keysIv)) return "";
        AccountInfo accountInfo = ServiceRouter.getInstance().getAccountService().getAccountInfo();
        if(accountInfo==null||TextUtils.isEmpty(accountInfo.key)) return "";
        String result = null;
        try {
            result = AesCipher.encrypt(beJiaMiPlain, accountInfo.key, keysIv);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 解密
     * @param object
     * @return
     */
    @JavascriptInterface
    public String dt(JSONObject object) {
        // Mirrors et but uses AesCipher.decrypt, with the same empty-string result for missing
        // input, a missing account key or a failure.
        String cipherText = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String keysIv = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(cipherText)||TextUtils.isEmpty(keysIv)) return "";
        AccountInfo accountInfo = ServiceRouter.getInstance().getAccountService().getAccountInfo();
        if(accountInfo==null||TextUtils.isEmpty(accountInfo.key)) return "";
        String result = null;
        try {
            result = AesCipher.decrypt(cipherText, accountInfo.key, keysIv);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 显示应用包信息
     * @param object
     */
    @JavascriptInterface
    public void showPackageInfo(JSONObject object) {
        // Resolves an activity from mContext through ActivityUtils and asks the main service to
        // show its dialog asynchronously.
        ServiceRouter.getInstance().getMainService().showPasswordDialogAsync(ActivityUtils.getActivityByContext(mContext));
    }

    /**
     * 提交自定义交互事件
     * @param object
     */
    @JavascriptInterface
    public void trackMGet(JSONObject object) {
        // The event is logged and then offered to the feed controller first. Only if that does not
        // return true is it offered to the video ad manager, whose result is ignored.
        if(object==null) return;
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})
                +object.toString());
        if(mFeedAdDisplaySupport!=null){
            if(mFeedAdDisplaySupport.trackGet(object)){
                return;
            }
        }
        if(mVideoAdSupport!=null){
            if(mVideoAdSupport.trackGet(object)){
            }
        }
    }

    /**
     * 提交自定义交互事件
     * @param object
     */
    @JavascriptInterface
    public void trackMPrepare(JSONObject object) {
        // Uses the same routing as trackMGet, but through trackPrepare.
        if(object==null) return;
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) +
                object.toString());
        if(mFeedAdDisplaySupport!=null){
            if(mFeedAdDisplaySupport.trackPrepare(object)){
                return;
            }
        }
        if(mVideoAdSupport!=null){
            if(mVideoAdSupport.trackPrepare(object)){
            }
        }
    }

    /**
     * 进入主界面
     * @param object
     */
    @JavascriptInterface
    public void enterMainPage(JSONObject object) {
        // Reports the stage event, then asks ConfigVersionSync for an update with argument -2. The
        // page gets no reply.
        EventReporter2.reportStage6();
        ConfigVersionSync.INSTANCE.requestUpdate(-2);
    }

    /**
     * 开启亮色状态栏
     * @param object
     */
    @JavascriptInterface
    public void enableLightStatusBar(JSONObject object) {
        // The activity is checked here and fetched again inside the runnable on the main thread.
        if(getActivity()==null) return;
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LightStatusBarUtils.enableLightStatusBar(getActivity());
            }
        });
    }

    /**
     * 取消亮色状态栏
     * @param object
     */
    @JavascriptInterface
    public void disableLightStatusBar(JSONObject object) {
        if(getActivity()==null) return;
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LightStatusBarUtils.disableLightStatusBar(getActivity());
            }
        });
    }

    @JavascriptInterface
    public boolean isLightStatusBar(JSONObject object) {
        // Reads the status bar state synchronously on the calling thread.
        return LightStatusBarUtils.isLightStatusBar(getActivity());
    }

    /**
     * 在后台线程读取统计数据并回调
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void zxggzt(JSONObject object, CompletionHandler handler) {
        // Reads the stored string on a CachedExecutor worker thread instead of the bridge thread,
        // then completes the handler from that worker with the string under a single key.
        CachedExecutor.getInstance().submitTask(()->{
            String json = new StringStore().getStoredString();
            JSONObject json_ID = new JSONObject();
            try {
                json_ID.put(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json_ID.toString());
        });
    }

    /**
     * 功能描述：场景sdk状态
     * @param object 场景sdk params
     * @return 场景sdk状态
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject object) throws JSONException {
        // Always returns an empty string, and the argument is not read.
        return "";
    }


    /**
     * Desc: 通用广告网页回调对象
     */
    abstract class AdCallbackBase implements JsCallback {

        /**
         * Set after loadAd returns and null until then, during which fillAdInfo adds nothing.
         */
        protected AdWorker adWorker;
        public void setAdWorker(AdWorker worker){
            adWorker = worker;
        }

        /**
         * 功能描述：回复广告结果
         * @param json
         * JSONObject
         * @param handler
         */
        public void reportAdResult(JSONObject json, CompletionHandler handler) {
            // Each result is enriched with ad info and sent to the page as progress data, so the
            // same handler can carry later events. It is also pushed as a script into the web
            // view, wrapped between two fixed strings; the script step is skipped once the view is
            // gone.
            fillAdInfo(json);
            handler.setProgressData(json.toString());
            DWebView webView = getWebView();
            if(webView!=null){
                String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        }

        /**
         * Adds the ad source type and position id from the worker's loader, then one more field.
         * In debug mode a stored value fills that field unless it is empty or equals a fixed
         * string; otherwise adWorker.S().d() supplies it. A null source type makes org.json's put
         * remove that key rather than store null.
         */
        public void fillAdInfo(JSONObject json) {
            if(adWorker!=null) {
                AdLoader adLoader = adWorker.L();
                if(adLoader!=null) {
                    AdSource adSource = adLoader.getSource();
                    String adSourceType = null;
                    if(adSource!=null) {
                        adSourceType = adSource.getSourceType();
                    }
                    String positionId = adLoader.getPositionId();
                    try {

                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adSourceType);
                        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), positionId);
                        if(AdDebugConfig.isDebug()) { //调试状态使用
                            String strValue = readStoredValue();
                            if(!TextUtils.isEmpty(strValue) && !strValue.equals(StringDecoder.decode(new byte[]{}, new
                                    byte[]{}))) {
                                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strValue);
                            } else {
                                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adWorker.S().d
                                        ());
                            }
                        }
                        else {
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adWorker.S().d
                                    ());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * 读取调试值
         * @return
         */
        private String readStoredValue() {
            // Starts from a fixed string, then reads a property with default "0". If the read
            // throws, the fixed string is returned.
            String strValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            try {
                strValue = PropertyStore.getInstance().getProperty(StringDecoder.decode(new
                        byte[]{}, new byte[]{}), String.valueOf(0));
            }catch (Exception e) {
                e.printStackTrace();
            }
            return strValue;
        }
    }

    /**
     * Desc: 激励/插屏广告的网页回调：每个广告事件经 CompletionHandler 连续回复
     */
    static class LoadAdSdkCallback extends AdCallbackBase {
        private final CompletionHandler handler;

        /**
         * AdCallbackBase is an inner class, so this static subclass must name its enclosing
         * BaseWebInterface explicitly with owner.super(). That outer instance is the one
         * getWebView() uses.
         */
        LoadAdSdkCallback(BaseWebInterface owner, CompletionHandler handler) {
            owner.super();
            this.handler = handler;
        }

        @Override
        public void call(String data) {
            try {
                // Data that is not valid JSON is printed and dropped, so the page gets no progress
                // for that event.
                reportAdResult(new JSONObject(data), handler);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Desc: 信息流广告View的网页回调：广告事件以脚本回给网页
     */
    static class LoadAdViewCallback extends AdCallbackBase {
        private final BaseWebInterface owner;

        /**
         * Also keeps owner in a field for the getWebView() call in call(). It is the same object
         * passed to owner.super().
         */
        LoadAdViewCallback(BaseWebInterface owner) {
            owner.super();
            this.owner = owner;
        }

        @Override
        public void call(String data) {
            try {
                // Unlike LoadAdSdkCallback there is no handler, so the enriched JSON reaches the
                // page only as a script loaded into the web view.
                JSONObject json = new JSONObject(data);
                fillAdInfo(json);
                DWebView webView = owner.getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
