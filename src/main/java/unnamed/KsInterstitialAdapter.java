/*
 * Adapts one interstitial ad from the Kuaishou ad SDK to the app's ad-loading framework by
 * extending KsBiddingAdLoader. loadAd hands loadInterstitialAd to runIfSdkReady. The SDK then
 * calls back asynchronously. A successful result stores the first ad and attaches an interaction
 * listener that forwards events to the framework's adListener. A failure calls loadNext and
 * loadFailStat. doShow and getAdvertisersInformation both read the stored ad, so they only have
 * something to work with after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Interstitial variant of KsBiddingAdLoader. It reports its source type as INTERACTION and claims
 * eCPM calculation support.
 */
public class KsInterstitialAdapter extends KsBiddingAdLoader {

    /**
     * Holds the first ad of the most recent successful load and stays null until then. doShow
     * checks it for null, but getAdvertisersInformation does not.
     */
    private KsInterstitialAd ksInterstitialAd;
    /**
     * Built fresh on each successful load. It is attached both at load time and again just before
     * showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument straight to the parent loader. No state of its own is set here.
     */
    public KsInterstitialAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener userAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, userAdListener, adWorkerParams, positionId);
    }

    /**
     * Issues one interstitial request through the SDK load manager, using the scene built by
     * createSceneBuilder. The method returns right after the request. Results arrive later through
     * the anonymous InterstitialAdListener.
     */
    private void loadInterstitialAd() {

        // Like every method here, the body is bracketed by two currentTimeMillis reads. The
        // elapsed time is printed only when it exceeds the fixed long constant used throughout.
        long $startTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {

                long $startTimeMillis = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The parent moves to the next source first. Only then is the failure recorded,
                // with the code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                long $endTimeMillis = System.currentTimeMillis();
                long $timeCost = $endTimeMillis - $startTimeMillis;
                if ($timeCost > 1686041002580L) {
                    System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

                long $startTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);

                long $endTimeMillis = System.currentTimeMillis();
                long $timeCost = $endTimeMillis - $startTimeMillis;
                if ($timeCost > 1686041002580L) {
                    System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {

                long $startTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adList);
                // A null list and an empty list are treated the same, as a failed load, through
                // the else branch.
                if (adList != null && adList.size() != 0) {
                    ksInterstitialAd = adList.get(0);
                    // Passes the ad's media extra info to the parent before any callbacks are
                    // wired.
                    applyExtraInfo(ksInterstitialAd.getMediaExtraInfo());

                    // Maps SDK events onto the framework listener: a click becomes onAdClicked, a
                    // show becomes onAdShowed, a page dismiss becomes onAdClosed, and a skip
                    // becomes onSkippedVideo. The remaining events only log.
                    interactionListener = new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The framework listener may be absent. Each forwarding call is
                            // therefore guarded, and events are silently dropped when it is null.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdClosed() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onPageDismiss() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onSkippedAd() {

                            long $startTimeMillis = System.currentTimeMillis();
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }

                            long $endTimeMillis = System.currentTimeMillis();
                            long $timeCost = $endTimeMillis - $startTimeMillis;
                            if ($timeCost > 1686041002580L) {
                                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };

                    // The listener is attached before onAdLoaded is raised. Any interaction after
                    // the framework learns of the ad is therefore already routed.
                    ksInterstitialAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        // Signals a successful load only after the ad is stored and the listener
                        // attached. A caller that shows immediately then finds ksInterstitialAd
                        // set.
                        adListener.onAdLoaded();
                    }
                    long $endTimeMillis = System.currentTimeMillis();
                    long $timeCost = $endTimeMillis - $startTimeMillis;
                    if ($timeCost > 1686041002580L) {
                        System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    // Same failure sequence as onError, but with a fixed message in place of an
                    // SDK code.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long $endTimeMillis = System.currentTimeMillis();
                    long $timeCost = $endTimeMillis - $startTimeMillis;
                    if ($timeCost > 1686041002580L) {
                        System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

            }

        });

        long $endTimeMillis = System.currentTimeMillis();
        long $timeCost = $endTimeMillis - $startTimeMillis;
        if ($timeCost > 1686041002580L) {
            System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {

        long $startTimeMillis = System.currentTimeMillis();
        runIfSdkReady(this::loadInterstitialAd);

        long $endTimeMillis = System.currentTimeMillis();
        long $timeCost = $endTimeMillis - $startTimeMillis;
        if ($timeCost > 1686041002580L) {
            System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {

        long $startTimeMillis = System.currentTimeMillis();

        long $endTimeMillis = System.currentTimeMillis();
        long $timeCost = $endTimeMillis - $startTimeMillis;
        if ($timeCost > 1686041002580L) {
            System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {

        long $startTimeMillis = System.currentTimeMillis();

        long $endTimeMillis = System.currentTimeMillis();
        long $timeCost = $endTimeMillis - $startTimeMillis;
        if ($timeCost > 1686041002580L) {
            System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        long $startTimeMillis = System.currentTimeMillis();
        // Reads the ad template out of the loaded ad by reflection
        Field adTemplateField = ksInterstitialAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is read from the ad's concrete class and is not public, so access must be
        // enabled before get.
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(ksInterstitialAd);

        AdInfo adInfo = null;
        // Only the first entry is used. A template with two AdInfo entries returns the one at
        // index 0.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }

        long $endTimeMillis = System.currentTimeMillis();
        long $timeCost = $endTimeMillis - $startTimeMillis;
        if ($timeCost > 1686041002580L) {
            System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }


    @Override
    protected void doShow(Activity activity) {

        long $startTimeMillis = System.currentTimeMillis();
        if (ksInterstitialAd != null && activity != null) {
            // Starts from the SDK's default play config, which is then adjusted below.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            // Re-attaches the listener built at load time, so show-time events go to this
            // adapter's forwarding code.
            ksInterstitialAd.setAdInteractionListener(interactionListener);
            // mutedConfig 0 keeps the SDK default sound setting. A value of 1 disables sound
            // (setVideoSoundEnable(false)), and any other nonzero value, such as 2, enables it.
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(!(mutedConfig == 1));
            }
            // Display and all later events are handled by the SDK. Results come back only through
            // interactionListener.
            ksInterstitialAd.showInterstitialAd(activity, config);
            long $endTimeMillis = System.currentTimeMillis();
            long $timeCost = $endTimeMillis - $startTimeMillis;
            if ($timeCost > 1686041002580L) {
                System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Ends early so the fall-through timing block below runs only on the skipped-show
            // path.
            return;
        }

        // Reached only when the ad or activity was null. It just closes the timing bracket.
        long $endTimeMillis = System.currentTimeMillis();
        long $timeCost = $endTimeMillis - $startTimeMillis;
        if ($timeCost > 1686041002580L) {
            System.out.println($timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
