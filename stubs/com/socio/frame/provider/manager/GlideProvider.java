// Framework stand-in.
package com.socio.frame.provider.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.*;
import com.bumptech.glide.load.resource.bitmap.*;
import com.bumptech.glide.request.RequestOptions;
import com.socio.frame.core.BaseApplication;

public final class GlideProvider {
    public static void loadUrl(Context context, String url, ImageView imageView, RequestOptions... options) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        for (RequestOptions option : options) request = request.apply(option);
        request.into(imageView);
    }

    public static RequestOptions getRoundedCornerCenterCropRequestOption() { return roundedCenterCrop(8); }

    public static RequestOptions getRoundedCornerCenterCropRequestOption(int radius) {
        return roundedCenterCrop(BaseApplication.getInstance().getResources().getDimensionPixelSize(radius));
    }

    private static RequestOptions roundedCenterCrop(int px) {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, px)));
    }
}
