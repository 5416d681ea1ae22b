/* Stand-in for Google Maps: keeps what it is given, draws nothing. */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng centro;
    double radio;

    public CircleOptions center(LatLng centro) {
        this.centro = centro;
        return this;
    }

    public CircleOptions radius(double radio) {
        this.radio = radio;
        return this;
    }
}
