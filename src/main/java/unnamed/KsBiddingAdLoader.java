/*
 * Loads Kuaishou ads as one source in an ad-position waterfall, with an optional server-to-server
 * bidding step before the load. In bidding mode, loadAfterInit gets a bid request token from the
 * Kuaishou SDK and sends it through KuaiShouBidApi. The first returned bid is rewritten and stored
 * in bidResponse as JSON, and its price goes to onBiddingResponse. Subclasses then build their
 * scene with createSceneBuilder, which attaches that stored response. Outside bidding mode, loadAd
 * runs directly. Win and loss notices fill placeholders in the bid's notice URLs and fire a
 * request whose result is only logged; failures are posted to the main thread before the waterfall
 * advances.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.base.net.NetCallback;
import com.polestar.core.base.net.NetRequest;
import com.polestar.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.polestar.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean.AdBids;
import com.polestar.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean.KsOriginResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leaves the actual ad type to subclasses and supplies the shared bidding, notice and statistics
 * steps they use.
 */
public abstract class KsBiddingAdLoader extends AdLoader {

    // 竞败上报时的广告源类型
    private static final int SOURCE_TYPE_PRIMARY = 1;
    /**
     * Put into the loss-notice URL: SOURCE_TYPE_PRIMARY when the winner's source type matches one
     * specific decoded name, SOURCE_TYPE_SECONDARY for any other winner.
     */
    private static final int SOURCE_TYPE_SECONDARY = 2;

    /**
     * JSON form of the Kuaishou origin response after its first bid was rewritten. It stays unset
     * until a bid succeeds and is read by createSceneBuilder, so only scenes built after that
     * point carry it.
     */
    protected String bidResponse;


