/*
 * Replaces placeholder patterns in text with the app's channel id or its app label, and sorts
 * numeric channel ids into group values. resolveChannel works out the channel once from
 * AdCoreManager and keeps it in the static cachedChannel. replaceInTextView and replaceInString
 * both take their replacement from resolveChannel. replacePackageName reads the app label lazily
 * into cachedPackageName. mapToGroup and isInGroup14000 parse the channel as an int and test it
 * against fixed numeric ranges.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

public class ChannelReplacer {
    // 渠道标签匹配
    public static final String tagPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String packagePattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 分组15100
    public static String group15100 = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 分组14000
    public static String group14000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 分组15000
    public static String group15000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 分组-1-1499
    public static String group0To1499 = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 分组17400
    public static String group17400 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Filled on the first replacePackageName call that has a context. It is filled again only
     * while it is still empty.
     */
    private static String cachedPackageName;
    /**
     * Public and mutable. Once it holds a non-empty value, resolveChannel returns it without
     * asking AdCoreManager again, so a value set from outside overrides resolution.
     */
    public static String cachedChannel;


    /**
     * 替换TextView中的渠道标签
     */
    public static void replaceInTextView(TextView textView) {
        // Each method here reads the clock on entry. Before every return it prints the elapsed
        // milliseconds with a decoded suffix, only when they pass the fixed threshold. No return
        // value depends on this.
        long time = System.currentTimeMillis();
        if (textView == null) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002124L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        CharSequence text = textView.getText();
        // Only plain String text is rewritten. A styled CharSequence such as a Spanned is left
        // exactly as it is.
        if (text instanceof String) {
            // The channel is passed as a replaceAll replacement string, so a '$' or '\' inside it
            // would be read specially, not copied.
            textView.setText(((String) text).replaceAll(tagPattern, resolveChannel()));
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002124L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 替换字符串中的渠道标签
     */
    public static String replaceInString(String text) {
        long time = System.currentTimeMillis();
        // Null or empty input is returned unchanged, and the channel is not resolved.
        if (TextUtils.isEmpty(text)) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002124L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return text;
        }
        String replaced = text.replaceAll(tagPattern, resolveChannel());
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002124L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return replaced;
    }

    /**
     * Priority is: a non-empty channel from AdCoreManager params; otherwise a fixed substitute
     * when the raw AdCoreManager channel equals a fixed decoded value; otherwise the decoded
     * default.
     */
    public static String resolveChannel() {
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(cachedChannel)) {
            String cached = cachedChannel;

            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002124L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cached;
        }
        String channel = AdCoreManager.getChannel();
        String resolvedChannel = StringDecoder.decode(new byte[]{}, new byte[]{});

        // When params are null, the params channel counts as empty and resolution falls through to
        // the raw-channel comparison.
        String adConfigChannel = AdCoreManager.getParams() != null ? AdCoreManager.getParams().getChannel() : "";
        if (!TextUtils.isEmpty(adConfigChannel)) {
            resolvedChannel = adConfigChannel;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            resolvedChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // An empty result is stored too, but the isEmpty check at the top means the next call
        // resolves the channel again.
        cachedChannel = resolvedChannel;

        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002124L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resolvedChannel;
    }

    /**
     * 替换String中包含的包名占位符
     */
    public static String replacePackageName(Context context, String content) {
        long time = System.currentTimeMillis();
        // A null context or empty content returns the content as given, without loading the label.
        if (context == null || TextUtils.isEmpty(content)) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002124L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return content;
        }
        // Once a label is stored, later calls reuse it even when they pass a different context.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = AppUtils2.getAppLabel(context, context.getPackageName());
        }
        String replaced = content.replaceAll(packagePattern, cachedPackageName);

        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002124L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return replaced;
    }

    /**
     * 获取可用的分组渠道号
     */
    public static String mapToGroup(String channel) {
        long time = System.currentTimeMillis();
        // Null or blank input is returned as is. Text with surrounding spaces, such as " 14200",
        // fails parseInt, so it is also returned unchanged after its stack trace is printed.
        if (!StringUtils.isTrimEmpty(channel)) {
            try {
                int value = Integer.parseInt(channel);
                if (14000 <= value && value <= 14499) {
                    channel = group14000;
                } else if (15100 <= value && value <= 15999) {
                    channel = group15100;
                } else if (-1 <= value && value <= 1499) {
                    channel = group0To1499;
                } else if (15000 <= value && value <= 15099) {
                    channel = group15000;
                } else if (17400 <= value && value <= 17499) {
                    channel = group17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002124L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return channel;
    }

    /**
     * Uses the same 14000–14499 range as mapToGroup's first branch, but reads the raw
     * AdCoreManager channel, not the resolved or cached one.
     */
    public static boolean isInGroup14000() {
        long time = System.currentTimeMillis();
        try {
            int value = Integer.valueOf(AdCoreManager.getChannel());
            if (14000 <= value && value <= 14499) {
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1686041002124L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002124L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        } catch (NumberFormatException e) {
            long time3 = System.currentTimeMillis() - time;
            if (time3 > 1686041002124L) {
                System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }
}
