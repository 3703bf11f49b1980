/*
 * Connects a Cocos JavaScript page, through DSBridge, to native Android features. The page sends
 * its arguments as a JSONObject. Results go back either as a return value or through a
 * CompletionHandler, usually as JSON text. The static helpers hold the logic that an implementing
 * class can call from the instance methods declared at the end, and they read every argument field
 * by a key that StringDecoder.a produces. The storage helpers prefix keys before touching
 * PrefsHelper. The loading helpers pass the dialog in and out, so the caller keeps one instance
 * across calls. The download helpers build a DownloadRequest plus DownloadParams components and
 * hand both to DownloadManager.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.ImmersiveHelper;
import com.syvetor.base.utils.IntentUtils2;
import com.syvetor.base.utils.LzCompressor;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.download.update.DownloadListenerAdapter;
import com.syvetor.business.download.update.NotificationInstallCreator;
import com.syvetor.business.download.update.PluginFileStorage;
import com.syvetor.business.download.update.UpdateDownloadComponent;
import com.syvetor.business.download.update.UpdateFileStorage;
import com.syvetor.business.download.update.UpdateNotificationFactory;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CachedExecutor;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadParams;
import unnamed.DownloadRequest;
import unnamed.ServiceRouter;
import unnamed.ThreadUtils2;

import wendu.dsbridge.CompletionHandler;

// cocos js 调用app 接口
public interface ICocosBridgeHandle {

    //断网弹框
    static  void sShowNoNetworkDialog(Context context, CompletionHandler completionHandler){
        // The handler is completed with an empty JSON object "{}", and only from inside the
        // callback given to showNoNetworkDialog, so the page's call stays pending until the dialog
        // code runs that callback.
        ServiceRouter.getInstance().getMainService().showNoNetworkDialog(context,()->{
            completionHandler.complete(new JSONObject().toString());
        });
    }


    static  void sOpenByBrowser(Context context, JSONObject jsonObject, CompletionHandler handler){
        // optString is read twice, and the ternary maps an empty result to "", so url is never
        // null when it reaches openUri.
        String url = TextUtils.isEmpty(jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}))) ? "" : jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));

        JSONObject res = new JSONObject();
        try {
            // The boolean reply mirrors whether IntentUtils2.openUri reported that it could open
            // the address; a false result still produces a reply rather than an error.
            if (IntentUtils2.openUri(context, url)) {
                res.put(StringDecoder.a(new byte[]{}, new byte[]{}), true);
            } else {
                res.put(StringDecoder.a(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler is completed even if a put failed, so the page always gets an answer, at
        // worst an empty object.
        handler.complete(res.toString());
    }

    //获取网络状态
    static String sGetNetworkState(){
        String networkType = "";
       // When there is no connection, or the type matches none of the cases below, networkType
       // stays "".
       if (NetworkUtils.isConnected()) {
           switch (NetworkUtils.getNetworkType()) {
               case NETWORK_WIFI:
                   networkType = StringDecoder.a(new byte[]{}, new byte[]{});
                   break;
               case NETWORK_4G:
                   networkType = StringDecoder.a(new byte[]{}, new byte[]{});
                   break;
               case NETWORK_3G:
                   networkType = StringDecoder.a(new byte[]{}, new byte[]{});
                   break;
               case NETWORK_2G:
                   networkType = StringDecoder.a(new byte[]{}, new byte[]{});
                   break;
               case NETWORK_UNKNOWN:
                   networkType = StringDecoder.a(new byte[]{}, new byte[]{});
                   break;
               case NETWORK_ETHERNET:
                   networkType = StringDecoder.a(new byte[]{}, new byte[]{});
                   break;
           }

       }

       // The state is wrapped in a one-field JSON object and returned synchronously as a string.
       JSONObject res = new JSONObject();
       try {
           res.put(StringDecoder.a(new byte[]{}, new byte[]{}), networkType);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return  res.toString();
    }

    /**
     * A null argument or an empty message shows nothing, and no error reaches the page.
     */
    static void sTosat(JSONObject jsonObject) {
        if (jsonObject == null) return;

        String message = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(message)) return;
        // Posted to the UI thread because bridge calls may arrive on another thread; the
        // application context keeps the toast independent of the caller's activity.
        ThreadUtils2.runOnUiThread(() -> {
            ToastUtils.makeText(AppSupportUtils.getApplication(), message, Toast.LENGTH_SHORT)
                    .show();

        });
    }

    /**
     * The path is parsed as a URI and routed through ARouter. The NavCallback is used only when
     * the page sets the callback flag; otherwise navigation is fire-and-forget.
     */
    static void sLaunch(JSONObject jsonObject, final NavCallback callback) {
        if (jsonObject == null) return;
        String path = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));

        boolean withCallback = jsonObject.optBoolean(StringDecoder.a(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(path)) return;

        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(path));
            if (withCallback) {
                // A null context lets ARouter fall back to its own context.
                postcard.navigation(null, callback);
            } else {
                postcard.navigation();
            }

        } catch (Exception e) {
            // Bad paths or routing failures are printed and swallowed, so the page receives no
            // error.
            e.printStackTrace();

        }
    }


    /**
     * The stored key is a prefix from StringDecoder.a plus the page's key, so for "score" the
     * lookup uses prefix+"score". A missing default becomes "".
     */
    static String sGetItem(JSONObject jsonObject) {

        String key = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));
        String default_value = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), "");

        return PrefsHelper.getInstance(AppSupportUtils.getApplication()).getString(StringDecoder.a(new byte[]{}, new byte[]{}) + key, default_value);
    }

    static boolean sSetItem(JSONObject jsonObject) {

        String key = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));
        String value = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));

        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppSupportUtils.getApplication());
        prefsHelper.putString(StringDecoder.a(new byte[]{}, new byte[]{}) + key, value);
        // Returns the result of commit2, so the page learns whether the write was persisted.
        return prefsHelper.commit2();
    }

    static void sRemoveItem(JSONObject jsonObject) {

        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppSupportUtils.getApplication());
        String key = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));
        // Uses the same prefix+key scheme as sGetItem and sSetItem, so it removes exactly what
        // sSetItem wrote.
        prefsHelper.remove2(StringDecoder.a(new byte[]{}, new byte[]{}) + key);
    }

    /**
     * Reuses the passed dialog and creates one only when it is null. The activity comes from the
     * context, or else from the top activity. The caller must store the returned dialog, which may
     * still be null when no activity exists, and pass it back in on later show and hide calls.
     */
    static LoadingV2Dialog sShowLoading(Context activity, LoadingV2Dialog loadingV2Dialog, JSONObject jsonObject) {
        if (loadingV2Dialog == null) {
            Activity targetActivity = ActivityUtils.getActivityByContext(activity);
            if (targetActivity == null) {
                targetActivity = ActivityUtils.getTopActivity();
            }
            if (targetActivity != null) {
                loadingV2Dialog = new LoadingV2Dialog(targetActivity);
            }
        }

        if (loadingV2Dialog != null) {
            // Options are applied only when arguments are given: the image url defaults to "" and
            // cancelable defaults to false.
            if (jsonObject != null) {
                String url = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), "");
                boolean cancelable = jsonObject.optBoolean(StringDecoder.a(new byte[]{}, new byte[]{}), false);
                loadingV2Dialog.setImageUrl(url);
                loadingV2Dialog.setCancelable(cancelable);
            }
            loadingV2Dialog.show();
        }
        return loadingV2Dialog;
    }

    /**
     * A null dialog, for example when sShowLoading found no activity, is ignored.
     */
    static void sHideLoading(LoadingV2Dialog loadingV2Dialog) {
        if (loadingV2Dialog != null) {
            loadingV2Dialog.dismiss();
        }
    }

    static double sNotchHeight(Activity activity) {
        // The notch height comes in pixels and is converted to dp, returned as a double rather
        // than a string.
        return DisplayUtils.pxToDp(ImmersiveHelper.getNotchHeight(activity));
    }

    static String sUserInfo() {
        // The account info object is serialized with fastjson, so its fields and getters decide
        // the JSON the page sees.
        return JSON.toJSONString(ServiceRouter.getInstance().getAccountService().getAccountInfo());
    }

    static void sDownloadApk(JSONObject jsonObject) {
        boolean hasRequestPermission = jsonObject.optBoolean(StringDecoder.a(new byte[]{}, new byte[]{}), false);
        String downloadUrl = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), "");
        // Without an md5 the current time in milliseconds is used, so each such call gets a
        // different file identifier.
        String fileMd5 = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));
        DownloadRequest config
                = new DownloadRequest();
        config.setRequestPermission(hasRequestPermission);
        config.setUrl(
                downloadUrl);
        config.setFileMd5(
                fileMd5);
        DownloadParams globalParams
                = DownloadParams.obtain();
        globalParams.add(new PluginFileStorage());
        // The notification factory is added only when permission is not being requested.
        if (!hasRequestPermission) {
            globalParams.add(new UpdateNotificationFactory());
        }
        globalParams.add(new NotificationInstallCreator());
        globalParams.add(new UpdateDownloadComponent());
        DownloadManager.getInstance()
                .download(config, globalParams);
    }


    /**
     * Returns false for a null argument or an empty package name without querying the package
     * manager.
     */
    static boolean sIsAppinstall(JSONObject jsonObject) {
        if (jsonObject == null) return false;
        String pkName = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(pkName)) return false;
        return AppUtils2.isAppInstalled(AppSupportUtils.getApplication(), pkName);
    }


    static void sDownloadApkByProgressRate(JSONObject jsonObject, CompletionHandler handler) {
        String url = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), "");
        // The md5 falls back to the url itself, so the url then serves as the file identifier.
        String md5 = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), url);
        String versionName = jsonObject.optString(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}));
        // An empty url returns before any request is built.
        if (TextUtils.isEmpty(url)) return;

        DownloadRequest config
                = new DownloadRequest();
        config.setRequestPermission(false);
        config.setUrl(url);
        config.setFileMd5(md5);
        DownloadParams globalParams
                = DownloadParams.obtain();
        // Files are stored under a versionName directory; sDownloadApkFile looks in the same
        // directory and uses the same md5-based file name, which ties the two helpers together.
        globalParams.add(new UpdateFileStorage(versionName));
        globalParams.add(new UpdateDownloadComponent());
        // The listener reports a status field: 0 on start, 1 on progress, 2 on completion, and -1
        // on error. Start and progress go through setProgressData, which keeps the call open.
        // Completion and error use complete, which ends it.
        globalParams.add(new DownloadListenerAdapter(new DownloadListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                JSONObject res = new JSONObject();

                // 上报进度
                double rate = 1.0 * bytesRead / contentLength;

                // If rate exceeds 1, a fixed string is sent instead of the formatted percentage.
                String value = rate > 1 ? StringDecoder.a(new byte[]{}, new byte[]{}) : String.format(StringDecoder.a(new byte[]{}, new byte[]{}), rate * 100) + StringDecoder.a(new byte[]{}, new byte[]{});
                try {
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), bytesRead);
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), contentLength);
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), value);
                    // The raw byte counts go alongside the percentage, so the page can compute its
                    // own figures.
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.setProgressData(res.toString());

            }

            @Override
            public void onError(Throwable e) {
                JSONObject res = new JSONObject();

                try {
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // 下载失败
                handler.complete(res.toString());
            }

            @Override
            public void onComplete(File file) {
                JSONObject res = new JSONObject();

                try {
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // 下载完成
                handler.complete(res.toString());
            }

            @Override
            public void onStart() {
                // 下载开始
                JSONObject res = new JSONObject();

                try {
                    res.put(StringDecoder.a(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(res.toString());
            }
        }));

        DownloadManager.getInstance()
                .download(config, globalParams);
    }


    /**
     * A missing array means no work is scheduled.
     */
    static void sDownloadApkFile(JSONObject jsonObject, CompletionHandler handler) {
        JSONArray array = jsonObject.optJSONArray(StringDecoder.a(new byte[]{}, new byte[]{}));

        if (array != null) {
            int length = array.length();
            // The file checks run on CachedExecutor, off the calling thread, and reply through the
            // handler when the scan ends.
            CachedExecutor.execute(() -> {
                try {
                    JSONArray returnArray = new JSONArray();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws for a non-object element, which ends the whole scan
                        // in the catch below.
                        JSONObject object = array.getJSONObject(i);

                        String url = object.optString(StringDecoder.a(new byte[]{}, new byte[]{}), "");
                        String md5 = object.optString(StringDecoder.a(new byte[]{}, new byte[]{}), url);
                        String versionName = object.optString(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}));

                        // listFiles returns null when the versionName directory does not exist,
                        // and then the entry is skipped.
                        File[] files = UpdateFileStorage.getCacheFile(versionName).listFiles();
                        if (files != null) {
                            for (File file : files) {
                                String fileName = UpdateFileStorage.getApkFileName(md5);
                                // Only a regular file whose name matches the md5-derived APK name
                                // counts, and only if it passes the APK validity check.
                                if (file.getName().equals(fileName) && !file.isDirectory()) {//找到与下载文件同名的文件
                                    if (AppUtils2.isValidApkFile(AppSupportUtils.getApplication(), file.getAbsolutePath())) {
                                        // The page's own entry object is echoed back, so the page
                                        // can match its results by identity of its fields.
                                        returnArray.put(object);
                                    }
                                    // The loop stops at the first name match whether or not the
                                    // file was valid, so each entry is added at most once.
                                    break;
                                }
                            }
                        }
                    }


                    JSONObject object = new JSONObject();
                    // The matching entries are returned under a single key; an empty array means
                    // none are downloaded.
                    object.put(StringDecoder.a(new byte[]{}, new byte[]{}), returnArray);
                    handler.complete(object.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    //压缩数据并转为Base64字符串
    static String sSaveDateForCompress(JSONObject jsonObject) {
        String result;
        try {
            // The timestamp is written into the caller's own object before compressing, so the
            // object keeps it even if a later step fails.
            jsonObject.put(StringDecoder.a(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            //把字符串格式的json转成byte[]
            byte[] jsonBytes = jsonObject.toString().getBytes();
            //压缩
            byte[] compressBytes = LzCompressor.compress(jsonBytes, 3);
            //把byte[]转成字符串
            result = new String(Base64.encode(compressBytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the plain JSON text, already including the timestamp, is returned
            // instead, so callers may get either form.
            result = jsonObject.toString();
        }
        return result;
    }
    static void sVibrate( JSONObject jsonObject) {
        // The duration is in milliseconds and defaults to 500 when absent.
        int duration = jsonObject.optInt(StringDecoder.a(new byte[]{}, new byte[]{}), 500);
        Vibrator vibrator = (Vibrator) AppSupportUtils.getApplication()
                .getSystemService(StringDecoder.a(new byte[]{}, new byte[]{}));
        // Devices without vibration hardware skip the call silently.
        if (vibrator.hasVibrator()) {
            //当支持震动的硬件设备才执行震动
            vibrator.vibrate(duration);
        }
    }


    /**
     * From here on, the instance methods are the bridge entries an implementing class must
     * provide. Each takes the page's JSON arguments, and those with a CompletionHandler answer
     * asynchronously; most can delegate to the matching static helper above.
     */
    String getPheadString(JSONObject jsonObject);

    //加载广告view
    void loadAdView(JSONObject jsonObject);

    //关闭广告view
    void hideAdView(JSONObject jsonObject);

    //显示广告view
    void showAdView(JSONObject jsonObject);

    //获取网络状态
    void getNetworkStateCompletionHandler(JSONObject jsonObject, CompletionHandler handler);

    //关闭当前页面
    void close(JSONObject jsonObject);





    //判断应用是否被安装
    boolean isAppInstall(JSONObject jsonObject);

    //是否启用返回键处理
    void enableOnBackpressed(JSONObject jsonObject);

    //显示广告
    void showAd(JSONObject jsonObject);

    //获取app 状态
    void getLaunchStatus(JSONObject jsonObject, CompletionHandler completionHandler);

    //是否启用 onResume/onPause 回调
    void enableOnResumeOnPause(JSONObject jsonObject);

    //加载广告sdk
    void loadAdSdk(JSONObject jsonObject, CompletionHandler completionHandler);


    //跳转浏览器
    void openByBrowser(JSONObject jsonObject, CompletionHandler successHandler);


    //获取当前网络状态
    String getNetworkState(JSONObject jsonObject);

    //断网弹框
    void showNoNetworkDialog(JSONObject jsonObject, CompletionHandler completionHandler);

    //是否关闭广告
    boolean isCloseAd(JSONObject jsonObject);

    //弹出toast
    void toast(JSONObject jsonObject);

    //跳转其他页面，使用下发路由
    void launch(JSONObject jsonObject);

    //获取app 端缓存数据
    String getItem(JSONObject jsonObject);

    //设置数据存到app端
    boolean setItem(JSONObject jsonObject);

    //移除app 某个属性
    void removeItem(JSONObject jsonObject);

    //显示loading
    void showLoading(JSONObject jsonObject);

    //隐藏loading
    void hideLoading(JSONObject jsonObject);

    //刘海高度,返回的值为double 不是字符串
    double notchHeight(JSONObject jsonObject);


    //获取app 用户信息
    String userInfo(JSONObject jsonObject);


    //下载应用
    void downloadApk(JSONObject jsonObject);


    //带进度下载应用
    void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler completionHandler);

    //判断哪些应用已经下载
    void downloadedApkFileList(JSONObject jsonObject, CompletionHandler completionHandler);

    //压缩数据
    String saveDateForCompress(JSONObject jsonObject);

    //震动
    void vibrate(JSONObject jsonObject);


}
