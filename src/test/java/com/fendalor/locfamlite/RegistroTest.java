package com.fendalor.locfamlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import servidor.Servidor;

public class RegistroTest extends Base {
    static final String MD5_CLAVE = "fbc71ce36cc20790f2eeed2197898e71";

    @Test
    public void registraElTelefonoYSuTokenLlegaAlServidor() throws Exception {
        assertEquals(Usuarios.class.getName(), siguiente(registrar(" ana ", "clave", "clave")));
        assertEquals("Bienvenido ANA", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5_CLAVE, consulta("SELECT password FROM misdatos WHERE nombre='ANA' AND imei='" + IMEI + "'"));
        esperar(() -> Servidor.TOKENS.containsKey(IMEI));
        assertEquals(consulta("SELECT gcm FROM misdatos"), Servidor.TOKENS.get(IMEI));
    }

    @Test
    public void noRegistraConCamposVaciosNiPasswordsDistintas() {
        registrar("ana", "", "clave");
        assertEquals(app.getString(R.string.app_camposnecesarios), mensaje());
        registrar("ana", "clave", "otra");
        assertEquals(app.getString(R.string.inicio_passnocoinciden), mensaje());
        assertNull(consulta("SELECT * FROM misdatos"));
    }

    @Test
    public void alVolverPideLaPassword() {
        ejecutar("INSERT INTO misdatos (nombre,password) VALUES ('ANA','" + MD5_CLAVE + "')");
        assertEquals(Password.class.getName(), siguiente(Robolectric.buildActivity(Inicio.class).setup().get()));
        assertEquals("Bienvenido ANA", ShadowToast.getTextOfLatestToast());
        Password password = Robolectric.buildActivity(Password.class).setup().get();
        password.continuar_btn.performClick();
        assertEquals(app.getString(R.string.app_camposnecesarios), mensaje());
        password.password_txt.setText("otra");
        password.continuar_btn.performClick();
        assertEquals(app.getString(R.string.password_incorrecto), mensaje());
        password.password_txt.setText("clave");
        password.continuar_btn.performClick();
        assertEquals(Usuarios.class.getName(), siguiente(password));
        assertTrue(password.isFinishing());
    }
}
