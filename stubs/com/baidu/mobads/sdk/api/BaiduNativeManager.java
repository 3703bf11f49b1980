/** Stand-in for the Baidu ad SDK's feed/express ad loader: each load answers on the main looper with one plain ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideoOnlyWifi) {
        this(context, adPlaceId);
    }

    public void setAppSid(String appSid) {
    }

    /**
     * In this stub a load always delivers one ad and never calls onNativeFail or onNoAd, unlike
     * the real SDK, which asks its ad server and can report a failure or no ad.
     */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, parameters))));
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse())));
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
