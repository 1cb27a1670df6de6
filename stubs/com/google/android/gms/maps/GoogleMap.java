// Stand-in for Google Maps' GoogleMap: keeps the camera and the click listener, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.*;

public class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private OnMapClickListener clickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public UiSettings getUiSettings() { return new UiSettings(); }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    void tap() { if (clickListener != null) clickListener.onMapClick(camera.target); }

    /**
     * Ignores the options and draws nothing; Google Maps adds a visible marker.
     */
    public Marker addMarker(MarkerOptions options) { return new Marker(); }

    public void moveCamera(CameraUpdate update) { camera = update.position; }

    public CameraPosition getCameraPosition() { return camera; }
}
