/* Stand-in for Google Maps: keeps what it is given, draws nothing. */
package com.google.android.gms.maps.model;

public final class Circle {
    public final LatLng centro;
    public final double radio;
    public int relleno;
    public int borde;
    public float grosor;

    public Circle(CircleOptions opciones) {
        centro = opciones.centro;
        radio = opciones.radio;
    }

    public void setFillColor(int color) {
        relleno = color;
    }

    public void setStrokeColor(int color) {
        borde = color;
    }

    public void setStrokeWidth(float ancho) {
        grosor = ancho;
    }
}
