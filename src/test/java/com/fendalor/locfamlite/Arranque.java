package com.fendalor.locfamlite;

import org.junit.Test;
import org.robolectric.Robolectric;

import servidor.Servidor;

/** Starts the app in Robolectric from its launcher intent, with the server stand-in running (see README). */
public class Arranque extends Base {

    @Test
    public void arrancar() throws Exception {
        Inicio inicio = Robolectric.buildActivity(Inicio.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        System.out.println("Inicio abierta: " + inicio.getTitle() + "; servidor en " + Servidor.iniciar());
    }
}
