/*
 * Formats text for display. It hard-wraps a string into a TextView by measured character widths,
 * strips patterns with cleanText, tests a whole-string pattern, builds size, colour and
 * strikethrough spans, rounds prices to two places and shortens large counts. Regex patterns and
 * format strings are decoded by StringDecoder on each call. The helpers are static and
 * independent, except that the price formatters end in formatDouble and the wrapping path runs
 * through cleanText.
 */
package com.syvetor.base.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {

    /**
     * A width of 0 makes setWrappedTextWidth measure the TextView itself to find the line width.
     */
    public static void setWrappedText(TextView textView, String text) {
        setWrappedTextWidth(textView, text, 0);
    }

    /**
     * Measurement uses the raw text, but wrapping uses the cleaned text. With UNSPECIFIED specs,
     * lineWidth is the width the view wants for the raw text minus its horizontal padding. A
     * result of zero or less shows the raw text unwrapped.
     */
    public static void setWrappedTextWidth(TextView textView, String text, int suggestionWidth) {
        String cleaned = cleanText(text);
        int lineWidth;
        Paint paint = textView.getPaint();
        if (suggestionWidth == 0) {
            textView.setText(text);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(spec, spec);
            lineWidth = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        } else {
            lineWidth = suggestionWidth;
        }
        if (lineWidth <= 0) {
            textView.setText(text);
            return;
        }
        // 按照换行符将内容分隔，然后按照行宽来分隔layout
        String[] lines = cleaned.replaceAll("\r", "").split("\n");
        StringBuilder out = new StringBuilder();
        // Each source line is appended whole if its measured width fits; otherwise it is rebuilt
        // character by character, with breaks inserted.
        for (String line : lines) {
            if (paint.measureText(line) <= lineWidth) {
                out.append(line);
            } else {
                float width = 0;
                // On overflow a break is appended, width resets and i steps back so the same
                // character starts the new row. With lineWidth 20 and 8-wide characters, widths 8
                // and 16 fit, 24 overflows, and the third character reopens a row at 8.
                for (int i = 0; i != line.length(); ++i) {
                    char ch = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(ch));
                    width += charWidth;
                    // 行首字符即使超出行宽也放入当前行，避免死循环
                    if (width <= lineWidth || width == charWidth) {
                        out.append(ch);
                    } else {
                        out.append("\n");
                        width = 0;
                        --i;
                    }
                }
            }
            // Every line gets a trailing newline, and the last one is removed below, so empty
            // cleaned text yields the empty string.
            out.append("\n");
        }
        if (!cleaned.endsWith("\n")) {
            out.deleteCharAt(out.length() - 1);// remove last line-break
        }
        textView.setText(out.toString());
    }

    /**
     * Applies four decoded regex replacements and then one decoded pattern removal, in this fixed
     * order, and trims whitespace at both ends; a null text throws.
     */
    public static String cleanText(String text) {
        text = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        text = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        text = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        text = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher m = p.matcher(text);
        text = m.replaceAll("");
        return text.trim();
    }

    /**
     * 检测字符串是否完全匹配规则
     *
     * @param inputStr 输入的字符串
     * @return 如果是则返回true，否则返回false
     */

    public static boolean matchesPattern(String inputStr) {
        // Uses matches, so the whole input must fit the decoded pattern; the pattern is recompiled
        // on every call.
        return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(inputStr).matches();
    }


    /**
     * If the default double text ends in a decoded suffix, the value is cast to int, which drops
     * any fraction; otherwise the default text is returned.
     */
    public static String formatDouble(double value) {
        String s = String.valueOf(value);
        if (s.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return String.valueOf((int) value);
        } else {
            return s;
        }
    }

    /**
     * 设置文字大小Span
     */
    public static SpannableStringBuilder spanWithSize(CharSequence text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(text));
        // Spans are added only for two or more characters, so a one-character text comes back
        // unstyled; AbsoluteSizeSpan with one argument sizes in pixels.
        if (builder.length() > 1) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
            builder.setSpan(sizeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    public static SpannableStringBuilder spanTwoSizes(CharSequence text1, int size1, CharSequence text2, int size2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(text1)).append(SpannableString.valueOf(text2));
        if (builder.length() > 1) {
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(size1);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(size2);
            // size1 covers [0, text1.length()) and size2 covers the rest, up to the end of the
            // builder.
            builder.setSpan(sizeSpan1, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan2, text1.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    public static SpannableStringBuilder spanTwoColors(CharSequence content, int divider, int startColor, int endColor) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(content);
        // divider is the split index: characters before it get startColor, the rest get endColor;
        // it must lie within 0..length or setSpan throws.
        if (content.length() > 1) {
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(startColor);
            ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(endColor);
            builder.setSpan(foregroundSpan, 0, divider, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(foregroundSpan2, divider, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    public static CharSequence appendStrikethrough(CharSequence prefix, CharSequence struckText) {
        // Concatenation through String turns both parts into plain text, dropping any spans they
        // carried; the strikethrough covers only the struckText part.
        CharSequence text = prefix + "" + struckText;
        if (text.length() > 1) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new StrikethroughSpan(), prefix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
        return text;
    }


    public static CharSequence formatPrice(double price) {
        // Negatives and NaN become 0; BigDecimal then rounds half up to two places, so 3.14159
        // becomes 3.14 before formatDouble.
        price = price > 0 ? price : 0;
        price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return formatDouble(price);
    }


    public static CharSequence formatPriceExact(double price) {
        // Unlike formatPrice there is no clamping, so negatives keep their sign, and NaN or
        // infinity makes BigDecimal throw NumberFormatException.
        price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return formatDouble(price);
    }


    /**
     * Thresholds are checked from the largest down: a count of a million or more is divided by
     * 1,000,000 and one of ten thousand or more by 10,000. Either result goes to a decoded format,
     * so 2500000 passes 2.5. Smaller counts return the input string unchanged, and null or
     * non-integer input returns "".
     */
    public static String formatLargeCount(String countStr) {
        try {
            int count = Integer.parseInt(countStr);
            if (count >= 1000000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), count / 1000000d);
            }
            if (count >= 10000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), count / 10000d);
            }
            return countStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 超过一万时按万为单位格式化
     */
    public static String formatWanCount(String countStr) {
        // Only the ten-thousand step applies here: "123456" passes 12.3456 to the decoded format,
        // "9999" is returned as is, and unparsable input gives "".
        try {
            int count = Integer.parseInt(countStr);
            if (count >= 10000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), count / 10000d);
            }
            return countStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
