// Framework stand-in.
package com.socio.frame.provider.helper;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionHelper {
    public static void showSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Permissions required").setMessage("Grant the permissions in the app settings.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel()).show();
    }
}
