/*
 * Sends bid requests as a process-wide singleton network controller. requestBid builds a
 * BidRequest from the placement, app metadata, device identifiers, screen size, SIM operator and
 * network type. It serializes the request with fastjson and POSTs it as JSON through NetRequest.
 * The request runs asynchronously, and the Volley success or error listener later routes to
 * handleResponse or handleError. Those two methods turn the outcome into a BidResponse or an error
 * message for the caller's ResponseCallback.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.net.BaseNetController;
import com.polestar.core.base.net.NetRequest;
import com.polestar.core.base.net.NetUrls;
import com.polestar.core.base.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestClient extends BaseNetController {

    /**
     * The holder class makes the JVM build the instance lazily and thread-safely, on the first
     * call to getInstance.
     */
    private static class InstanceHolder {
        private static final AdRequestClient instance = new AdRequestClient();
    }

    public static AdRequestClient getInstance() {
        long startTime = System.currentTimeMillis();
        AdRequestClient adRequestClient = InstanceHolder.instance;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041003278L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adRequestClient;
    }

    /**
     * The base controller takes the context from AdCoreManager. That context must be set before
     * getInstance is first called.
     */
    private AdRequestClient() {
        super(AdCoreManager.getContext());
    }

    @Override
    protected String getServiceName() {
        long startTime = System.currentTimeMillis();
        String result = null;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1686041003279L) {
            long elapsed = endTime - startTime;
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns at once, without waiting for the network. The callback fires later on success or
     * failure. If the JSON body cannot be built, no request is made and the callback is never
     * called.
     */
    public final void requestBid(String appId, String placementId, String sdkToken, ResponseCallback<BidResponse> callback) {
        long startTime=System.currentTimeMillis();
        BidRequest bidRequest = new BidRequest();
        // Every bid request carries exactly one impression, for the given placement.
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.placementId = placementId;
        impression.displayManager = StringDecoder.decode(new byte[]{}, new byte[]{});
        impression.displayManagerVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
        impression.bidFloorCur = StringDecoder.decode(new byte[]{}, new byte[]{});
        List<BidRequest.Impression> impressions = new ArrayList<>();
        impressions.add(impression);
        bidRequest.impressions = impressions;
        BidRequest.App app = new BidRequest.App();
        app.id = appId;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = DeviceInfo2.getWebAgent();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        // The width comes from the app's usable screen width, while the height is the full screen
        // height. The screenHeight and screenWidth fields below both use full-screen values.
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode(new byte[]{}, new byte[]{});
        String simOperatorByMnc = PhoneUtils.getSimOperatorByMnc();
        int operatorHash = simOperatorByMnc.hashCode();
        // index of the recognised SIM operator, -1 if none matches
        int operatorIndex;
        // Three known operator strings are told apart by hash and then confirmed with equals. They
        // map to indices 0, 1 and 2. Anything else gives -1.
        if (operatorHash != 618558396) {
            if (operatorHash != 618596989) {
                if (operatorHash == 618663094 && simOperatorByMnc.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    operatorIndex = 1;
                } else {
                    operatorIndex = -1;
                }
            } else {
                if (simOperatorByMnc.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    operatorIndex = 0;
                } else {
                    operatorIndex = -1;
                }
            }
        } else {
            if (simOperatorByMnc.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                operatorIndex = 2;
            } else {
                operatorIndex = -1;
            }
        }
        // With index -1, mccMnc stays null. fastjson leaves null fields out by default.
        if (operatorIndex == 0) {
            device.mccMnc = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (operatorIndex == 1) {
            device.mccMnc = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (operatorIndex == 2) {
            device.mccMnc = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Ethernet maps to 101 and Wi-Fi to 100. 2G, 3G and 4G map to 2, 3 and 4. Any other type
        // maps to 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }
        device.imei = DeviceInfo2.getImei(AdCoreManager.getContext());
        // Each raw identifier is paired with a HashUtils digest of the same value, so both forms
        // are sent.
        device.imeiMd5 = HashUtils.hash(device.imei);
        device.oaid = AdCoreManager.getMdidInfo().getOaid();
        device.oaidMd5 = HashUtils.hash(device.oaid);
        device.dpid = DeviceInfo2.getUniqueId(AdCoreManager.getContext());
        device.dpidMd5 = HashUtils.hash(device.dpid);
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();
        bidRequest.device = device;
        bidRequest.sdkToken = sdkToken;
        String url = NetUrls.buildUrl(NetUrls.getBaseUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // fastjson applies the @JSONField names to build the JSON text. That text is then
            // re-parsed into an org.json object, because NetRequest takes that type.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            ((NetRequest) NetRequest.requestBuilder(context).url(url).json(jsonObject).method(Request.Method.POST)
                    .success((Response.Listener<JSONObject>) response -> handleResponse(callback, response))
                    .fail((Response.ErrorListener) error -> handleError(callback, error)).build()).request();
        } catch (JSONException e) {
            // the request is not sent if the body cannot be built
        }
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041003279L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Converts the response to text and binds it to BidResponse with fastjson. Keys that match no
     * field are ignored.
     */
    private static void handleResponse(ResponseCallback callback, JSONObject jsonObject) {
        long startTime=System.currentTimeMillis();
        callback.onSuccess(JSON.parseObject(jsonObject.toString(), BidResponse.class));
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041003279L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the Volley error's message is passed on, and it may be null.
     */
    private static void handleError(ResponseCallback callback, VolleyError volleyError) {
        long startTime=System.currentTimeMillis();
        callback.onFailure(volleyError.getMessage());
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041003279L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
