// Framework stand-in: resource lookups.
package com.socio.frame.provider.helper;

import android.graphics.drawable.Drawable;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import com.socio.frame.core.BaseApplication;

public final class ResourceHelper {
    public static String getStringById(@StringRes int id, Object... args) {
        return BaseApplication.getInstance().getString(id, args);
    }

    public static float getDimensionById(@DimenRes int id) {
        return BaseApplication.getInstance().getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(BaseApplication.getInstance(), id);
    }
}
