/*
 * Loads, shows, prices and tears down an interstitial ad through the SDK's UnifiedInterstitialAD,
 * using the loader lifecycle inherited from RewardVideoLoader3. loadAd needs an Activity. It
 * builds a listener that forwards SDK callbacks to adListener and to the base class's price, stat
 * and fallback helpers, then creates the SDK ad and starts its load. The interstitialAd field is
 * the shared state. The bidding reports, doShow, applyVideoOption and destroy skip their SDK calls
 * while it is null, so they do nothing before loadAd has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.syvetor.vipgift.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAdWorker extends RewardVideoLoader3 {

	/**
	 * Returns the raw response JSON read by reflection; any reflective failure propagates to the
	 * caller. It must run after loadAd has created interstitialAd, or extractResponseJson throws
	 * NullPointerException.
	 */
	@Override
	protected Object getAdvertisersInformation() throws Throwable {
		long currentTime = System.currentTimeMillis();
		Object ret = extractResponseJson();
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return ret;
	}

	/**
	 * Stays null until loadAd passes its activity check, and is replaced on each later load.
	 */
	private UnifiedInterstitialAD interstitialAd;
	public GdtInterstitialAdWorker(Context context, AdSource sdkSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
		super(context, sdkSource, configItem, adListener, adWorkerParams, positionId);
	}

	@Override
	protected void reportBiddingLoss(String winnerAdSource, int winnerPrice) {
		long currentTime = System.currentTimeMillis();
		if (interstitialAd != null) {
			AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {})+getSource().getSourceType()+StringDecoder.decode(new byte[] {}, new byte[] {})+positionId+StringDecoder.decode(new byte[] {}, new byte[] {})+winnerAdSource+StringDecoder.decode(new byte[] {}, new byte[] {})+winnerPrice);
			// Sends the winning competitor's price and source to the SDK, with 1 as the second
			// argument; nothing is sent if the ad was never created.
			interstitialAd.sendLossNotification(winnerPrice, 1, winnerAdSource);
		}
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}
	@Override
	protected void loadAd() {
		long currentTime = System.currentTimeMillis();
		// With no host Activity the SDK ad cannot be built. The failure path calls loadNext first,
		// then records the failure stat, and shows a toast only when the core manager has toasts
		// enabled.
		if (activity == null) {
			String errorMsg = StringDecoder.decode(new byte[] {}, new byte[] {});
			AppLog.info(AD_LOG_TAG, errorMsg);
			loadNext();
			loadFailStat(errorMsg);
			if (com.polestar.core.adcore.core.AdCoreManager.getInstance().isShowToast()) {
				Toast.makeText(context,StringDecoder.decode(new byte[] {}, new byte[] {})+sceneAdId+" "+errorMsg, Toast.LENGTH_SHORT).show();
			}
			long timeOut = System.currentTimeMillis() - currentTime;
			if (timeOut > 1686041004155l) {
				System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
			}		
			return;
		}

		// Each callback forwards to adListener only when it is non-null. Callbacks with no body
		// here only do the timing check.
		UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener (){
			@Override
			public void onADReceive() {
				long currentTime2 = System.currentTimeMillis();
				AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
				// This callback arrives after loadAD on the created ad, so interstitialAd is set
				// here. The eCPM, its level and the request id are stored before loadSucceed and
				// onAdLoaded, so listeners already see the price.
				applyEcpmPrice(interstitialAd.getECPM(),interstitialAd.getECPMLevel());
				applyPlacementRequestId(interstitialAd.getExtraInfo());
				loadSucceed = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onVideoCached() {
				long currentTime2 = System.currentTimeMillis();
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onNoAD(AdError error) {
				long currentTime2 = System.currentTimeMillis();
				AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {})+error.getErrorMsg());
				// Reports a tracking event with an empty string, 0 and 3, then calls loadNext. The
				// failure stat joins the error code and message with a separator.
				reportTrackingEvent("", 0,3);
				loadNext();
				loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[] {}, new byte[] {}) + error.getErrorMsg());
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onADOpened() {
				long currentTime2 = System.currentTimeMillis();
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onADExposure() {
				long currentTime2 = System.currentTimeMillis();
				AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (adListener != null) {
					adListener.onAdShowed();
				}
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onADClicked() {
				long currentTime2 = System.currentTimeMillis();
				AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (adListener != null) {
					adListener.onAdClicked();
				}
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onADLeftApplication() {
				long currentTime2 = System.currentTimeMillis();
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onADClosed() {
				long currentTime2 = System.currentTimeMillis();
				// Unlike the other callbacks, this log call passes a null tag.
				AppLog.info(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (adListener != null) {
					adListener.onAdClosed();
				}
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onRenderSuccess() {
				long currentTime2 = System.currentTimeMillis();
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}

			@Override
			public void onRenderFail() {
				long currentTime2 = System.currentTimeMillis();
				long timeOut0 = System.currentTimeMillis() - currentTime2;
				if (timeOut0 > 1686041004155l) {
					System.out.println(timeOut0 + StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
			}
		};

		// A null or empty bidToken uses the plain constructor. Otherwise the bidding constructor
		// is used, with null as its fourth argument and the token last.
		if (TextUtils.isEmpty(bidToken)){
			interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
		}else{
			interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener,null,bidToken);
		}
		//设置是否播放静音
		applyVideoOption();
		//拉取广告
		interstitialAd.loadAD();
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	@Override
	public boolean isSupportCalculateECPM() {
		long currentTime = System.currentTimeMillis();
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return true;
	}


	@Override
	protected void reportBiddingWin() {
		long currentTime = System.currentTimeMillis();
		if (interstitialAd != null) {
			// Reports the win with the price field inherited from the base class, which
			// onADReceive filled through applyEcpmPrice.
			interstitialAd.sendWinNotification(price);
		}
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	@Override
	protected void doShow(Activity activity) {
		long currentTime = System.currentTimeMillis();
		if (interstitialAd != null) {
			applyVideoOption();
			interstitialAd.show(activity);
		}
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	private void applyVideoOption(){
		long currentTime = System.currentTimeMillis();
		// A mutedConfig of 0 leaves the SDK defaults untouched. 1 mutes both autoplay and the
		// detail page, and any other nonzero value unmutes both; for example, 2 gives videoMute
		// false.
		if (interstitialAd != null && mutedConfig != 0) {
			boolean videoMute = mutedConfig == 1;
			VideoOption videoOptions = new VideoOption.Builder().setAutoPlayMuted(videoMute) //设置播放过程中是否静音
					.setDetailPageMuted(videoMute).build();

			interstitialAd.setVideoOption(videoOptions);
		}
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	@Override
	public void destroy(){
		long currentTime = System.currentTimeMillis();
		// The base class is torn down first and the SDK ad after it. The field is not cleared, so
		// a later doShow would still call show on the destroyed ad.
		super.destroy();
		if (interstitialAd != null){
			interstitialAd.destroy();
		}
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	// Walks a chain of private SDK fields by reflection down to the raw response JSON.
	protected JSONObject extractResponseJson() throws Throwable{
		long currentTime = System.currentTimeMillis();
		// The first field is read on the grandparent class of the SDK ad's runtime class. Each
		// following hop reads a field on the runtime class of the value found in the previous
		// step. If any step returns null, the next getClass call throws NullPointerException.
		Object firstValue = ReflectUtils2.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
		Object secondValue = ReflectUtils2.getFieldValue(firstValue, firstValue.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
		Object thirdValue = ReflectUtils2.getFieldValue(secondValue, secondValue.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
		Object fourthValue = ReflectUtils2.getFieldValue(thirdValue, thirdValue.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
		Object fifthValue = ReflectUtils2.getFieldValue(fourthValue, fourthValue.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
		Object sixthValue = ReflectUtils2.getFieldValue(fifthValue, fifthValue.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));

		// The last field is declared on the superclass of the sixth value's class, not on the
		// class itself.
		Object response = ReflectUtils2.getFieldValue(sixthValue, sixthValue.getClass().getSuperclass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
		// A null value passes through as null; any other value that is not a JSONObject throws
		// ClassCastException here.
		JSONObject responseJson = (JSONObject) response;
		long timeOut = System.currentTimeMillis() - currentTime;
		if (timeOut > 1686041004155l) {
			System.out.println(timeOut + StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return responseJson;
	}
}
