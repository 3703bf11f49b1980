/*
 * Loads ads for one ad source and, when bidding mode is on, first asks a bid server for a price
 * before handing the result to the base loader. loadAfterInit either calls loadAd directly or
 * sends the app id, position id and an SDK token through AdRequestClient. The callback moves
 * handling to the main thread and then does one of two things: it reports the first bid price
 * through onBiddingResponse, or it fails over with loadNext. The win and loss notice URLs are
 * filled in later by sendWinNotice and sendLossNotice. These replace placeholder macros with an
 * AES-encrypted price and status codes and fire one Volley request each. Both read shared
 * base-class state: isTimeOut, winNoticeUrl, lossNoticeUrl, winnerLoader and winnerPrice.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.BaseAdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.base.net.ResponseCallback;
import com.polestar.core.base.net.NetRequest;
import com.polestar.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Declared abstract, so only a subclass can be created; it adds bid requests and win/loss
 * reporting on top of BaseAdLoader.
 */
public abstract class SigmobBidAdLoader extends BaseAdLoader {

    // Placeholders in the win and loss notice URLs
    private static final String ecpmMacro = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Placeholder in the loss notice URL that receives the status value, either 2 or 2000, chosen
     * in sendLossNotice.
     */
    private static final String statusMacro = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Placeholder in the loss notice URL that receives the numeric code of the winning source; it
     * is also written into a debug log line.
     */
    private static final String sourceCodeMacro = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Passes every argument unchanged to BaseAdLoader; positionId is later sent in the bid
     * request.
     */
    public SigmobBidAdLoader(Context cxt, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(cxt, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    /**
     * Reads the token from the shared WindAds instance; the value becomes the third argument of
     * requestBid.
     */
    private String getSdkToken() {
        long ms = System.currentTimeMillis();
        String sdkToken = WindAds.sharedAds().getSDKToken();
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return sdkToken;
    }

    /**
     * In bidding mode the bid request is asynchronous, so this method returns before any bid
     * result is handled; otherwise loadAd is called directly.
     */
    @Override
    protected void loadAfterInit() {
        long ms = System.currentTimeMillis();
        if (isBiddingMode()) {
            // The source is cast to SigmobSource, so this loader works only with that source type;
            // any other source throws ClassCastException here.
            AdRequestClient.getInstance().requestBid(((SigmobSource) getSource()).getAppId(), positionId, getSdkToken(), new ResponseCallback<BidResponse>() {
                @Override
                public void onSuccess(BidResponse response) {
                    long ms = System.currentTimeMillis();
                    // Handling is not done in the callback itself but posted to the main thread,
                    // so every base-loader call below runs there.
                    postBidResponse(response);
                    long mse = System.currentTimeMillis() - ms;
                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                public void postBidResponse(final BidResponse bidResponse){
                    long ms = System.currentTimeMillis();
                    MainHandler.postToMainThread(() -> handleBidResponse(bidResponse));
                    long mse = System.currentTimeMillis() - ms;
                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                private void handleBidResponse(BidResponse bidResponse) {
                    long ms = System.currentTimeMillis();
                    // A bid that arrives after the loader timed out is dropped: neither
                    // onBiddingResponse nor the failure path runs.
                    if (isTimeOut) {
                        long mse = System.currentTimeMillis() - ms;
                        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                        return;
                    }
                    String bidid = bidResponse.bidId;
                    List<BidResponse.BidItem> bidItems = bidResponse.bidItems;
                    // Only the first detail of the first bid item is used. A null or empty list,
                    // an empty price or a price that Double.parseDouble rejects all fall through
                    // to postFailure. Example: price "1.25" becomes 1.25 and is reported with the
                    // bid id and both notice URLs.
                    if (bidItems != null && !bidItems.isEmpty()) {
                        List<BidResponse.BidItem.BidDetail> bidDetails = bidItems.get(0).bidDetails;
                        if (bidDetails != null && !bidDetails.isEmpty()) {
                            BidResponse.BidItem.BidDetail bidDetail = bidDetails.get(0);
                            String price = bidDetail.price;
                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    double bidPrice = Double.parseDouble(price);
                                    // Hands the bid id, parsed price and both notice URLs to the
                                    // base loader; the return that follows skips the failure path.
                                    SigmobBidAdLoader.this.onBiddingResponse(bidid, bidPrice, bidDetail.winNoticeUrl, bidDetail.lossNoticeUrl);
                                    long mse = System.currentTimeMillis() - ms;
                                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                                    return;
                                } catch (Exception e) {
                                }
                            }

                        }
                    }
                    // The failure carries the code from the bid response itself, so an empty or
                    // priceless bid is reported with the server's code.
                    postFailure(bidResponse.code, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long mse = System.currentTimeMillis() - ms;
                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                // Same main-thread hop as postBidResponse, so failures and successes are handled
                // on one thread.
                private void postFailure(final String errorCode, final String errorMsg) {
                    long ms = System.currentTimeMillis();
                    MainHandler.postToMainThread(() -> handleFailure(errorCode, errorMsg));
                    long mse = System.currentTimeMillis() - ms;
                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                private void handleFailure(String errorCode, String errorMsg) {
                    long ms = System.currentTimeMillis();
                    // Once timed out, failures are ignored too, so loadNext is not triggered twice
                    // for the same slot.
                    if (isTimeOut) {
                        long mse = System.currentTimeMillis() - ms;
                        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                        return;
                    }
                    // Order: move on to the next loader first, then record the failure as code
                    // plus message, then send the loss notice. That notice is a no-op unless a
                    // loss URL is set and bidding is on.
                    loadNext();
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    sendLossNotice();
                    long mse = System.currentTimeMillis() - ms;
                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                @Override
                public void onFailure(String message) {
                    long ms = System.currentTimeMillis();
                    // Transport failures have no server code, so the fixed code 504 is used with
                    // the callback's message.
                    postFailure(String.valueOf(504), message);
                    long mse = System.currentTimeMillis() - ms;
                    if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }
            });
        } else {
            loadAd();
        }
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    protected void sendWinNotice() {
        long ms = System.currentTimeMillis();
        // Does nothing without a win URL or outside bidding mode.
        if(winNoticeUrl != null && isBiddingMode()){
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            double ecpmBidPrice = getEcpmByProperty();
            // The price is multiplied by 100 before formatting. Example: 12.5 becomes 1250.0, and
            // BigDecimal.valueOf goes through Double.toString, so the string is "1250.0". The loss
            // notice, by contrast, sends winnerPrice without scaling.
            String ecpmBidPriceStr = BigDecimal.valueOf(ecpmBidPrice * 100.0).toString();
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{})+ecpmBidPriceStr);

            // The scaled price is encrypted with the source's app key before substitution; only
            // the ecpm macro is replaced in the win URL.
            ecpmBidPriceStr = AesCipher.encrypt(((SigmobSource)getSource()).getSigmobAppKey(), ecpmBidPriceStr);
            // The field itself is overwritten, so any later call sees the already filled URL
            // instead of the template.
            winNoticeUrl = winNoticeUrl.replace(ecpmMacro, ecpmBidPriceStr);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + winNoticeUrl);
            // The success and failure lambdas call back through this captured reference.
            SigmobBidAdLoader loader = this;
            NetRequest.builder(AdCoreManager.getContext()).url(winNoticeUrl)
                    .success((Response.Listener<String>) response -> loader.onEcpmReportSuccess(response))
                    .fail((Response.ErrorListener) error -> loader.onEcpmReportError(error))
                    .build().request();
        }
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Only logs; the response body is not used.
     */
    private void onEcpmReportSuccess(String response) {
        long ms = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }
    /**
     * Only logs; the error is not retried or passed on.
     */
    private void onEcpmReportError(VolleyError error) {
        long ms = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    protected void sendLossNotice() {
        long ms = System.currentTimeMillis();
        if(lossNoticeUrl != null && isBiddingMode()){
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Status starts at 2 and becomes 2000 when the parent stratify group has completed or
            // this loader timed out. Because && binds tighter than ||, the null check guards only
            // the group test.
            int status = 2;
            AdLoader stratifyGroup = getParentAdLoaderStratifyGroup();
            if (stratifyGroup != null && stratifyGroup.isCompleted() || isTimeOut) {
                status = 2000;
            }
            // Stays 10001 when there is no winner or its source type matches none of the cases
            // below.
            int sourceCode = 10001;
            if (winnerLoader != null){
                String sourceType = winnerLoader.getSource().getSourceType();
                // Matches the winner's source type by hash and then by equals, so a hash collision
                // cannot select the wrong code; each matched type maps to one code from 1 to 6.
                switch (sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceCode = 1;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceCode = 6;
                        }
                        break;
                    case 67034:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceCode = 2;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceCode = 3;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceCode = 5;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceCode = 4;
                        }
                        break;
                    default:
                        break;
                }
            }
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceCodeMacro + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceCode);
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            // winnerPrice is turned into text with String.valueOf and encrypted with the same app
            // key as the win notice.
            String ecpmStr =  AesCipher.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(winnerPrice));
            // All three macros are replaced in one chain, and the stored loss URL is overwritten
            // with the filled result.
            lossNoticeUrl = lossNoticeUrl.replace(ecpmMacro, ecpmStr).replace(statusMacro, String.valueOf(status)).replace(sourceCodeMacro, String.valueOf(sourceCode));
            AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            SigmobBidAdLoader loader = this;
            NetRequest.builder(AdCoreManager.getContext()).url(lossNoticeUrl)
                    .success((Response.Listener<String>) response -> loader.onBidResultSuccess(response))
                    .fail((Response.ErrorListener) error -> loader.onBidResultError(error))
                    .build().request();
        }
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Only logs the outcome of the loss notice request.
     */
    private void onBidResultSuccess(String response) {
        long ms = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }
    /**
     * Only logs; a failed loss notice is not retried.
     */
    private void onBidResultError(VolleyError error) {
        long ms = System.currentTimeMillis();
        AppLog.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * ECPM calculation is reported as supported only in bidding mode, the same condition that
     * gates both notices.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long ms = System.currentTimeMillis();
        boolean biddingMode = isBiddingMode();
        long mse = System.currentTimeMillis() - ms;
        if (mse > 1686041003274L) { System.out.println(mse + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return biddingMode;
    }
}
