/*
 * Wraps the Sigmob native unified-ad SDK as a feed ad source for the ad core. loadAd builds a
 * WindNativeUnifiedAd for positionId, registers a load listener and then loads either with the bid
 * token or normally. A successful load keeps the first returned WindNativeAdData and wraps it in a
 * SigmobNativeAdWrapper stored in nativeAdData, which doShow later casts back to build its media
 * view before rendering. A failed or empty load moves on with loadNext and records the failure
 * with loadFailStat. The lifecycle overrides pause, resume and release that same ad data and
 * request object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.ad.view.style.g;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

/**
 * Worker for one native placement; its state is filled by loadAd and read by doShow, onResume,
 * onStop and destroy.
 */
public class SigmobNativeAdWorker extends SigmobBidAdLoader {

    /**
     * Created anew on each loadAd call; destroy releases it when it is non-null.
     */
    private WindNativeUnifiedAd unifiedAd;
    /**
     * First ad from the most recent successful load; it stays null until onAdLoad receives a
     * non-empty list, so every lifecycle method checks it first.
     */
    private WindNativeAdData adData;
    public SigmobNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adWorkerLoadListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adPositionItem, adWorkerLoadListener, adWorkerParams, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long jsStartTime = System.currentTimeMillis();
        
        // The reported type does not depend on the loaded ad; it is always FEED.
        AdSourceType sourceType = AdSourceType.FEED;
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         return sourceType;
        
    }
    @Override
    protected void loadAd() {
        long jsStartTime = System.currentTimeMillis();
        
        // The request carries the placement id and the user id from makeRewardCallbackUserid, with
        // null as its third argument.
        WindNativeAdRequest request = new WindNativeAdRequest(positionId, makeRewardCallbackUserid(), null);
        unifiedAd = new WindNativeUnifiedAd(request);
        
        // The listener is set before either loadAd call below, so the results of this load are
        // delivered to it.
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener(){
            @Override
            public void onAdError(WindAdError error, String placementId) {
                long jsStartTime = System.currentTimeMillis();
                // The next source is requested first and the failure is recorded after; the reason
                // is the code and message joined by one space, so code 600 with message "timeout"
                // gives "600 timeout".
                loadNext();
                loadFailStat(error.getErrorCode() + " " + error.getMessage());
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String placementId) {
                long jsStartTime = System.currentTimeMillis();
                
                // A null or empty list counts as a failure and follows the same loadNext then
                // loadFailStat path as onAdError; when the list has several ads, only the first is
                // used.
                if (list != null && list.size()>0){
                    adData = list.get(0);
                    // Stored as nativeAdData so that doShow can cast it back to
                    // SigmobNativeAdWrapper.
                    nativeAdData = new SigmobNativeAdWrapper(adData, adListener);
                    // The ad listener can be null, in which case a successful load notifies no
                    // one.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long jsEndTime = System.currentTimeMillis();
                long jsCostTime = jsEndTime - jsStartTime;
                if(jsCostTime >1686041003277L) {
                System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
                 
                
            }

        });
        // The bid token is used only in bidding mode and only when it is non-empty; otherwise,
        // including bidding mode with an empty token, the plain load is issued.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken) ) {
            unifiedAd.loadAd(bidToken);
        }else {
            unifiedAd.loadAd();
        }
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
        
    }

    @Override
    protected void doShow(Activity activity) {
        long jsStartTime = System.currentTimeMillis();
        
        ((SigmobNativeAdWrapper)nativeAdData).createMediaView(activity);
        renderNativeView();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
        
    }

    @Override
    protected g wrapperRender(g render) {
        long jsStartTime = System.currentTimeMillis();
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         // The render passed in comes back unchanged, with no Sigmob-specific wrapping.
         return render;
        
    }
    @Override
    protected void onResume() {
        long jsStartTime = System.currentTimeMillis();
        
        // The base class is resumed first, then the ad video is resumed if an ad was loaded.
        super.onResume();
        if (adData != null) {
            adData.resumeVideo();
        }
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
    }
    @Override
    protected void onStop() {
        long jsStartTime = System.currentTimeMillis();
        
        // Mirrors onResume: the base class is stopped first, then the ad video is paused.
        super.onStop();
        if (adData != null) {
            adData.pauseVideo();
        }
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
        
    }

    @Override
    public void destroy() {
        long jsStartTime = System.currentTimeMillis();
        
        // The base class is released first, then the loaded ad data, then the request object; each
        // one is skipped when it is null, so destroy can run before or without a successful load.
        super.destroy();
        if (adData != null) {
            adData.destroy();
        }
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
        
        long jsEndTime = System.currentTimeMillis();
        long jsCostTime = jsEndTime - jsStartTime;
        if(jsCostTime >1686041003277L) {
        System.out.println(jsCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
         
    }

}
