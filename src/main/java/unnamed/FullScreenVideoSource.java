/*
 * Loads and shows a full-screen video ad through TTAdSdk as part of a bidding loader. loadAd
 * builds an AdSlot and requests the ad; on success the callback stores the ad and builds an
 * interaction listener that forwards show, click, close, completion and skip events to adListener.
 * doShow later attaches that listener again and shows the ad in the given activity. getBidToken
 * builds the slot the same way to get a bidding token, and getAdvertisersInformation reads a JSON
 * object from the stored ad by reflection, so both shown reads of fullScreenVideoAd depend on a
 * finished load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.controller.VideoTipsController;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoSource extends CsjBiddingAdLoader {

    /**
     * Set only in the load callback and null until a load succeeds; doShow and getMediaExtraJson
     * read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and reused by doShow, so the same event forwarding applies at
     * show time.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoSource(Context context, AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, iAdListener, params, positionId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getMediaExtraJson();
    }

    @Override
    protected String getBidToken() {
        // The slot comes from buildFullScreenAdSlot, the same builder loadAd uses, with the
        // full-screen slot type.
        return TTAdSdk.getAdManager().getBiddingToken(buildFullScreenAdSlot(),true,AdSlot.TYPE_FULL_SCREEN);
    }

    @Override
    protected void loadAd() {
        // If bidAdm is already set, this slot carries the bid response instead of a plain request
        // by code id.
        AdSlot adSlot = buildFullScreenAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.error(AD_LOG_TAG,toString()+ StringDecoder.decode(new byte[] {}, new byte[] {}) +sceneAdId+StringDecoder.decode(new byte[] {}, new byte[] {}) +positionId+StringDecoder.decode(new byte[] {}, new byte[] {}) +code+StringDecoder.decode(new byte[] {}, new byte[] {})+message);
                // On failure control moves on through loadNext before the failure is recorded,
                // with code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[] {}, new byte[] {})+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLog.info(AD_LOG_TAG,toString()+StringDecoder.decode(new byte[] {}, new byte[] {}) +sceneAdId+ StringDecoder.decode(new byte[] {}, new byte[] {}) +positionId);
                fullScreenVideoAd = ad;
                // Request ids are taken from the ad's media extra info before any listener is
                // attached.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoSource.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[] {}, new byte[] {}) +sceneAdId+ StringDecoder.decode(new byte[] {}, new byte[] {}) +positionId);
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tips text comes from params; an empty string is shown when params is
                        // null.
                        VideoTipsController.getInstance(application).showTips(params!=null? params.getVideoTips():"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[] {}, new byte[] {}));
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[] {}, new byte[] {}));
                        if(adListener!=null){
                            // Close reports the reward finish first and then the close, both only
                            // when a listener is present.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[] {}, new byte[] {}));
                        if(adListener!=null){
                            adListener.onVideoFinish();
                        }
                        // Tips shown in onAdShow are hidden here on completion only; the skip and
                        // close callbacks leave them alone.
                        VideoTipsController.getInstance(application).hideTips();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[] {}, new byte[] {}));
                        if(adListener!=null){
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the ad and its listeners are stored, so a caller
                // reacting to it can show at once.
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLog.info(AD_LOG_TAG,toString()+ StringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            // This overload receiving the ad does nothing; only the no-argument cached callback
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }


    private AdSlot buildFullScreenAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true) //是否支持DeepLink
                .setOrientation(TTAdConstant.VERTICAL);

        // The bid response is attached only when bidAdm is non-empty, for example after a bid has
        // been won. applyBuilderConfig runs last, so it can change any field set above.
        if(!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyBuilderConfig(builder);
        return builder.build();
    }


    @Override
    protected boolean isVideo() {
        return true;
    }



    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad is loaded or activity is null, and no callback reports that
        // case.
        if( fullScreenVideoAd !=null && activity!=null) {
            // Both listeners are attached again before every show, the download listener as a new
            // instance each time.
            fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

	// Reads a JSON object from the loaded ad through reflection on its internal field and method
	protected JSONObject getMediaExtraJson() throws Throwable{
    	// Requires a successful load: with fullScreenVideoAd null, getClass throws.
    	// getDeclaredField finds only fields declared on the runtime class itself, not inherited
    	// ones.
    	Class clazz = fullScreenVideoAd.getClass();
		Field field = clazz.getDeclaredField(StringDecoder.decode(new byte[] {}, new byte[] {}));
		field.setAccessible(true);
		Object object = field.get(fullScreenVideoAd);
		// The method looked up takes no arguments and is declared on the field value's own class;
		// its result is cast to JSONObject, so any other return type throws ClassCastException.
		Method method = object.getClass().getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
		return (JSONObject) method.invoke(object);
	}
}
