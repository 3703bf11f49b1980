/*
 * Loads one native ad through KsAdSDK's load manager, wraps the first ad returned, and shows it by
 * rendering a native view. loadAd passes loadNativeAd to runIfSdkReady. The callback either stores
 * the ad in ksNativeAd and nativeAdData and then notifies adListener, or calls loadNext and
 * records a failure. getAdvertisersInformation needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdWorker extends KsBiddingAdLoader {

    /**
     * Assigned only in onNativeAdLoad and stays null after a failed load, so
     * getAdvertisersInformation would then throw a NullPointerException.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWorker(Context context, AdSource adSource,
                            PositionConfigBean.PositionConfigItem mPositionConfigItem,
                            IAdListener adlistener,
                            AdWorkerParams adWorkerParams,
                            String positionId) {
        super(context, adSource, mPositionConfigItem, adlistener, adWorkerParams, positionId);
    }


    private void loadNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                // The recorded failure text joins the numeric error code, a decoded separator and
                // the SDK message.
                loadFailStat(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // Only the first entry is used; a null list, an empty list or a null first entry
                // is handled like a load error.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    ksNativeAd = list.get(0);
                    applyExtraInfo(ksNativeAd.getMediaExtraInfo());
                    nativeAdData = new KsNativeAdWrapper(ksNativeAd, adListener);
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

    }

    @Override
    protected void loadAd() {
        runIfSdkReady(this::loadNativeAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always reports that ECPM can be calculated for this ad type.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    // Reads the SDK's private ad info field by reflection
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass
        // raises NoSuchFieldException, which propagates through the throws clause.
        Field adInfoField = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfoField.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than AdInfo.
        return (AdInfo) adInfoField.get(ksNativeAd);
    }
}
