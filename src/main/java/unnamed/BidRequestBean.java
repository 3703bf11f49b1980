/*
 * Plain data classes that fastjson maps to and from a bid-request JSON object. The object has an
 * id, a list of impressions, app and device details, currencies and an extension block. Each
 * @JSONField name ties a field to its JSON key, so the Java names can differ from the wire keys.
 * The nested static classes mirror the nested JSON objects. The field layout matches the protobuf
 * request that GdtBidRequester builds.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequestBean {
    @JSONField(name = "id")
    public String requestId;

    /**
     * A list because the "imp" key holds a JSON array; the protobuf request in GdtBidRequester
     * adds exactly one impression.
     */
    @JSONField(name = "imp")
    public List<ImpBean> impressions;

    @JSONField(name = "app")
    public AppBean appInfo;

    @JSONField(name = "device")
    public DeviceBean deviceInfo;

    /**
     * The "cur" key is also an array, so several currencies can be sent; nothing in the shown code
     * fills it.
     */
    @JSONField(name = "cur")
    public List<String> currencies;

    @JSONField(name = "ext")
    public BidExtBean bidExt;

    public static class AppBean {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String packageName;

        @JSONField(name = "name")
        public String appName;
    }

    /**
     * The flags use Boolean rather than boolean, so a key missing from the JSON stays null and can
     * be told apart from an explicit false.
     */
    public static class BidExtBean {
        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;

        @JSONField(name = "opensdk_ver")
        public String opensdkVersion;

        @JSONField(name = "support_h265")
        public Boolean supportH265;

        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;
    }

    public static class DeviceBean {
        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ip")
        public String ipAddress;

        @JSONField(name = "ipv6")
        public String ipv6Address;

        /**
         * Primitive ints read 0 when "w" or "h" is absent, so a zero size cannot be told apart
         * from a missing one.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "devicetype")
        public String deviceType;

        @JSONField(name = "make")
        public String make;

        @JSONField(name = "model")
        public String model;

        /**
         * Set at construction from StringDecoder.decode; fastjson replaces it only when the JSON
         * has an "os" key, so the decoded value remains otherwise.
         */
        @JSONField(name = "os")
        public String operatingSystem= StringDecoder.decode(new byte[]{}, new byte[]{});

        @JSONField(name = "osv")
        public String osVersion;

        @JSONField(name = "language")
        public String language;

        @JSONField(name = "geo")
        public GeoBean geo;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "ext")
        public DeviceExtBean deviceExt;

        public static class DeviceExtBean {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            public String timeZone;
        }

        /**
         * Coordinates are kept as strings, so no number parsing or range check happens on "lat"
         * and "long".
         */
        public static class GeoBean {
            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "country")
            public String country;
        }
    }

    public static class ImpBean {
        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "video")
        public VideoBean video;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        public static class VideoBean {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            /**
             * Durations are Integer, unlike width and height, so a missing bound stays null
             * instead of 0.
             */
            @JSONField(name = "minduration")
            public Integer minDuration;

            @JSONField(name = "maxduration")
            public Integer maxDuration;
        }
    }
}
