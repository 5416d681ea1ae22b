package com.fendalor.locfamlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import clases.NotifyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class PantallasTest extends Base {

    @Test
    public void tocarUnFamiliarLoActivaYAbreElMapa() {
        ejecutar("INSERT INTO usuarios (nombre,imei,actual) VALUES ('PEDRO','111','3'), ('ANA','222','2')");
        ejecutar("INSERT INTO usuario_activo (nombre,imei) VALUES ('ANA','222')");
        Usuarios usuarios = Robolectric.buildActivity(Usuarios.class).setup().get();
        shadowOf(usuarios.lista).performItemClick(1);
        assertEquals(Mapa.class.getName(), siguiente(usuarios));
        assertEquals("PEDRO 111 1", consulta("SELECT nombre||' '||imei||' '||COUNT(*) FROM usuario_activo"));
        assertEquals("0", consulta("SELECT actual FROM usuarios WHERE imei='111'"));
    }

    @Test
    public void elMenuAbreAgregarYMiLocIdYLaListaSeActualizaAlVolver() {
        ActivityController<Usuarios> control = Robolectric.buildActivity(Usuarios.class).setup();
        shadowOf(control.get()).clickMenuItem(R.id.usuarios_agregar_menu);
        assertEquals(AgregarUsuario.class.getName(), siguiente(control.get()));
        shadowOf(control.get()).clickMenuItem(R.id.usuarios_milocid_menu);
        assertEquals(MiLocId.class.getName(), siguiente(control.get()));
        ejecutar("INSERT INTO usuarios (nombre,imei) VALUES ('LUIS','333')");
        control.pause().resume();
        assertEquals("LUIS", control.get().lista.getItemAtPosition(0));
    }

    private AgregarUsuario agregar(String nombre, String imei, String cimei) {
        AgregarUsuario agregar = Robolectric.buildActivity(AgregarUsuario.class).setup().get();
        agregar.nombre_txt.setText(nombre);
        agregar.imei_txt.setText(imei);
        agregar.cimei_txt.setText(cimei);
        agregar.continuar_btn.performClick();
        return agregar;
    }

    @Test
    public void agregaUnFamiliarSoloConDatosValidosYNuevos() {
        agregar("luis", "", "333");
        assertEquals(app.getString(R.string.app_camposnecesarios), mensaje());
        agregar("luis", "333", "334");
        assertEquals(app.getString(R.string.app_locidnocoinciden), mensaje());
        assertTrue(agregar("luis", "333", "333").isFinishing());
        assertEquals("LUIS", consulta("SELECT nombre FROM usuarios WHERE imei='333'"));
        agregar("otro", "333", "333");
        assertEquals(app.getString(R.string.usuario_registrado), mensaje());
        assertEquals("1", consulta("SELECT COUNT(*) FROM usuarios"));
    }

    @Test
    public void miLocIdMuestraYComparteElImei() {
        MiLocId miLocId = Robolectric.buildActivity(MiLocId.class).setup().get();
        assertEquals(IMEI, "" + miLocId.imei_txt.getText());
        miLocId.continuar_btn.performClick();
        Intent compartir = shadowOf(miLocId).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " text/plain " + IMEI,
                compartir.getAction() + " " + compartir.getType() + " " + compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void laAyudaCargaSuPaginaYSigueLosEnlacesEnLaMismaVista() {
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        shadowOf(inicio).clickMenuItem(R.id.inicio_ayuda_menu);
        assertEquals(Ayuda.class.getName(), siguiente(inicio));
        Ayuda ayuda = Robolectric.buildActivity(Ayuda.class).setup().get();
        ShadowWebView web = shadowOf(ayuda.navegador);
        assertEquals("http://203.0.113.10/locfamlite/ayuda.php", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(ayuda.navegador, "http://x/y.php"));
        assertEquals("http://x/y.php", web.getLastLoadedUrl());
    }

    @Test
    public void lasNotificacionesAbrenLaActividadDada() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotifyManager().lanzarNotificacion(app, Usuarios.class, "mensaje", "titulo", R.drawable.ic_launcher);
        new NotifyManager().AlertaTracking(app, Mapa.class, "mensaje", "titulo", R.drawable.ic_launcher);
        Notification simple = shadowOf(nm).getNotification(1);
        Notification alerta = shadowOf(nm).getNotification(3);
        assertTrue((simple.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue((alerta.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Usuarios.class.getName(), shadowOf(simple.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Mapa.class.getName(), shadowOf(alerta.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
