package com.fendalor.locfamlite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import servidor.Servidor;

/** Points the app at the server stand-in, gives the phone an IMEI and creates the tables (Inicio). */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    static final String IMEI = "356938035643809";
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void preparar() throws Exception {
        Servidor.TOKENS.clear();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("servidor", Servidor.iniciar()).commit();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        Robolectric.buildActivity(Inicio.class).setup();
    }

    static void esperar(Callable<Boolean> condicion) throws Exception {
        for (int i = 0; i < 1000 && !condicion.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condicion.call());
    }

    Inicio registrar(String nombre, String password, String cpassword) {
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        inicio.nombre_txt.setText(nombre);
        inicio.password_txt.setText(password);
        inicio.cpassword_txt.setText(cpassword);
        inicio.continuar_btn.performClick();
        return inicio;
    }

    void ejecutar(String sql) {
        SQLiteDatabase db = app.openOrCreateDatabase("datos.db", Context.MODE_PRIVATE, null);
        db.execSQL(sql);
        db.close();
    }

    String consulta(String sql) {
        SQLiteDatabase db = app.openOrCreateDatabase("datos.db", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery(sql, null);
        String valor = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return valor;
    }

    static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String siguiente(Activity actividad) {
        return shadowOf(actividad).getNextStartedActivity().getComponent().getClassName();
    }
}