    /**
     * Passes every argument straight to AdLoader; the bidding state starts empty.
     */
    public KsBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener outerAdListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, outerAdListener, adWorkerParams, positionId);

    }

    @Override
    protected void loadAfterInit() {
        // Each method starts a timer, and the check at its end prints only when the elapsed time
        // exceeds a fixed constant. These checks never change what the method does or returns.
        long startTime = System.currentTimeMillis();
        if (isBiddingMode()) {
            // 竞价模式：先获取bidRequestToken，再向服务端请求bidResponse（加载广告时使用）
            String bidRequestToken = requestBidToken();

            // requestBidToken returns null when the SDK load manager is missing, so a null or
            // empty token fails the load with code 504 and returns before any network request.
            if(TextUtils.isEmpty(bidRequestToken)){
                postLoadFail(String.valueOf(504),StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1686041002573L) {
                            System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                return;
            }

            // The bid request is asynchronous, so this method returns before onSuccess or onFail
            // runs. Its own closing timer therefore measures only the dispatch.
            KuaiShouBidApi.getInstance().requestBid(bidRequestToken, positionId, new NetCallback<KuaiShouS2SBiddingBean.Resp>() {

                @Override
                public void onSuccess(KuaiShouS2SBiddingBean.Resp resp) {
                    long startTime = System.currentTimeMillis();

                    KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    List<AdBids> adBids = ksOriginResponse.getAdBidsList();
                    // The failure path runs when the response holds no bids; only index 0 is ever
                    // used after this check.
                    if(adBids.isEmpty() || TextUtils.isEmpty(String.valueOf(adBids.get(0).getBidEcpm()))){
                        String errorCode = String.valueOf(504);
                        String errorMsg = StringDecoder.decode(new byte[] {}, new byte[] {});
                        // A result other than 1 replaces the default 504 code. For example, a
                        // result of 40003 produces the error code "40003".
                        if(ksOriginResponse.getResult()!=1){
                            errorCode = String.valueOf(ksOriginResponse.getResult());
                        }
                        // A non-empty server error message is appended after the base message and
                        // a decoded separator.
                        if (!TextUtils.isEmpty(ksOriginResponse.getErrorMsg())) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[] {}, new byte[] {}) + ksOriginResponse.getErrorMsg();
                        }
                        postLoadFail(errorCode,errorMsg);
                    }else {
                        AdBids bids = adBids.get(0);
                        String finalWinNoticeUrl = bids.getWinNoticeUrl();
                        long ecpm = bids.getEcpm();

                        if (!TextUtils.isEmpty(finalWinNoticeUrl)) {
                            // Substitutes the integer ecpm for a decoded token in the win URL
                            // before that URL is stored back into the bid.
                            finalWinNoticeUrl = finalWinNoticeUrl.replace(StringDecoder.decode(new byte[] {}, new byte[] {}), String.valueOf(ecpm));
                        }
                        try {
                            // Protobuf messages are immutable, so the first bid is rebuilt with
                            // bidEcpm set to ecpm and the filled win URL. The response is then
                            // rebuilt with that bid at index 0.
                            AdBids winningBid = ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(finalWinNoticeUrl).build();
                            KsOriginResponse updatedResponse = ksOriginResponse.toBuilder().setAdBids(0,winningBid).build();
                            // JsonFormat serializes the whole updated response. That string is
                            // what later reaches the SDK through setBidResponse.
                            bidResponse = new JsonFormat().printToString(updatedResponse);
                            // The price reported for comparison is ecpm divided by 100.0; for
                            // example, 1234 becomes 12.34.
                            Double ecpmF = bids.getEcpm()/100.0;
                            onBiddingResponse(bidResponse,ecpmF,finalWinNoticeUrl,bids.getLossNoticeUrl());

                        }catch(Exception e){
                            String errorCode = String.valueOf(504);
                            String errorMsg = StringDecoder.decode(new byte[] {}, new byte[] {});
                            if(ksOriginResponse.getResult()!=1){
                                errorCode = String.valueOf(ksOriginResponse.getResult());
                            }
                            if (!TextUtils.isEmpty(ksOriginResponse.getErrorMsg())) {
                                errorMsg = errorMsg + StringDecoder.decode(new byte[] {}, new byte[] {}) + ksOriginResponse.getErrorMsg();
                            }
                            postLoadFail(errorCode,errorMsg);
                        }

                    }
                    long elapsedTime = System.currentTimeMillis() - startTime;
                            if (elapsedTime > 1686041002573L) {
                                System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }
                }

                @Override
                public void onFail(String msg) {
                    long startTime = System.currentTimeMillis();
                    // A network-level failure always reports code 504, using the callback's
                    // message as the error text.
                    postLoadFail(String.valueOf(504),msg);
                    long elapsedTime = System.currentTimeMillis() - startTime;
                            if (elapsedTime > 1686041002573L) {
                                System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }
                }
            });
        } else {
            // Without bidding, the load proceeds with no token, no bid request and no stored
            // bidResponse.
            loadAd();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    /**
     * Runs the action synchronously on the caller's thread only if the SDK load manager exists.
     * Otherwise the waterfall moves to the next source and a failure statistic is recorded, and
     * the action is never run.
     */
    protected void runIfSdkReady(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            runnable.run();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }


    // 竞胜上报
    @Override
    protected void sendWinNotice() {
        long startTime = System.currentTimeMillis();
        // Nothing is sent when no win URL was set. Two decoded tokens are replaced in turn, the
        // first with getEcpmByProperty() and the second with price.
        if (winNoticeUrl != null) {
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + getEcpmByProperty());
            String url = winNoticeUrl.replace(StringDecoder.decode(new byte[] {}, new byte[] {}) , String.valueOf(getEcpmByProperty()))
                    .replace(StringDecoder.decode(new byte[] {}, new byte[] {}) , String.valueOf(price));
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + url);
            NetRequest.requestBuilder(AdCoreManager.getApplication()).url(url)
                    .success(response -> onReportSuccess(response))
                    .fail(error -> onReportError(error))
                    .build().request();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    /**
     * The win-notice response is only logged and does not change loader state.
     */
    private void onReportSuccess(String response) {
        long startTime = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    /**
     * A failed win notice is only logged and is not retried.
     */
    private void onReportError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    // 竞败上报
    @Override
    protected void sendLossNotice() {
        long startTime = System.currentTimeMillis();
        // No loss notice is sent without a loss URL. The URL is filled from the winning loader's
        // source type.
        if (lossNoticeUrl != null) {
            int source_type = SOURCE_TYPE_PRIMARY;
            String sourceName = winnerLoader.getSource().getSourceType();
            if (sourceName.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                source_type = SOURCE_TYPE_PRIMARY;
            } else {
                source_type = SOURCE_TYPE_SECONDARY;
            }
            // The primary source keeps this default key. A secondary source picks one of three
            // keys by exact name match, with a fourth as the fallback.
            String key = StringDecoder.decode(new byte[] {}, new byte[] {});
            if (source_type == SOURCE_TYPE_SECONDARY) {
                if (sourceName.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    key = StringDecoder.decode(new byte[] {}, new byte[] {});
                } else if (sourceName.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    key = StringDecoder.decode(new byte[] {}, new byte[] {});
                } else if (sourceName.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    key = StringDecoder.decode(new byte[] {}, new byte[] {});
                } else {
                    key = StringDecoder.decode(new byte[] {}, new byte[] {});
                }
            }
            // Three decoded tokens are replaced in order: the winner's price, the numeric source
            // type (1 or 2) and the chosen key.
            String url = lossNoticeUrl.replace(StringDecoder.decode(new byte[] {}, new byte[] {}) , String.valueOf(winnerPrice))
                    .replace(StringDecoder.decode(new byte[] {}, new byte[] {}) , String.valueOf(source_type))
                    .replace(StringDecoder.decode(new byte[] {}, new byte[] {}) , key);
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + lossNoticeUrl);
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + url);
            // The result of the loss-notice request is handled only by the two logging callbacks
            // below.
            NetRequest.requestBuilder(AdCoreManager.getApplication()).url(url)
                    .success(response -> onRequestSuccess(response))
                    .fail(error -> onRequestError(error))
                    .build().request();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    /**
     * The loss-notice response is only logged and does not change loader state.
     */
    private void onRequestSuccess(String response) {
        long startTime = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    /**
     * A failed loss notice is only logged and is not retried.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }



    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // ECPM can be calculated only in bidding mode, where the bid price comes from
        // onBiddingResponse.
        boolean result = isBiddingMode();
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
            return result;
    }

    /**
     * 广告加载失败，交给 MainHandler 处理
     */
    private void postLoadFail(String errorCode,String errorInfo) {

            long startTime = System.currentTimeMillis();
            // Failures can arrive on a network callback thread, so the handling is posted to the
            // main thread and this method returns at once.
            MainHandler.postToMainThread(() -> onLoadFail(errorCode,errorInfo));
            long elapsedTime = System.currentTimeMillis() - startTime;
                            if (elapsedTime > 1686041002573L) {
                                System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }
    }

    /**
     * 加载失败处理：未超时则加载下一个并上报失败
     */
    private void onLoadFail(String errorCode,String errorInfo) {
            long startTime = System.currentTimeMillis();

            // A failure that arrives after isTimeOut is set is dropped. No next source is loaded,
            // and no statistic or loss notice is sent.
            if (isTimeOut) {
            long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
            return;
        }
        // Advances the waterfall first, then records a statistic of the form code plus decoded
        // separator plus info, then sends the loss notice.
        loadNext();
        loadFailStat(errorCode+StringDecoder.decode(new byte[] {}, new byte[] {})+errorInfo);
            sendLossNotice();
            long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1686041002573L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
    }

    protected KsScene.Builder createSceneBuilder() {
        long startTime = System.currentTimeMillis();
        // positionId must be a decimal number, because Long.parseLong throws NumberFormatException
        // on anything else.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String,String> map = new HashMap<>();
        // The reward callback extras hold two decoded keys, one for the user id and one for the
        // extra data, both produced by the loader.
        map.put(StringDecoder.decode(new byte[] {}, new byte[] {}), (makeRewardCallbackUserid()));
        map.put(StringDecoder.decode(new byte[] {}, new byte[] {}), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(map);
        // The bid response is attached only when non-empty. A scene built for the bid token,
        // before any bid, carries none.
        if(!TextUtils.isEmpty(bidResponse)){
            builder.setBidResponse(bidResponse);
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
            return builder;
    }


    /**
     * Returns null instead of a token while the SDK load manager is unavailable. loadAfterInit
     * treats that null as a 504 failure.
     */
    private String requestBidToken() {
        long startTime = System.currentTimeMillis();
        if(KsAdSDK.getLoadManager() == null){
            long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1686041002573L) {
                            System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
            return null;
        }
        // Builds a fresh scene from createSceneBuilder, so the token request carries the same
        // position and reward extras as the later load.
        String result = KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
            return result;
    }

    /**
     * Copies advertiser details from the Kuaishou AdInfo into the statistics bean. A failed cast
     * or lookup is caught and logged, and leaves the bean unchanged.
     */
    @Override
    protected void setAdvertisersEvent() {
        long startTime = System.currentTimeMillis();
        AdInfo ksAdInfo = null;
        try {
            ksAdInfo = (AdInfo) getAdvertisersInformation();
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.error(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        if (ksAdInfo != null && ksAdInfo.adBaseInfo != null) {
            // With an empty app name, only the product name is recorded. Otherwise the app name,
            // developer and package name are all set.
            if (TextUtils.isEmpty(ksAdInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(ksAdInfo.adBaseInfo.productName);
            } else {
                mStatisticsAdBean.setAdAppName(ksAdInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(ksAdInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(ksAdInfo.adBaseInfo.appPackageName);
            }
            // The ad description is recorded in both branches whenever adBaseInfo exists.
            mStatisticsAdBean.setAdDesc(ksAdInfo.adBaseInfo.adDescription);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }

    /**
     * Stores the value under one decoded key, via its toString, as the placement request id. A
     * null map or a missing value leaves the bean untouched.
     */
    protected void applyExtraInfo(Map<String, Object> extraInfo) {
        long startTime = System.currentTimeMillis();
        if (extraInfo != null) {
            Object eventRecord = extraInfo.get(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (eventRecord != null) {
                mStatisticsAdBean.setPlacementRequestId(eventRecord.toString());
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1686041002573L) {
                        System.out.println(elapsedTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
    }
}
