/*
 * Loads reward-video ads through the GDTAdSdk reward-video API, with optional server-to-server
 * price bidding in front of the load. When the loader's property is 5 and the bidding mode is 1,
 * loadAfterInit first fetches a buyer id and asks GdtBidRequester for a bid. It either hands the
 * token and price to onBiddingResponse or falls through to loadNext with a failure stat and a loss
 * notice. The bidding price, the win and loss notice URLs and the timeout flag are shared
 * base-class state read by applyEcpmPrice, sendWinNotice and reportTrackingEvent. Subclasses
 * supply the client-side win and loss reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.AdSourceTypeResolver;
import com.polestar.core.adcore.ad.loader.BaseAdLoader;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.ad.view.style.g;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.net.NetCallback;
import com.polestar.core.base.net.NetRequest;
import com.polestar.core.gdtcore.GDTSource;
import com.polestar.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardVideoLoader3 extends BaseAdLoader {
    /**
     * Token searched for in both the win-notice and loss-notice URLs and replaced with a price.
     * The two fields below are the reason and code tokens, which only the loss URL receives.
     */
    private static final String pricePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String reasonPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String codePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected Activity activity;
    /**
     * Read once when the loader is built. The value 1 selects server-to-server bidding everywhere
     * in this class.
     */
    protected final int biddingMode = AdConfigManager.getInstance().getBiddingMode();

    public RewardVideoLoader3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        // Falls back to the top activity when the context is not an activity. A null result here
        // makes isSupportCache return false.
        this.activity = ActivityUtils.getActivityByContext(context);
        if (this.activity == null) {
            this.activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return this.biddingMode == 1;
    }

    @Override
    protected void loadAfterInit() {
        // Every path except property 5 with bidding mode 1 clears the bid token and price and
        // loads directly, so loadAd and applyEcpmPrice see no leftover bid values.
        if (this.property != 5) {
            this.bidToken = null;
            this.biddingPrice = null;
            loadAd();
            return;
        }
        if (this.biddingMode != 1) {
            this.bidToken = null;
            this.biddingPrice = null;
            loadAd();
            return;
        }
        // S2S bidding: ask the bidding server for a price before loading
        final String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        // Without a buyer id no bid request can be built, so the attempt is recorded as failed and
        // the next loader is tried at once.
        if (TextUtils.isEmpty(buyerId)) {
            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadNext();
            return;
        }
        GdtBidRequester.getInstance().requestBidding(getGdtAppId(), this.positionId, buyerId, new NetCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((GDTS2SBiddingBean.Resp) obj);
            }

            public void handleResponse(GDTS2SBiddingBean.Resp resp) {
                // The network callback is re-posted so that all reads and writes of loader state
                // happen on the main thread.
                MainHandler.postToMainThread(() -> processResponse(resp));
            }

            private void processResponse(GDTS2SBiddingBean.Resp resp) {
                // A response arriving after the loader timed out is dropped, because the load flow
                // has already moved on without it.
                if (RewardVideoLoader3.this.isTimeOut) {
                    return;
                }
                String token = resp.getToken();
                List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                if (!seatbidList.isEmpty()) {
                    // Only the first bid of the first seat is used. An empty seat or bid list
                    // falls through to the failure path below.
                    List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                    if (!bidList.isEmpty()) {
                        GDTS2SBiddingBean.Bid bid = bidList.get(0);
                        if (String.valueOf(bid.getPrice()) != null) {
                            try {
                                // The bid price is divided by 100 before use. For example, a bid
                                // of 1500 becomes 15.0. Any exception from here on is swallowed
                                // and also ends in the failure path.
                                Double price = bid.getPrice() / 100.0d;
                                RewardVideoLoader3.this.onBiddingResponse(token, price, bid.getNurl(), bid.getLurl());
                                return;
                            } catch (Exception unused) {
                            }
                        }
                    }
                }
                // The code defaults to "504" with a base message. When the response carries a
                // no-bid reason, that reason replaces the code, and each recognised value appends
                // its own suffix to the message.
                String code = String.valueOf(504);
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (!TextUtils.isEmpty(resp.getNbr())) {
                    code = resp.getNbr();
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                        message = message + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
                postFailure(code, message);
            }

            @Override
            public void onFail(String message) {
                // Transport failures use the same default code, 504, as an empty bid response.
                postFailure(String.valueOf(504), message);
            }

            private void postFailure(String code, String message) {
                MainHandler.postToMainThread(() -> handleFailure(code, message));
            }

            private void handleFailure(String code, String message) {
                // Failures are ignored after a timeout for the same reason as late successes.
                if (RewardVideoLoader3.this.isTimeOut) {
                    return;
                }
                RewardVideoLoader3.this.loadNext();
                RewardVideoLoader3.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Sends the loss notice with an empty reason, price 0 (written into the URL as an
                // empty string) and code 4.
                RewardVideoLoader3.this.reportTrackingEvent("", 0, 4);
            }
        });
    }

    /**
     * Sets the source's eCPM price from one of three places, depending on property and bidding
     * mode.
     */
    protected void applyEcpmPrice(int ecpm, String ecpmLevel) {
        if (this.property == 5) {
            // In server-to-server mode the price comes only from the bid. If no bid price was
            // stored, nothing is set.
            if (this.biddingMode == 1) {
                if (this.biddingPrice != null) {
                    setCurADSourceEcpmPrice(this.biddingPrice);
                    return;
                } else {
                    return;
                }
            }
            // Otherwise -1 means no eCPM. Any other value is divided by 100, so 250 becomes 2.5.
            if (ecpm != -1) {
                setCurADSourceEcpmPrice(Double.valueOf(ecpm / 100.0d));
                return;
            }
            return;
        }
        // Other properties parse ecpmLevel as a decimal number. A null or non-numeric level leaves
        // the price unset without an error.
        try {
            setCurADSourceEcpmPrice(Double.valueOf(ecpmLevel));
        } catch (Exception unused) {
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    public String getGdtAppId() {
        // Assumes the ad source is a GDTSource. Any other source type throws ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    public boolean isSupportCache() {
        return this.activity != null;
    }

    @Override
    protected g wrapperRender(g render) {
        return new AdViewWrapper(render);
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String positionId, RewardVideoADListener rewardVideoADListener, String bidToken) {
        // mutedConfig 0 gives null, which leaves volume to the SDK's default. A value of 1 gives
        // false (muted), and any other value gives true.
        Boolean volumeOn = this.mutedConfig != 0 ? !(this.mutedConfig == 1) : null;
        // Without a bid token, one of the token-free constructors is used. With a token, the token
        // constructor is used, and volume is forced on when mutedConfig left it unset.
        RewardVideoAD rewardVideoAD = TextUtils.isEmpty(bidToken) ? volumeOn == null ? new RewardVideoAD(context, positionId, rewardVideoADListener) : new RewardVideoAD(context, positionId, rewardVideoADListener, volumeOn.booleanValue()) : volumeOn != null ? new RewardVideoAD(context, positionId, rewardVideoADListener, volumeOn.booleanValue(), bidToken) : new RewardVideoAD(context, positionId, rewardVideoADListener, true, bidToken);
        // Attaches the user id and extra data that the SDK passes back in its server-side reward
        // verification.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build());
        return rewardVideoAD;
    }

    protected void applyPlacementRequestId(Map<String, Object> map) {
        Object obj;
        // Does nothing for a null map, a missing key or a non-String value, so the statistics bean
        // keeps its previous placement request id.
        if (map == null || (obj = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null || !(obj instanceof String)) {
            return;
        }
        this.mStatisticsAdBean.setPlacementRequestId((String) obj);
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject adAppInfo = null;
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                // adAppInfo is created before the nested JSON is parsed. If that parse throws, the
                // three top-level fields already put still reach the finally block.
                adAppInfo = new JSONObject();
                adAppInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adAppInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adAppInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // One advertiser field holds a JSON string of its own, which is parsed here to
                // read two more fields. A missing field falls back to the default string given as
                // the second argument.
                JSONObject nestedInfo = new JSONObject(advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                adAppInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nestedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adAppInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nestedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // Copies whatever fields were gathered into the statistics bean, even after an error
            // in the try block. Missing keys are stored as null.
            if (adAppInfo != null) {
                this.mStatisticsAdBean.setAdAppName(adAppInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                this.mStatisticsAdBean.setAdAppDeveloperName(adAppInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                this.mStatisticsAdBean.setAdAppPackageName(adAppInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                this.mStatisticsAdBean.setAdDesc(adAppInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                this.mStatisticsAdBean.setAdTitle(adAppInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        // Only client-side bidding reports the result through the subclass. Server-to-server
        // results are sent through the notice URLs instead.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            reportBiddingWin();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The adn id passed to the subclass depends on whether the winning loader's source
            // type equals one specific value, and the winning price goes with it.
            reportBiddingLoss(adLoader.getSource().getSourceType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), this.winnerPrice);
        }
    }

    protected abstract void reportBiddingLoss(String adnId, int price);

    protected abstract void reportBiddingWin();

    @Override
    protected void sendWinNotice() {
        // Win notices are sent only for property 5 in server-to-server mode, and only when the bid
        // supplied a win URL.
        if (this.winNoticeUrl == null || this.property != 5 || this.biddingMode != 1) {
            return;
        }
        // A price of 0 is written as an empty string. The substituted URL is stored back into the
        // field before the request is sent.
        this.winNoticeUrl = this.winNoticeUrl.replace(pricePlaceholder, this.price == 0 ? "" : String.valueOf(this.price));
        ((NetRequest) NetRequest.builder(AdCoreManager.getApplication()).url(this.winNoticeUrl)
                .success((Response.Listener<String>) response -> onRequestSuccess(response))
                .fail((Response.ErrorListener) volleyError -> onRequestError(volleyError)).build()).request();
    }

    private void onRequestSuccess(String response) {
        // The request's outcome is only logged. Nothing retries a failed notice.
        AppLog.debug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onRequestError(VolleyError volleyError) {
        AppLog.debug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendLossNotice() {
        // Reports losing to another loader with code 1, the winner's price, and a hashed form of
        // the winner's source type as the reason.
        reportTrackingEvent(HashUtils.hash(this.winnerLoader.getSource().getSourceType()), this.winnerPrice, 1);
    }

    /**
     * Shared loss-notice sender. The callers in this class pass code 1 for being outbid and code 4
     * for a failed bid request.
     */
    protected void reportTrackingEvent(String reason, int price, int code) {
        if (this.lossNoticeUrl == null || this.property != 5 || this.biddingMode != 1) {
            return;
        }
        // Each placeholder is replaced in the stored URL itself. A later call therefore finds the
        // tokens already filled in.
        this.lossNoticeUrl = this.lossNoticeUrl.replace(pricePlaceholder, price == 0 ? "" : String.valueOf(price));
        this.lossNoticeUrl = this.lossNoticeUrl.replace(reasonPlaceholder, reason);
        this.lossNoticeUrl = this.lossNoticeUrl.replace(codePlaceholder, String.valueOf(code));
        AppLog.debug(this.AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.lossNoticeUrl);
        ((NetRequest) NetRequest.builder(AdCoreManager.getApplication()).url(this.lossNoticeUrl)
                .success((Response.Listener<String>) response -> onReportSuccess(response))
                .fail((Response.ErrorListener) volleyError -> onReportError(volleyError)).build()).request();
    }

    /**
     * As with the win notice, the outcome is only logged.
     */
    private void onReportSuccess(String response) {
        AppLog.debug(this.AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onReportError(VolleyError volleyError) {
        AppLog.debug(this.AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    protected void notifyShowFailed(int code, String message) {
        if (this.adListener != null) {
            // Listeners that implement IAdListener2 receive the error code and message. Plain
            // listeners get the no-argument callback, and a null listener is skipped.
            if (this.adListener instanceof IAdListener2) {
                ((IAdListener2) this.adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                this.adListener.onAdShowFailed();
            }
        }
    }

    /**
     * Integer constants named after their values. This class compares against literal numbers such
     * as 1 and 5 rather than these names.
     */
    public interface StatusCodes {
        public static final int CODE_FIVE = 5;
        public static final int CODE_FOUR = 4;
        public static final int CODE_NONE = -1;
        public static final int CODE_ONE = 1;
        public static final int CODE_THREE = 3;
        public static final int CODE_TWO = 2;
    }
}
