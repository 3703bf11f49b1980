/*
 * Every load here builds its ads locally from the scene's ad count and delivers them through a
 * post, so listeners are called later, never inside the load call, and onError is never called.
 */
package com.kwad.sdk.api;

import standin.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for the Kuaishou ad SDK's load manager: every load answers on the main looper with plain ad objects, no network. */
public class KsLoadManager {

    KsLoadManager() {
    }

    private interface NewAd<T> {
        T make();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public String getBidRequestToken(KsScene scene) {
        // Gives a new random UUID on each call, so two tokens for the same scene never match.
        return UUID.randomUUID().toString();
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StandIn.post(() -> {
            List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
            // Both result callbacks get the same list instance, in this order; the reward loader
            // does the same.
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StandIn.post(() -> {
            List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StandIn.post(() -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        StandIn.post(() -> listener.onNativeAdLoad(ads(scene, KsNativeAd::new)));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        StandIn.post(() -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        StandIn.post(() -> {
            List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
            // The count reported is scene.adNum, e.g. 3 for adNum(3), right before the three ads
            // arrive.
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandIn.post(() -> {
            // A splash load here always reports one ad and answers with a fresh one.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    private static <T> List<T> ads(KsScene scene, NewAd<T> newAd) {
        List<T> ads = new ArrayList<>();
        // An adNum of zero or below gives an empty list, which is still delivered as a successful
        // load.
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(newAd.make());
        }
        return ads;
    }
}
