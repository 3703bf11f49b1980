/*
 * Merges query parameters into a URL. Keys that already have a non-empty value are rewritten in
 * place with a regex replacement. All remaining keys are appended in one pass with Uri.Builder.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * url拼接参数
 */
public class UrlParamMerger {

    /**
     * 合并参数
     */
    public static String mergeQueryParams(String originUrl, Map<String, String> paramsToAdd) {
        long time = System.currentTimeMillis();
        Uri originUri = Uri.parse(originUrl);

        // Built as a HashMap, so appended parameters come out in hash order, not in the order of
        // paramsToAdd.
        Map<String, String> paramsToAppend = new HashMap<>();
        for (Map.Entry<String, String> entryToAdd : paramsToAdd.entrySet()) {
            String keyToAdd = entryToAdd.getKey();
            // A key present with an empty value counts as absent, so it is appended and then
            // appears twice.
            if (TextUtils.isEmpty(originUri.getQueryParameter(keyToAdd))) {
                paramsToAppend.put(keyToAdd, entryToAdd.getValue());
            } else {
                // originUri was parsed before this loop, so presence checks always look at the
                // original URL, even after earlier rewrites.
                originUrl = replaceQueryParam(originUrl, keyToAdd, entryToAdd.getValue());
            }
        }

        if (paramsToAppend.size() > 0) {

            // Parsed again so the builder starts from the URL that already holds the in-place
            // replacements.
            Uri newUri = Uri.parse(originUrl);
            Uri.Builder builder = newUri.buildUpon();
            for (Map.Entry<String, String> entry : paramsToAppend.entrySet()) {
                String keyToAdd = entry.getKey();
                // The builder encodes appended values, while values written by replaceQueryParam
                // go into the string as given.
                builder.appendQueryParameter(keyToAdd, entry.getValue());
            }
            originUrl = builder.toString();
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return originUrl;
    }


    /**
     * queryName goes into the pattern unquoted, so its characters are read as regex syntax.
     * queryValue is a replaceAll replacement, so '$' or '\' inside it is special.
     */
    private static String replaceQueryParam(String originUrl, String queryName, String queryValue) {
        long time = System.currentTimeMillis();
        // A null or empty URL or name returns the URL unchanged.
        if (!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(queryName)) {
            originUrl = originUrl.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + queryName + StringDecoder.decode(new byte[]{}, new byte[]{}), queryName + StringDecoder.decode(new byte[]{}, new byte[]{}) + queryValue);
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return originUrl;
    }
}
