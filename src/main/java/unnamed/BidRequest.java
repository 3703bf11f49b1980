/*
 * Holds the data model that fastjson serializes into a bid request body. Each @JSONField name sets
 * the exact JSON key, independent of the Java field name. The top level holds a list of
 * impressions, one App and one Device, and Device nests an optional Geo.
 * AdRequestClient.requestBid fills these objects. Fields it leaves untouched are sent at their
 * defaults: 0 for ints and omitted for null references.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest {
    /**
     * requestBid never sets the request id, auction type or test flag. They are sent as null, 0
     * and 0.
     */
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "sdktoken")
    public String sdkToken;

    @JSONField(name = "test")
    public int test;

    /**
     * Version, bundle and name come from the host app's metadata in requestBid.
     */
    public static class App {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "ver")
        public String version;
        @JSONField(name = "bundle")
        public String bundle;
        @JSONField(name = "orientation")
        public int orientation;
        @JSONField(name = "name")
        public String name;
    }

    /**
     * Impression id stays unset in requestBid. Only the placement and the display manager fields
     * are filled.
     */
    public static class Impression {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "placementid")
        public String placementId;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;
    }

    public static class Device {
        @JSONField(name = "ua")
        public String userAgent;
        /**
         * requestBid leaves ip, ipv6, ifa, geo and timezone null, so fastjson omits them by
         * default.
         */
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "devicetype")
        public int deviceType;
        @JSONField(name = "brand")
        public String brand;
        @JSONField(name = "make")
        public String make;
        @JSONField(name = "model")
        public String model;
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});
        @JSONField(name = "osv")
        public String osVersion;
        /**
         * w and h are filled separately from screenwidth and screenheight, and each pair can come
         * from a different screen measurement.
         */
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "language")
        public String language;
        @JSONField(name = "mccmnc")
        public String mccMnc;
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "imei")
        public String imei;
        @JSONField(name = "imeimd5")
        public String imeiMd5;
        @JSONField(name = "oaid")
        public String oaid;
        @JSONField(name = "oaidmd5")
        public String oaidMd5;
        @JSONField(name = "dpid")
        public String dpid;
        @JSONField(name = "dpidmd5")
        public String dpidMd5;
        @JSONField(name = "geo")
        public Geo geo;
        @JSONField(name = "timezone")
        public String timezone;
        @JSONField(name = "screenheight")
        public int screenHeight;
        /**
         * The wire key is taken from the annotation exactly as written. Renaming the Java field
         * does not change the JSON key.
         */
        @JSONField(name = "scrennwidth")
        public int screenWidth;

        public static class Geo {
            @JSONField(name = "accuracy")
            public String accuracy;
            @JSONField(name = "lat")
            public String lat;
            @JSONField(name = "lon")
            public String lon;
        }
    }

    /**
     * The public no-argument constructor lets fastjson create instances reflectively.
     */
    public BidRequest() {
    }

}
