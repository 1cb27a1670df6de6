// Framework stand-in.
package com.socio.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.*;
import androidx.core.content.ContextCompat;

public class DescriptionView extends WebView {
    public interface OverrideWebViewUrlCallback { boolean overrideUrl(WebView view, String url); }

    private OverrideWebViewUrlCallback callback;

    public DescriptionView(Context context) { this(context, null); }

    public DescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { return callback != null && callback.overrideUrl(view, url); }
        });
    }

    public void setOverrideWebViewUrlCallback(OverrideWebViewUrlCallback callback) { this.callback = callback; }
    public void setDescriptionBackgroundColor(int colorRes) { setBackgroundColor(ContextCompat.getColor(getContext(), colorRes)); }
    public void loadDescription(String html) { loadDataWithBaseURL(null, html, "text/html", "UTF-8", null); }
}
