// Framework stand-in.
package com.socio.frame.provider.utils;

import android.text.*;
import android.text.style.*;
import android.view.View;
import android.widget.TextView;

public final class TextUtilsFrame {
    public static CharSequence makeColoredText(String text, int color, Integer typefaceStyle) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (typefaceStyle != null) span.setSpan(new StyleSpan(typefaceStyle), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static boolean isNotEmptyTrimmed(CharSequence text) { return text != null && text.toString().trim().length() > 0; }
    public static boolean isNotEmpty(String text) { return !TextUtils.isEmpty(text); }
    public static String trim(String text) { return text == null ? null : text.trim(); }

    public static void setTextByVisibility(String text, TextView view) {
        if (!TextUtils.isEmpty(text)) view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
