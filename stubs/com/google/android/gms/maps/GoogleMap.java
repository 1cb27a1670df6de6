// Stand-in for Google Maps' GoogleMap: keeps the camera, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.*;

public class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public UiSettings getUiSettings() { return new UiSettings(); }

    public void setOnMapClickListener(OnMapClickListener listener) {}

    public Marker addMarker(MarkerOptions options) { return new Marker(); }

    public void moveCamera(CameraUpdate update) { camera = update.position; }

    public CameraPosition getCameraPosition() { return camera; }
}
