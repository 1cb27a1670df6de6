// Framework stand-in.
package com.socio.frame.view.fragment.lifecycle;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.*;
import com.google.android.gms.maps.MapView;
import com.socio.frame.provider.helper.MapViewOwner;

public class MapViewFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    private final MapViewOwner owner;
    private MapView mapView;

    public MapViewFragmentLifecycleCallback(MapViewOwner owner) { this.owner = owner; }

    // The MapView is kept: the owner's bindings are cleared before its view-destroyed event.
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
