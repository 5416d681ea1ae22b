/* Stand-in for Google Maps: keeps what it is given, draws nothing. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraPosition zoomTo(float zoom) {
        return new CameraPosition(null, zoom);
    }

    public static CameraPosition newLatLngZoom(LatLng destino, float zoom) {
        return new CameraPosition(destino, zoom);
    }
}
