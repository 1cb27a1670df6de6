// Framework stand-in.
package com.socio.frame.provider.helper;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.socio.frame.core.BaseApplication;

public final class ResourceHelper {
    public static String getStringById(int id, Object... args) { return BaseApplication.getInstance().getString(id, args); }
    public static float getDimensionById(int id) { return BaseApplication.getInstance().getResources().getDimension(id); }
    public static Drawable getDrawable(int id) { return ContextCompat.getDrawable(BaseApplication.getInstance(), id); }
}
