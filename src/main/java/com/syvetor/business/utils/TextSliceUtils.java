/*
 * Pulls one substring out of page text, taken from just after a decoded start marker up to a
 * decoded end marker.
 */
package com.syvetor.business.utils;

import com.syvetor.vipgift.StringDecoder;

//备注：页面文字切割工具类
public class TextSliceUtils {

    //截取起始标记之后（偏移 6 个字符）、结束标记之前的内容
    public static String extractValue(String html) {
        String startTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        int startIndex = html.indexOf(startTag);
        if (startIndex != -1) {
            int endIndex = html.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (endIndex != -1) {
                // Skips six characters past the start marker's index. The end marker is searched
                // from the start of the text, so if its first occurrence lies at or before that
                // point, its last occurrence is tried instead.
                if (startIndex + 6 < endIndex) {
                    return html.substring(startIndex + 6, endIndex);
                }
                endIndex = html.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (endIndex != -1 && (startIndex + 6 < endIndex)) {
                    return html.substring(startIndex + 6, endIndex);
                }
            }
            // With no usable end marker, everything after the six skipped characters is returned.
            return html.substring(startIndex + 6);
        }
        // Null means the start marker was not found.
        return null;
    }

}
