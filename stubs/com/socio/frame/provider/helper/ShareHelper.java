// Framework stand-in.
package com.socio.frame.provider.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.core.content.FileProvider;
import java.io.*;

public final class ShareHelper {
    public static void shareImageWithText(Activity activity, String text, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "shared"), file = new File(dir, "qr.png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e("ShareHelper", "shareImageWithText: cannot write " + file, e);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .putExtra(Intent.EXTRA_TEXT, text).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
