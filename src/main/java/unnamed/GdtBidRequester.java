/*
 * Builds a server-to-server bid request as a protobuf message and posts it over Volley. The
 * message holds app, impression, device and buyer details. One lazily created singleton does the
 * work. requestBidding gathers network type, screen size, device identifiers and build info, and
 * assembles the Req message. It sends the message through ProtobufRequest to a URL built from
 * NetUrlUtils. The response or error comes back through onBidSuccess or onBidError, which forward
 * it to the caller's RequestCallback.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.net.NetUrlUtils;
import com.polestar.core.base.net.RequestCallback;
import com.polestar.core.base.utils.StringUtils;
import com.polestar.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

public final class GdtBidRequester extends com.polestar.core.base.net.BaseNetController {

    /**
     * Holder-class idiom: the JVM creates the instance only when getInstance first touches
     * InstanceHolder, and class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final GdtBidRequester instance = new GdtBidRequester();
    }

    public static GdtBidRequester getInstance() {
        long startTime = System.currentTimeMillis();
        GdtBidRequester instance = InstanceHolder.instance;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1686041004143L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Binds the singleton to AdCoreManager's context at first use; BaseNetController receives it
     * and exposes it as this.context, which requestBidding uses.
     */
    private GdtBidRequester() {
        // 调用父类构造函数
        super(AdCoreManager.getContext());
    }

    public final void requestBidding(String appId, String tagId, String buyerId, RequestCallback<GDTS2SBiddingBean.Resp> callback) {
        final long requestBidStartTime = System.currentTimeMillis();
        final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the network type to an integer code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. For
        // example, a phone on 4G sends 6, while any other type, such as none or unknown, keeps 0.
        int connectionType = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }
        final int finalConnectionType = connectionType;
        final GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().setBuyerId(StringUtils.safeString(buyerId)).build();
        final GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder().setId(StringUtils.safeString(appId)).setBundle(StringUtils.safeString(AppUtils.getAppPackageName())).setName(StringUtils.safeString(AppUtils.getAppName())).build();
        // The video size comes from the app screen height and width, while the device block below
        // uses the full screen height with the app screen width.
        final GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder().setBidfloorcur(StringDecoder.decode(new byte[]{}, new byte[]{})).setTagid(StringUtils.safeString(tagId)).setVideo(GDTS2SBiddingBean.Video.newBuilder().setH(ScreenUtils.getAppScreenHeight()).setW(ScreenUtils.getAppScreenWidth()).build()).build();
        // Identifiers come from several sources: the user agent and IMEI (sent as ifa) from
        // DeviceInfo2, the OAID from AdCoreManager's mdid info, and the Android ID from
        // NetUrlUtils.
        final GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder().setUa(StringUtils.safeString(DeviceInfo2.getWebAgent())).setH(ScreenUtils.getScreenHeight()).setW(ScreenUtils.getAppScreenWidth()).setConnectiontype(finalConnectionType).setIfa(StringUtils.safeString(DeviceInfo2.getImei(AdCoreManager.getContext()))).setMake(StringUtils.safeString(Build.MANUFACTURER)).setModel(StringUtils.safeString(Build.MODEL)).setOsv(StringUtils.safeString(Build.VERSION.RELEASE)).setOs(StringDecoder.decode(new byte[]{}, new byte[]{})).setDevicetype(StringDecoder.decode(new byte[]{}, new byte[]{})).setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{})).setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode(new byte[]{}, new byte[]{})).build()).setExt(GDTS2SBiddingBean.DeviceExt.newBuilder().setOaid(StringUtils.safeString(AdCoreManager.getMdidInfo().getOaid())).setAndroidId(StringUtils.safeString(NetUrlUtils.getAndroidId(AdCoreManager.getContext()))).build()).build();
        // Ext, app, imp and device must all be built before this point; the request carries a
        // single impression.
        final GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder().setExt(ext).setApp(app).addImp(imp).setDevice(device).build();
        // The Resp default instance is given to ProtobufRequest as the response message type; the
        // URL joins the host with two decoded path parts.
        final com.polestar.core.base.net.BaseRequest.Builder requestBuilder = ProtobufRequest.create(this.context, GDTS2SBiddingBean.Resp.getDefaultInstance()).setMessage(req).setUrl(NetUrlUtils.buildUrl(NetUrlUtils.getHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        ((ProtobufRequest) requestBuilder.setMethod(Request.Method.POST).setSuccessListener((Response.Listener<GDTS2SBiddingBean.Resp>) resp -> onBidSuccess(callback, resp)).setFailListener((Response.ErrorListener) volleyError -> onBidError(callback, volleyError)).build()).send();
        long requestBidDuration = System.currentTimeMillis() - requestBidStartTime;
        if (requestBidDuration > 1686041004143L) {
            System.out.println(requestBidDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Prints the response as JSON text through JsonFormat into the log before handing the same
     * message to the callback, so logging runs even if the callback throws.
     */
    private static void onBidSuccess(final RequestCallback callback, GDTS2SBiddingBean.Resp resp) {
        final long onBidSuccessStartTime = System.currentTimeMillis();
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + new JsonFormat().printToString(resp));
        callback.onSuccess(resp);
        long onBidSuccessDuration = System.currentTimeMillis() - onBidSuccessStartTime;
        if (onBidSuccessDuration > 1686041004143L) {
            System.out.println(onBidSuccessDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error message is passed on, and Throwable.getMessage can return null, so onFail may
     * receive null and the status code is lost.
     */
    private static void onBidError(final RequestCallback callback, final VolleyError volleyError) {
        final long onBidErrorStartTime = System.currentTimeMillis();
        callback.onFail(volleyError.getMessage());
        long onBidErrorDuration = System.currentTimeMillis() - onBidErrorStartTime;
        if (onBidErrorDuration > 1686041004143L) {
            System.out.println(onBidErrorDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null as the service name for BaseNetController.
     */
    @Override // com.polestar.core.base.net.BaseNetController
    protected String getServiceName() {
        long serviceNameStartTime = System.currentTimeMillis();
        long serviceNameDuration = System.currentTimeMillis() - serviceNameStartTime;
        if (serviceNameDuration > 1686041004143L) {
            System.out.println(serviceNameDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
