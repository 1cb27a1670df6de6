/*
 * Reads build flags from resources through BaseApplication's instance, so it needs the application
 * to exist before the first call.
 */
package com.zalviren.carbon.provider.helper;

import com.socio.frame.core.BaseApplication;
import com.zalviren.carbon.R;

public final class CarbonAppInfoHelper {
    private CarbonAppInfoHelper() {
    }

    /**
     * White-label builds set the boolean resource white_label.
     */
    public static boolean isWhiteLabel() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.white_label);
    }
}
