// Framework stand-in: forwards its owner fragment's lifecycle to the owner's MapView.
package com.socio.frame.view.fragment.lifecycle;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.maps.MapView;
import com.socio.frame.provider.helper.MapViewOwner;

public class MapViewFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    private final MapViewOwner owner;
    private MapView mapView;

    public MapViewFragmentLifecycleCallback(MapViewOwner owner) { this.owner = owner; }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
        if (f != owner) return;
        mapView = owner.getMapView();
        if (mapView != null) mapView.onCreate(null);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) { if (f == owner && mapView != null) mapView.onResume(); }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) { if (f == owner && mapView != null) mapView.onPause(); }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        if (f != owner || mapView == null) return;
        mapView.onDestroy();
        mapView = null;
    }
}
