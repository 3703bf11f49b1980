/*
 * requestBidding sends one server-to-server bidding request per call. It packs the token, scene ad
 * id and position id into a protobuf Req and POSTs it to the bid host through a ProtobufRequest.
 * The decoded Resp, or the error's message, goes to the NetCallback. The singleton is created on
 * the first getInstance through a holder class, and its base controller is built on the ad core's
 * Application.
 */
package unnamed;

import com.android.volley.Request;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.net.BaseNetController;
import com.polestar.core.base.net.NetCallback;
import com.polestar.core.base.net.NetUrlUtils;
import com.polestar.core.base.utils.StringUtils;
import com.polestar.core.csjcore.bidding.pb.CSJS2SBiddingBean;

/**
 * 穿山甲S2S竞价请求：把bidding token发给竞价服务，返回adm、价格和竞胜/竞败通知地址
 */
public final class BiddingRequester extends BaseNetController {

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on first access to this class, with no
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final BiddingRequester INSTANCE = new BiddingRequester();
    }

    public static BiddingRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BiddingRequester() {
        super(AdCoreManager.getApplication());
    }

    @Override
    protected String getBaseUrl() {
        return NetUrlUtils.getBidHost();
    }

    public void requestBidding(String bidToken, String sceneAdId, String positionId, NetCallback<CSJS2SBiddingBean.Resp> callback) {
        // Protobuf builder setters throw NullPointerException on null, which is why each argument
        // goes through safeString before it is set.
        CSJS2SBiddingBean.Req req = CSJS2SBiddingBean.Req.newBuilder()
                .setToken(StringUtils.safeString(bidToken))
                .setSceneAdId(StringUtils.safeString(sceneAdId))
                .setPositionId(StringUtils.safeString(positionId))
                .build();
        // The default Resp instance tells the request which message type to parse the reply into;
        // the cast in the success listener relies on that.
        ProtobufRequest bidRequest = (ProtobufRequest) ProtobufRequest.create(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(req)
                .setUrl(getBaseUrl())
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> callback.onSuccess((CSJS2SBiddingBean.Resp) resp))
                .setErrorListener(e -> callback.onFail(e.getMessage()))
                .buildRequest();
        bidRequest.request();
    }
}
