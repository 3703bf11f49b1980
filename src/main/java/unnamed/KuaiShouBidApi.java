/*
 * Sends server-to-server bid requests as protobuf messages through a single shared controller.
 * requestBid builds a request carrying the encoded SDK token and one impression entry for the
 * position, posts it to the bid host, and parses the reply as a Resp message. Successful replies
 * are logged as JSON and then handed to the caller's RequestCallback. Errors reach it as a message
 * string only.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.net.BaseNetController;
import com.polestar.core.base.net.NetUrlUtils;
import com.polestar.core.base.net.RequestCallback;
import com.polestar.core.base.utils.EncodeUtils;
import com.polestar.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

public class KuaiShouBidApi extends BaseNetController {

    protected KuaiShouBidApi() {
        super(AdCoreManager.getApplication());
    }

    private static class InstanceHolder {
        private static final KuaiShouBidApi INSTANCE = new KuaiShouBidApi();
    }

    public static KuaiShouBidApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected String getApiPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    protected String getBaseUrl() {
        // Points the base URL at the bid host instead of the main host.
        return NetUrlUtils.getBidHost();
    }


    /**
     * posId must be a decimal long: "12345" becomes 12345L, but a null or non-numeric value makes
     * Long.parseLong throw to the caller before any request is sent.
     */
    public final void requestBid(String sdkToken, String posId, RequestCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        KuaiShouS2SBiddingBean.Req req = KuaiShouS2SBiddingBean.Req
                .newBuilder()
                .setSdkToken(EncodeUtils.encode(sdkToken))
                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                        .setPosId(Long.parseLong(posId))
                        .build()
                )
                .build();

        // The default Resp instance tells ProtobufRequest which message type to parse; the URL is
        // built here from the bid host and does not use getApiPath.
        ProtobufRequest bidRequest = (ProtobufRequest) ProtobufRequest.create(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(req)
                .setUrl(NetUrlUtils.getUrl(NetUrlUtils.getBidHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> onBidSuccess(callback, (KuaiShouS2SBiddingBean.Resp) resp))
                .setErrorListener(e -> onBidError(callback, e))
                .buildRequest();

        bidRequest.request();
    }

    private static void onBidSuccess(RequestCallback callback, KuaiShouS2SBiddingBean.Resp resp) {
        // Prints the whole response as JSON text before passing it on, so this log carries every
        // bid reply.
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + new JsonFormat().printToString(resp));
        callback.onSuccess(resp);
    }

    private static void onBidError(RequestCallback callback, VolleyError e) {
        // Only the message reaches the callback, and Throwable.getMessage can be null.
        callback.onFail(e.getMessage());
    }
}
