// Framework stand-in: a screen that owns a MapView.
package com.socio.frame.provider.helper;

import androidx.annotation.Nullable;
import com.google.android.gms.maps.MapView;

public interface MapViewOwner {
    @Nullable MapView getMapView();
}
