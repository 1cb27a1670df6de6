package com.zalviren.carbon.core;

import com.socio.frame.core.BaseApplication;
import com.zalviren.carbon.dagger.AppComponent;
import com.zalviren.carbon.dagger.AppModule;
import com.zalviren.carbon.dagger.DaggerAppComponent;

public class CarbonApp extends BaseApplication {
    private AppComponent appComponent;

    public static CarbonApp getInstance() {
        return (CarbonApp) BaseApplication.getInstance();
    }

    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        }
        return appComponent;
    }
}
