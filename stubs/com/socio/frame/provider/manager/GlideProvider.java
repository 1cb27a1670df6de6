// Framework stand-in: Glide image loading.
package com.socio.frame.provider.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.annotation.DimenRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.socio.frame.core.BaseApplication;

public final class GlideProvider {
    public static void loadUrl(Context context, String url, ImageView imageView, RequestOptions... options) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        for (RequestOptions option : options) request = request.apply(option);
        request.into(imageView);
    }

    public static RequestOptions getRoundedCornerCenterCropRequestOption() { return roundedCenterCrop(8); }

    public static RequestOptions getRoundedCornerCenterCropRequestOption(@DimenRes int radius) {
        return roundedCenterCrop(BaseApplication.getInstance().getResources().getDimensionPixelSize(radius));
    }

    private static RequestOptions roundedCenterCrop(int radiusPx) {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)));
    }
}
