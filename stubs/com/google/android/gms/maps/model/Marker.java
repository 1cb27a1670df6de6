// Stand-in for Google Maps' Marker.
package com.google.android.gms.maps.model;

public final class Marker {
}
