// Framework stand-in.
package com.socio.frame.provider.helper;

import androidx.annotation.Nullable;
import com.google.android.gms.maps.MapView;

public interface MapViewOwner { @Nullable MapView getMapView(); }
