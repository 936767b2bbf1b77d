/*
 * Static helpers that set TextView text with null handling, color the first occurrence of a
 * substring, and strip tags, &nbsp; and "null" text from strings. Both null and the literal string
 * "null" are treated as empty.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

public class TextHelper {

    public static void setTextSafe(TextView textView, String content) {
        textView.setText(nullToEmpty(content));
    }

    public static void setIntText(TextView textView, int number) {
        textView.setText(String.valueOf(number));
    }

    /**
     * String.valueOf keeps Java's double format, so 2 shows as "2.0".
     */
    public static void setDoubleText(TextView textView, double txt) {
        textView.setText(String.valueOf(txt));
    }

    public static void setHighlightText(TextView textView, String text, String highlight) {
        setHighlightTextColor(textView, text, highlight, "#5f5f5f");
    }

    /**
     * Only the first occurrence of highlight is colored: "total 5" with "5" colors index 6 to 7,
     * and no match leaves the text plain. Color.parseColor throws on an unparsable colorHex.
     * EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color.
     */
    public static void setHighlightTextColor(TextView textView, String text, String highlight, String colorHex) {
        String str = nullToEmpty(text);
        ColorStateList foregroundColorSpan = ColorStateList.valueOf(Color.parseColor(colorHex));
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        int start = str.indexOf(highlight);
        if (start >= 0) {
            spanStr.setSpan(new TextAppearanceSpan(null, 0, 0, foregroundColorSpan, null), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spanStr);
    }

    /**
     * Same steps as setHighlightTextColor, but with a ready color int instead of a hex string.
     */
    public static void setHighlightTextColorValue(TextView textView, String text, String highlight, int colorHex) {
        String str = "";
        if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
            str = text;
        }
        ColorStateList foregroundColorSpan = ColorStateList.valueOf(colorHex);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        int start = str.indexOf(highlight);
        if (start >= 0) {
            spanStr.setSpan(new TextAppearanceSpan(null, 0, 0, foregroundColorSpan, null), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spanStr);
    }

    public static String nullToEmpty(String target) {
        if (target == null || "null".equals(target)) {
            return "";
        }
        return target;
    }

    /**
     * Replaces every "null" with two quote characters, so {"a":null} becomes {"a":""}; text must
     * not be null.
     */
    public static String removeNullText(String text) {
        Pattern REMOVE_NULL_TEXT = Pattern.compile("(?:null)");
        return REMOVE_NULL_TEXT.matcher(text).replaceAll("\"\"");
    }

    /**
     * Maps null or "null" input to empty, removes tags as stripHtml does, and also removes every
     * "null" substring.
     */
    public static String stripHtmlAndNull(String string) {
        return nullToEmpty(string).replaceAll("<([^>]*)|</([^>]*)|(?:<|</|>|&nbsp;|null)", "");
    }

    /**
     * Deletes each "<" up to but not including the next ">", then removes stray "<", ">" and
     * "&nbsp;". For example, "<b>hi</b>&nbsp;" becomes "hi".
     */
    public static String stripHtml(String string) {

        return string.replaceAll("<([^>]*)|</([^>]*)|(?:<|</|>|&nbsp;)", "");
    }
}
