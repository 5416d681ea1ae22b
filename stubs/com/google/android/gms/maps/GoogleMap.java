/* Stand-in for Google Maps: keeps what it is given, draws nothing. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface CancelableCallback {
    }

    public final List<MarkerOptions> marcadores = new ArrayList<MarkerOptions>();
    public final List<Circle> circulos = new ArrayList<Circle>();
    private CameraPosition camara = new CameraPosition(null, 2);
    private boolean trafico;
    public int tipo = MAP_TYPE_NORMAL;

    public void setMapType(int tipo) {
        this.tipo = tipo;
    }

    public boolean isTrafficEnabled() {
        return trafico;
    }

    public void setTrafficEnabled(boolean trafico) {
        this.trafico = trafico;
    }

    public void addMarker(MarkerOptions opciones) {
        marcadores.add(opciones);
    }

    public Circle addCircle(CircleOptions opciones) {
        Circle circulo = new Circle(opciones);
        circulos.add(circulo);
        return circulo;
    }

    public void clear() {
        marcadores.clear();
        circulos.clear();
    }

    /** A change with no target keeps the current one. */
    public void moveCamera(CameraPosition cambio) {
        camara = new CameraPosition(cambio.target != null ? cambio.target : camara.target, cambio.zoom);
    }

    public void animateCamera(CameraPosition cambio, int milisegundos, CancelableCallback callback) {
        moveCamera(cambio);
    }

    public CameraPosition getCameraPosition() {
        return camara;
    }
}
