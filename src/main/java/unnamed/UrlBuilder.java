/*
 * Builds the URL strings the app hands to its network and page layers, and also offers two ARouter
 * navigation helpers and a marker check. Most builders follow one pattern: read the default code
 * from NetRequestParams for the application returned by AppSupportUtils, append a suffix field or
 * decoded literal and any caller arguments, percent-encode that whole value, and put a decoded
 * prefix in front. All literal text comes from StringDecoder.decode, either once at class
 * initialisation for the fields or on every call inside the methods. No field is ever reassigned,
 * so calls need no particular order; results vary only with the arguments, the default code,
 * NetRequestParams.isTypeOne() and ConfigKeys.configValue.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 构建工具类：通过拼接固定前缀与编码参数，生成各类业务接口与页面的最终 URL。
 */
public class UrlBuilder {

    /**
     * Each suffix is decoded once, in declaration order, when the class is first initialised, and
     * the same String is then reused by every call; the public ones can also be read by other
     * classes.
     */
    private static final String sessionKeySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tokenKeySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String shareSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String couponSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String accountSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String rangeSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String orderSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signedSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Public and appended after the default code by buildPageUrl, ahead of a decoded separator and
     * the page index.
     */
    public static final String pageSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String baseParamSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String encodingSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String routeSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String compositeSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String versionSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String priceSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String deviceSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categorySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String listSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String detailSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String searchSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String bannerSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String topicSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String activitySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String homeSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String feedSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String flagSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String memberSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Despite the name, this is appended after the default code in buildPayUrl, like the other
     * suffixes.
     */
    public static final String payPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String orderStatusSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tagSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categoryPathSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String reportSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String userSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by buildUserUrl, which appends it, and hasMarker, which looks for it inside a
     * finished URL.
     */
    public static final String markerSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String agreementSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String privacySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String helpSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pairSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String contactSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String prefixSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Passed as the second format argument in buildFormattedUriUrl, after the default code, not
     * used as the format pattern itself.
     */
    private static final String uriFormat = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns one of two decoded literals, chosen by whether the default code equals a third
     * decoded literal; nothing is encoded or appended.
     */
    public static String buildLoginUrl() {
        return NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()).equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Picks between two decoded literals using NetRequestParams.isTypeOne(), evaluated fresh on
     * each call.
     */
    public static String buildDeviceUrl() {
        return NetRequestParams.isTypeOne() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
     * plus signs; the whole default code plus suffix is encoded, so any slashes or ampersands in
     * it become percent escapes.
     */
    public static String buildMemberUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + memberSuffix);
    }

    public static String buildSignUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + deviceSuffix);
    }

    /**
     * Logs the finished URL at error level under a decoded tag and message, then returns the same
     * prefix plus encoded value; the value is encoded twice, once for the log and once for the
     * result, and both give the same text.
     */
    public static String logEncodedUrl() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + signSuffix;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + prefix + URLEncoder.encode(value));
        return prefix + URLEncoder.encode(value);
    }

    public static String buildOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + orderSuffix);
    }

    /**
     * The index is appended after a decoded separator and encoded with the rest, e.g. index 2 ends
     * the encoded value with the character 2.
     */
    public static String buildPageUrl(int index) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + pageSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
    }

    /**
     * Produces prefix + encoded value + decoded literal + encoded copy of prefix and raw value, so
     * the result carries the value once encoded on its own and once more as part of a whole
     * unencoded URL that is then encoded.
     */
    public static String buildSignedUrl(int index) {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + signedSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + index;
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + value);
            return prefix + URLEncoder.encode(value) + suffix;
    }

    /**
     * Assembles the result exactly as buildSignedUrl does, from the same signedSuffix and index,
     * differing only in its own decoded literals.
     */
    public static String buildTokenUrl(int index) {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + signedSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + index;
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + value);
            return prefix + URLEncoder.encode(value) + suffix;
    }

    public static String buildShareUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + shareSuffix);
    }

    /**
     * Encodes the same unencoded value that getBaseParams returns, so callers that need the raw
     * form can use getBaseParams directly.
     */
    public static String buildEncodedIdUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBaseParams());
    }

    public static String getBaseParams() {
        return NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + baseParamSuffix;
    }

    /**
     * Uses the two-argument URLEncoder.encode with a decoded charset name; if that charset is
     * unsupported, the stack trace is printed and encoded is null, so string concatenation returns
     * the prefix followed by the text null.
     */
    public static String buildCharsetUrl() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encoded;
        try {
            encoded = URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + encodingSuffix, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            encoded = null;
        }
        return prefix + encoded;
    }

    /**
     * ConfigKeys.configValue is read at each call and appended after routeSuffix inside the
     * encoded part.
     */
    public static String buildRouteUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + routeSuffix + ConfigKeys.configValue);
    }

    /**
     * The only builder here that puts ConfigKeys.configValue between two decoded literals without
     * the default code.
     */
    public static String buildConfigValueUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + ConfigKeys.configValue + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String buildVersionUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + versionSuffix);
    }

    /**
     * The double is turned into text by string concatenation, so 9.9 appends 9.9 and 10 appends
     * 10.0 before encoding.
     */
    public static String buildPriceUrl(double price) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + priceSuffix + price);
    }

    public static String buildCouponUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + couponSuffix);
    }

    public static String buildAccountUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + accountSuffix);
    }

    /**
     * The keyword is appended raw, outside the encoded part, followed by two decoded literals and
     * then the encoded default code, rangeSuffix and index; a null keyword is appended by
     * StringBuffer as the text null.
     */
    public static String buildQueryUrl(String keyword, int index) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(keyword).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + rangeSuffix + index)).toString();
    }

    /**
     * An inner StringBuffer joins the default code, compositeSuffix, keyword, start, end and flag
     * with decoded separators, and only that whole inner string is encoded; the boolean appears as
     * true or false, e.g. start 0, end 20, flag false gives 0, 20 and false.
     */
    public static String buildCompositeUrl(String keyword, int start, int end, boolean flag) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication())).append(compositeSuffix).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(keyword).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(start).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(end).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }

    /**
     * Uses the same compositeSuffix layout as buildCompositeUrl but with double prices, so
     * minPrice 0 and maxPrice 50 appear as 0.0 and 50.0.
     */
    public static String buildRangeUrl(String keyword, double minPrice, double maxPrice, boolean flag) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication())).append(compositeSuffix).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(keyword).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(minPrice).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(maxPrice).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }

    public static String buildLoginUrlSuffix() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + categorySuffix);
    }

    public static String buildKeywordUrlCategory() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + listSuffix);
    }

    public static String buildDetailUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + detailSuffix);
    }

    public static String buildSearchUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + searchSuffix);
    }

    /**
     * Adds a decoded separator and the keyword to the searchSuffix value; the keyword is encoded
     * together with the rest.
     */
    public static String buildKeywordUrl(String keyword) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + searchSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword);
    }

    public static String buildFeedUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + feedSuffix);
    }

    public static String buildFeedKeywordUrl(String keyword) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + feedSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword);
    }

    public static String buildBannerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + bannerSuffix);
    }

    public static String buildTopicUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + topicSuffix);
    }

    public static String buildActivityUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + activitySuffix);
    }

    public static String buildHomeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + homeSuffix);
    }

    /**
     * The flag is written as a digit, not a word: index 3 with flag true ends the encoded value
     * with 3, a decoded separator and 1; false gives 0.
     */
    public static String buildFlagUrl(int index, boolean flag) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + flagSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + index + StringDecoder.decode(new byte[]{}, new byte[]{}) + (flag ? 1 : 0));
    }

    public static String buildPayUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + payPrefix);
    }

    /**
     * The status int is appended directly after orderStatusSuffix with no separator.
     */
    public static String buildOrderStatusUrl(int status) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + orderStatusSuffix + status);
    }

    public static String buildCategoryUrl(String category) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + categoryPathSuffix + category);
    }

    public static String buildTagUrl(String tag) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + tagSuffix + tag);
    }

    /**
     * Both branches encode a decoded literal behind the same prefix, with
     * NetRequestParams.isTypeOne() choosing which literal; the default code is not used.
     */
    public static String buildSessionUrl() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (NetRequestParams.isTypeOne()) {
            return prefix + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
            return prefix + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Passing null takes the empty-path branch of buildFormattedUrl.
     */
    public static String buildDefaultUrl() {
        return buildFormattedUrl(null);
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, leaving out the separator and path;
     * the encoded value is placed into a decoded format pattern, and the result is that formatted
     * URL followed by a decoded literal and an encoded copy of the same formatted URL.
     */
    public static String buildFormattedUrl(String path) {
        String encoded = TextUtils.isEmpty(path) ? URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + UrlBuilder.userSuffix) : URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + UrlBuilder.userSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + path);
        String formatted = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(formatted);
        return formatted + suffix;
    }

    public static String buildUserUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + markerSuffix);
    }

    /**
     * The two ints are attached as extras under decoded keys, first then second, and navigation()
     * starts the route from the application context ARouter holds.
     */
    public static void navigateWithInts(int first, int second) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), first).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), second).navigation();
    }

    public static String buildAgreementUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + agreementSuffix);
    }

    /**
     * Same layout as buildSignedUrl: the encoded value, then a decoded literal and an encoded copy
     * of prefix plus raw value.
     */
    public static String buildPrivacyUrl() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + privacySuffix;
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + value);
            return prefix + URLEncoder.encode(value) + suffix;
    }

    /**
     * Built the same way as buildPrivacyUrl, with helpSuffix and its own decoded literals.
     */
    public static String buildHelpUrl() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + helpSuffix;
        String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + value);
            return prefix + URLEncoder.encode(value) + suffix;
    }

    /**
     * The arguments are appended in reverse order, second before first, each behind a decoded
     * separator, so swapping them at a call site changes the URL.
     */
    public static String buildPairUrl(String first, String second) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + pairSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + second + StringDecoder.decode(new byte[]{}, new byte[]{}) + first);
    }

    public static String buildContactUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + contactSuffix);
    }

    /**
     * Sends three boolean extras, true, false, true, under decoded keys, and the page string under
     * a fourth key; the page is passed as given, without encoding.
     */
    public static void navigateToPage(String page) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), page).navigation();
    }

    /**
     * A plain substring test for markerSuffix, the suffix buildUserUrl appends; a null url throws
     * NullPointerException.
     */
    public static boolean hasMarker(String url) {
        return url.contains(markerSuffix);
    }

    /**
     * Returns the default code, prefixSuffix and path with no prefix and no encoding, so the
     * caller must encode the path if needed.
     */
    public static String buildPrefixedUrl(String path) {
        return NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + prefixSuffix + path;
    }

    /**
     * The format gets five arguments in this order: default code, uriFormat, first, second and the
     * timestamp. Uri.encode escapes spaces as %20 rather than the plus sign that URLEncoder uses.
     */
    public static String buildFormattedUriUrl(String first, String second, long timestamp) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()), uriFormat, first, second, Long.valueOf(timestamp)));
    }

    /**
     * Encodes the same default code plus shareSuffix as buildShareUrl, behind a prefix decoded in
     * this method.
     */
    public static String buildFetchUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + shareSuffix);
    }

    /**
     * Uses a literal decoded at each call instead of a suffix field, with the same encoded layout
     * as the other builders.
     */
    public static String buildSyncUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestParams.getDefaultCode(AppSupportUtils.getApplication()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
