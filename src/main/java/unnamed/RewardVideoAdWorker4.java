package unnamed;

import android.app.Activity;
import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.manager.AdActionControl;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWorker4 extends RewardVideoLoader3 {
    private RewardVideoAD rewardVideoAD;
    private boolean loaded = false;
    private boolean showStarted = false;

    private ArrayList<String> monitorKeywords;
    private String monitorTag;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = fetchAdJson();
        long end = System.currentTimeMillis();
        long now = end - start;
        if(now > 1686041004153L){
            System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    public RewardVideoAdWorker4(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener listener, AdWorkerParams params, String positionId) {
        super(ctx, adSource, positionConfigItem, listener, params, positionId);
        monitorTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        monitorKeywords = new ArrayList<>();
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void reportBiddingLoss(String adnId, int winPrice) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            rewardVideoAD.sendLossNotification(winPrice, 1, adnId);
        }
        long endTime= System.currentTimeMillis();
        long time = endTime - startTime;
        if( time > 1686041004153L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                if (loaded) {
                    long endTime = System.currentTimeMillis();
                    long time = endTime -startTime;
                    if(time > 1686041004152L){
                        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                loaded = true;
                applyEcpmPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                applyPlacementRequestId(rewardVideoAD.getExtraInfo());

                loadSucceed = true;
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                boolean isShowAd = AdActionControl.getInstance().stopMonitor(monitorTag);
                mStatisticsAdBean.setIsShowWithView(isShowAd);
                boolean isSame  = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSame);
                if(adListener != null){
                    adListener.onAdShowed();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onReward(Map<String, Object> info) {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object o = info.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + o);
                if(adListener != null) {
                    adListener.onStimulateSuccess();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if(adListener != null) {
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onVideoFinish();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClose() {
                long startTime = System.currentTimeMillis();
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onError(AdError adError) {                long startTime = System.currentTimeMillis();
                   int code =500;
                    String msg = "";
                        if(adError != null){
                        code = adError.getErrorCode();
                        msg = adError.getErrorMsg();
                        }
                AppLog.debug(AD_LOG_TAG, RewardVideoAdWorker4.this.toString()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ?adError.getErrorMsg() : ""));
                if (adError != null) {
                      //已经返回加载成功，但是转化为失败
                     if (loaded) {
                          AdActionControl.getInstance().stopMonitor(monitorTag);
                          showFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                          notifyShowFailed(code, msg);
                    } else {  //本身就是加载失败
                      reportTrackingEvent("",0, 3);
                      loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                      loadNext();
                 }
               }
                long endTime = System.currentTimeMillis();
                long time = endTime -startTime;
                if(time > 1686041004152L){
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        };

        rewardVideoAD = createRewardVideoAd(application, positionId, listener, bidToken);
        rewardVideoAD.loadAD();
        long end = System.currentTimeMillis();
        long now = end - start;
        if(now > 1686041004153L){
            System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(price);
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isShow() {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (showStarted) {
            result = true;
        }else {
            if (rewardVideoAD != null) {
                if (rewardVideoAD.hasShown())
                {
                    result =  true;
                }

            }
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM(){
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (showStarted) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if(time > 1686041004153L){
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown())
            {
                showStarted = true;
                AdActionControl.getInstance().startMonitor(monitorTag, monitorKeywords);
               rewardVideoAD.showAD();
            } else
            {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //通过反射逐层读取 SDK 内部对象，取出广告响应的 JSON
    protected JSONObject fetchAdJson() throws Throwable{
        long startTime = System.currentTimeMillis();
        Object clientAdapterObj = ReflectUtils2.getFieldValue(rewardVideoAD, rewardVideoAD.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object clientAdapter = ReflectUtils2.getFieldValue(clientAdapterObj, clientAdapterObj.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adResponse = ReflectUtils2.getFieldValue(clientAdapter, clientAdapter.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject) ReflectUtils2.getFieldValue(adResponse, adResponse.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time > 1686041004153L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;

    }
}
