/* Stand-in for Google Maps: keeps what it is given, draws nothing. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng posicion;
    public String titulo;

    public MarkerOptions position(LatLng posicion) {
        this.posicion = posicion;
        return this;
    }

    public MarkerOptions title(String titulo) {
        this.titulo = titulo;
        return this;
    }
}
