package com.zalviren.carbon.provider.manager.analytics;

import androidx.fragment.app.Fragment;

import com.socio.frame.provider.helper.Logger;

import javax.inject.Inject;

/**
 * Reports the screens a user opens. No analytics service is wired in, so the reports go to the log.
 */
public class CarbonAnalyticsManager {
    private static final String TAG = "CarbonAnalyticsManager";

    @Inject
    public CarbonAnalyticsManager() {
    }

    public void setScreenName(Fragment fragment, String screenName, String screenClass) {
        Logger.d(TAG, "screen " + screenName + " (" + screenClass + ") in " + fragment.getActivity());
    }

    public void setComponentScreen(Fragment fragment, long componentId, String screenClass) {
        Logger.d(TAG, "component " + componentId + " (" + screenClass + ") in " + fragment.getActivity());
    }
}
