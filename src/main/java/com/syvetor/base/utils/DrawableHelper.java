/*
 * Loads resource drawables with their bounds already set, and appends a suffix to URL strings,
 * using marker strings from StringDecoder.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.StringDecoder;

public class DrawableHelper {
    public static Drawable loadBoundedDrawable(Context context, int resId) {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(resId);
        // Bounds at intrinsic size let callers draw the drawable without calling setBounds
        // themselves.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static String appendSuffixIfMissing(String url) {
        // The URL comes back unchanged unless it contains the first marker and neither of the
        // other two.
        if (!url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return url;
        }
        return url + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
