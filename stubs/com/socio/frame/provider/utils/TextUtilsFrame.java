// Framework stand-in: text helpers.
package com.socio.frame.provider.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.ColorInt;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public final class TextUtilsFrame {
    public static CharSequence makeColoredText(String text, @ColorInt int color, Integer typefaceStyle) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        if (typefaceStyle != null) span.setSpan(new StyleSpan(typefaceStyle), 0, span.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static boolean isNotEmptyTrimmed(CharSequence text) { return text != null && text.toString().trim().length() > 0; }
    public static boolean isNotEmpty(String text) { return !TextUtils.isEmpty(text); }
    public static String trim(String text) { return text == null ? null : text.trim(); }

    public static void setTextByVisibility(String text, TextView textView) {
        boolean show = !TextUtils.isEmpty(text);
        if (show) textView.setText(text);
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
