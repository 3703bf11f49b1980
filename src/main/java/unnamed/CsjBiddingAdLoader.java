/*
 * Abstract loader for one ad position that can run in two modes. In bidding mode it asks
 * BiddingRequester for a server-to-server bid using a token from the subclass and keeps the
 * returned adm in bidAdm. It passes the price and the serialized win and loss URL lists on to the
 * base class. Otherwise it loads straight away. bidAdm links the steps: the bid response sets it,
 * loadBiddingAd may write the price into it, and buildAdSlot attaches it to the slot. Win, loss
 * and no-ad notices fire one request per URL in the stored JSON arrays. Failures are moved to the
 * main thread, dropped after a timeout, and then hand over to the next loader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.net.NetCallback;
import com.polestar.core.base.net.NetRequest;
import com.polestar.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjBiddingAdLoader extends AdLoader {

    /**
     * Read only by buildAdSlot; when true the slot builder also gets supportRenderControl().
     */
    protected boolean supportRenderControl;
    /**
     * Adm string from the last bid response, stored even when empty; only a non-empty value is
     * attached to the slot in buildAdSlot.
     */
    protected String bidAdm;

    protected CsjBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadBiddingAd() {
        // Divides the stored price by 1000 and then by 100; for example 150000 gives 150.0 and
        // then 1.5.
        double price = this.price / 1000.0 / 100.0;
        // With the backend switch set to skip, the adm keeps its original text and the call is
        // only logged.
        if (AdConfigManager.getInstance().skipBidPriceReplace()) {
            // 后台开关关闭情况日志打印
            AppLog.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSceneAdId()+StringDecoder.decode(new byte[]{}, new byte[]{})+getPositionId()+StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Swaps every occurrence of a decoded placeholder in the adm for the converted price,
            // so bidAdm must be non-null when bidding reaches this point.
            bidAdm = bidAdm.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(price));
            AppLog.debug(AD_LOG_TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{})+getSceneAdId()+StringDecoder.decode(new byte[]{}, new byte[]{})+getPositionId()+StringDecoder.decode(new byte[]{}, new byte[]{})+price+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The rewrite runs before the base load, so a later buildAdSlot reads the adm that already
        // holds the price.
        super.loadBiddingAd();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * After the base handling, each loss URL gets one decoded token swapped for a decoded value
     * and is requested once; a null parse result sends nothing.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> loss_monitor_url_arr = JSON.parseArray(lossNoticeUrl,String.class);
        if (loss_monitor_url_arr != null) {
            for (String loss_monitor_url : loss_monitor_url_arr) {
                String noticeUrl = loss_monitor_url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + noticeUrl);
                NetRequest.requestBuilder(AdCoreManager.getApplication()).url(noticeUrl).success(this::onS2sResponseLogged).fail(e->onS2sResponseFailed(e)).build().request();
            }
        }
    }
    /**
     * Both callbacks only log; a failed notice is not retried.
     */
    private void onS2sResponseLogged(String response) {
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onS2sResponseFailed(VolleyError e) {
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendWinNotice() {
        // Nothing is sent without a stored URL list or outside bidding mode.
        if (winNoticeUrl == null || !isBiddingMode()) {
            return;
        }
        // The list is the JSON array string built in handleBiddingResp, and each URL is requested
        // exactly as received.
        List<String> winNoticeUrls = JSON.parseArray(winNoticeUrl, String.class);
        if (winNoticeUrls != null) {
            for (String noticeUrl : winNoticeUrls) {
                NetRequest.requestBuilder(AdCoreManager.getApplication()).url(noticeUrl).success(this::onBidRequestLogged).fail(e->onBidRequestFailed(e)).build().request();
            }
        }
    }

    private void onBidRequestLogged(String response) {
        AppLog.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onBidRequestFailed(VolleyError e) {
        AppLog.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendLossNotice() {
        if (lossNoticeUrl == null || !isBiddingMode()) {
            return;
        }
        // Stays empty when there is no winning loader or its source type matches none of the
        // branches below.
        String loser_bid_type = "";
        if (winnerLoader != null) {
            // map the winning source type to its loss-notice code
            String sourceType = winnerLoader.getSource().getSourceType();
            // Six decoded source types are compared in order, and the first match sets the code
            // placed in the loss URL.
            if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                loser_bid_type = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                loser_bid_type = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                loser_bid_type = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                loser_bid_type = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                loser_bid_type = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                loser_bid_type = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        List<String> loss_monitor_url_arr = JSON.parseArray(lossNoticeUrl,String.class);
        if (loss_monitor_url_arr != null) {
            for (String loss_monitor_url : loss_monitor_url_arr) {
                // Three replacements run in this order: a fixed decoded token, then the price
                // token filled from winnerPrice via String.valueOf, then the type token filled
                // with loser_bid_type.
                final String noticeUrl = loss_monitor_url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winnerPrice))
                        .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), loser_bid_type);
                AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(winnerPrice) + StringDecoder.decode(new byte[]{}, new byte[]{}) + loser_bid_type);
                NetRequest.requestBuilder(AdCoreManager.getApplication()).url(noticeUrl).success(this::onBidResponseLogged).fail(e -> onBidResponseFailed(e)).build().request();
            }
        }
    }

    private void onBidResponseLogged(String response) {
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onBidResponseFailed(VolleyError e) {
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Supplies the token sent with the bid request; an empty value ends bidding at once with code
     * 504.
     */
    protected abstract String getBidToken();

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBidToken())) {
                // Reported through postLoadFailure, so the timeout check and the fallback to the
                // next loader still apply.
                postLoadFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // getBidToken is called again here, so it should return the same value on repeated
            // calls.
            BiddingRequester.getInstance().requestBidding(getBidToken(), sceneAdId, positionId, new NetCallback<CSJS2SBiddingBean.Resp>() {
                @Override
                public void onSuccess(CSJS2SBiddingBean.Resp resp) {
                    // Handling is moved to the main thread, the same thread where failures are
                    // processed.
                    MainHandler.postToMainThread(()->handleBiddingResp(resp));
                }

                private void handleBiddingResp(CSJS2SBiddingBean.Resp resp) {
                    // A bid that arrives after the load timed out is dropped with no failure or
                    // loss notice.
                    if (isTimeOut) {
                        return;
                    }
                    bidAdm = resp.getAdm();
                    if (!TextUtils.isEmpty(bidAdm)) {
                        try{
                            // The price goes through String.valueOf and then parseDouble; any
                            // exception in this block falls to the failure path below instead of
                            // reporting the bid.
                            Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                            ProtocolStringList win_notice_url_arr = resp.getWinNoticeUrlList();
                            ProtocolStringList loss_notice_url_arr = resp.getLossNoticeUrlList();
                            // Both URL lists are serialized to JSON array strings, the same form
                            // that the notice methods parse back with JSON.parseArray.
                            onBiddingResponse(bidAdm, price, JSON.toJSONString(win_notice_url_arr), JSON.toJSONString(loss_notice_url_arr));
                            return;
                        } catch (Exception e){
                            // fall through and report the bid as failed
                        }
                    }
                    // Reached when the adm is empty or the parsing above threw; the response's
                    // status code is used, and an empty description is replaced by a decoded
                    // default message.
                    String statusCode = String.valueOf(resp.getStatusCode());
                    String desc = resp.getDesc();
                    postLoadFailure(statusCode, TextUtils.isEmpty(desc) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : desc);
                }
                @Override
                public void onFail(String msg) {
                    // Network failures reuse code 504, the same code used for a missing token.
                    postLoadFailure(String.valueOf(504), msg);
                }
            });
        }
        else {
            // Without bidding, the ad loads directly with no bid request and no adm.
            loadAd();
        }
    }

    private void postLoadFailure(String code, String msg) {
        MainHandler.postToMainThread(()->handleLoadFailure(code, msg));
    }

    /**
     * Order matters here: the next loader starts first, then the failure is counted as code,
     * separator and message, then the loss notice fires; a failure after a timeout does nothing.
     */
    private void handleLoadFailure(String code, String msg) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        sendLossNotice();
    }

    /**
     * Returns null here, so setAdvertisersEvent records an abnormal class name only when a
     * subclass returns an object.
     */
    protected Object getAdObject() {
        return null;
    }

    protected AdSlot buildAdSlot() {
        // Full app screen size is the default, in px for images and converted to dp for express
        // views; for example 1080 px at density 3 becomes 360 dp.
        int screenWidthPX = ScreenUtils.getAppScreenWidth();
        int screenHeightPX = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidthPX, screenHeightPX)//单位px
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidthPX), SizeUtils.px2dp(screenHeightPX))//单位dp
                .setUserID(makeRewardCallbackUserid()) //用户id
                .setMediaExtra(makeRewardCallbackExtraData()) //附加参数
                .setOrientation(TTAdConstant.VERTICAL);
        // May add prime rit and load sequence before the render-control and bid options are
        // applied.
        applyBuilderConfig(builder);
        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        // The adm is only attached when non-empty, so a plain load builds a slot without a bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Splash slots use the container size once both dimensions are above zero. A container not
        // laid out yet falls back to the screen size, and a null container keeps the defaults.
        if (getAdSourceType() == AdSourceType.SPLASH
                && params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);//单位px
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));//单位dp
                }
                else {
                    builder.setImageAcceptedSize(screenWidthPX, screenHeightPX);//单位px
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidthPX), SizeUtils.px2dp(screenHeightPX));//单位dp
                }
            }
        }
        return builder.build();
    }

    protected void applyBuilderConfig(AdSlot.Builder builder) {
        // When enabled, the slot carries targetCSJPrimeId and randomCsjSeqId; either way only the
        // chosen branch is logged.
        if (AdConfigManager.getInstance().enablePrimeRit()) {
            AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+positionId +StringDecoder.decode(new byte[]{}, new byte[]{})+targetCSJPrimeId+StringDecoder.decode(new byte[]{}, new byte[]{})+randomCsjSeqId);
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        }
        else {
            AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads two ids stored under decoded keys; both are logged, but only String values are copied
     * into the statistics bean, and a null map does nothing.
     */
    protected void applyRequestIds(Map<String, Object> map) {
        if (map != null) {
            Object platformId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object adRequestId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+platformId);
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+adRequestId);
            if (platformId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) platformId);
            }
            if (adRequestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) adRequestId);
            }
        }
    }
    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void setAdvertisersEvent() {
        // advertisers_info is set only after the nested JSON parses. A cast or parse error before
        // that leaves the finally block with nothing to write. An error thrown by put afterwards
        // still lets the partly filled object be copied.
        JSONObject advertisers_info = null;
        try {
            Object object = getAdvertisersInformation();
            if (object != null) {
                JSONObject bidobj = (JSONObject) object;
                // The nested object is stored as a string under a decoded key and parsed into its
                // own JSONObject. Two fields from the outer object are then copied into it.
                if (bidobj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    JSONObject csjobj = new JSONObject(bidobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))); //csj特色广告信息
                    advertisers_info = csjobj;
                    csjobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                    csjobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                }
            }
        } catch (Throwable throwable) {
            AppLog.error(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only the class name of the ad object is recorded for the failure; the exception
            // itself is not logged.
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            if (advertisers_info != null) {
                // Each field defaults to null when absent, so missing keys clear the matching
                // statistics value.
                mStatisticsAdBean.setAdAppName(advertisers_info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertisers_info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(advertisers_info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(advertisers_info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(advertisers_info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }
}
