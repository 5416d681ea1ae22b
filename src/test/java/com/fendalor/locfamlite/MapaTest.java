package com.fendalor.locfamlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import servidor.Servidor;

public class MapaTest extends Base {
    ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    /** Registers this phone, adds it as MAMÁ, taps it and asks for a precise position. */
    private Mapa localizarme() throws Exception {
        registrar("yo", "clave", "clave");
        esperar(() -> Servidor.TOKENS.containsKey(IMEI));
        ejecutar("INSERT INTO usuarios (nombre,imei) VALUES ('MAMÁ','" + IMEI + "')");
        Usuarios usuarios = Robolectric.buildActivity(Usuarios.class).setup().get();
        shadowOf(usuarios.lista).performItemClick(0);
        Mapa mapa = Robolectric.buildActivity(Mapa.class, shadowOf(usuarios).getNextStartedActivity()).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        return mapa;
    }

    private static GoogleMap mapaDe(Mapa mapa) {
        return ((SupportMapFragment) mapa.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void localizaAUnFamiliarPorGpsYDetieneElSeguimiento() throws Exception {
        Mapa mapa = localizarme();
        esperar(() -> app.getString(R.string.app_online).equals(mapa.toolbar.getSubtitle()));
        Location posicion = new Location(LocationManager.GPS_PROVIDER);
        posicion.setLatitude(19.5);
        posicion.setSpeed(10);
        posicion.setAccuracy(30);
        gps.simulateLocation(posicion);
        esperar(() -> app.getString(R.string.app_posicion).equals(mapa.toolbar.getSubtitle()));
        GoogleMap mapaGoogle = mapaDe(mapa);
        assertEquals("MAMÁ\n VEL:36.0 Km/h", mapaGoogle.marcadores.get(0).titulo);
        assertEquals(30, mapaGoogle.circulos.get(0).radio, 1e-9);
        assertEquals(19.5, mapaGoogle.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17, mapaGoogle.getCameraPosition().zoom, 0);
        esperar(() -> gps.getLocationUpdatePendingIntents().isEmpty());
    }

    @Test
    public void sinGpsElFamiliarContestaQueNoLoTiene() throws Exception {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Mapa mapa = localizarme();
        esperar(() -> app.getString(R.string.app_usuariosingps).equals(mapa.textobarra_txt.getText().toString()));
        assertTrue(gps.getLocationUpdatePendingIntents().isEmpty());
    }

    @Test
    public void conNotificarLocalizarAvisaMientrasLoSiguenHastaElStop() throws Exception {
        ejecutar("UPDATE configuraciones SET notificarlocalizar='si'");
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        app.sendBroadcast(new Intent(push).putExtra("cmd", "startred").putExtra("origen", "999"));
        esperar(() -> shadowOf(nm).getNotification(3) != null);
        assertFalse(gps.getLocationUpdatePendingIntents(LocationManager.NETWORK_PROVIDER).isEmpty());
        app.sendBroadcast(new Intent(push).putExtra("cmd", "stopred").putExtra("origen", "invalido"));
        esperar(() -> shadowOf(nm).getNotification(3) == null);
        assertTrue(gps.getLocationUpdatePendingIntents().isEmpty());
        assertNull(consulta("SELECT imei FROM respondera"));
    }

    @Test
    public void elMenuCambiaTraficoYTipoDeMapaYBuscaDeNuevo() throws Exception {
        Mapa mapa = Robolectric.buildActivity(Mapa.class).setup().get();
        GoogleMap mapaGoogle = mapaDe(mapa);
        shadowOf(mapa).clickMenuItem(R.id.mapa_trafico_menu);
        assertTrue(mapaGoogle.isTrafficEnabled());
        shadowOf(mapa).clickMenuItem(R.id.mapa_trafico_menu);
        assertFalse(mapaGoogle.isTrafficEnabled());
        shadowOf(mapa).clickMenuItem(R.id.mapa_vistamapa_menu);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mapaGoogle.tipo);
        shadowOf(mapa).clickMenuItem(R.id.mapa_buscar_menu);
        assertEquals(app.getString(R.string.app_quelocalizacion),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        mapa.onPause();
        shadowOf(mapa.getMainLooper()).idle();
        mapaGoogle.addMarker(null);
        Thread.sleep(1500);
        shadowOf(mapa.getMainLooper()).idle();
        assertEquals(1, mapaGoogle.marcadores.size());
    }
}
