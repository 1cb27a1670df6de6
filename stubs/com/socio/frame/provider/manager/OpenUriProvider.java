// Framework stand-in.
package com.socio.frame.provider.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.socio.frame.core.BaseApplication;
import javax.inject.Inject;

public class OpenUriProvider {
    @Inject public OpenUriProvider() { }

    public void openUrl(String url) {
        BaseApplication.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openGoogleMaps(Activity activity, String lat, String lng, String name) {
        String point = lat + "," + lng;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(name) + ")")));
    }
}
