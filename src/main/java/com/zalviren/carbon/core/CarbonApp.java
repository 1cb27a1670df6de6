/*
 * Application class that holds the app-wide dependency graph and tracks the activity in front. The
 * graph is built on the first getAppComponent call and then reused. The lifecycle callback
 * registered in onCreate records each FragmentActivity as it resumes, so helpers and presenters
 * can reach the current screen without being handed an activity.
 */
package com.zalviren.carbon.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.socio.frame.core.BaseApplication;
import com.zalviren.carbon.dagger.AppComponent;
import com.zalviren.carbon.dagger.AppModule;
import com.zalviren.carbon.dagger.DaggerAppComponent;

public class CarbonApp extends BaseApplication {
    private AppComponent appComponent;
    /**
     * Null until the first FragmentActivity resumes. No callback here clears it, so after that it
     * always holds the last resumed one.
     */
    private FragmentActivity currentActivity;

    public static CarbonApp getInstance() {
        return (CarbonApp) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered during onCreate, before any activity can resume, so the first screen is
        // already recorded.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Library screens such as Dexter's are plain activities.
                if (activity instanceof FragmentActivity) currentActivity = (FragmentActivity) activity;
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * Synchronized so that callers racing on the first call still build a single graph. AppModule
     * receives the application itself as its Context.
     */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        }
        return appComponent;
    }

    /**
     * The activity in front, for dialogs that helpers show and screens that presenters open.
     */
    public FragmentActivity getCurrentActivity() {
        return currentActivity;
    }
}
