/* Stand-in for Google Maps: keeps what it is given, draws nothing. */
package com.google.android.gms.maps.model;

public final class Circle {
    public final LatLng centro;
    public final double radio;

    public Circle(CircleOptions opciones) {
        centro = opciones.centro;
        radio = opciones.radio;
    }

    public void setFillColor(int color) {
    }

    public void setStrokeColor(int color) {
    }

    public void setStrokeWidth(float ancho) {
    }
}
