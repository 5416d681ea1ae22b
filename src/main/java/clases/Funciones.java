package clases;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fendalor.locfamlite.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class Funciones {

    public void mensaje(Context contexto, String texto) {
        new AlertDialog.Builder(contexto)
                .setMessage(texto)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void mensajeToast(Context contexto, String texto) {
        Toast.makeText(contexto, texto, Toast.LENGTH_LONG).show();
    }

    public String encriptarMD5(String texto) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(texto.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getIMEI(Context contexto) {
        TelephonyManager tm = (TelephonyManager) contexto.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /** Posts the pairs nombre, valor, ... to a page of the server that the "servidor" setting names. */
    public int enviarPost(Context contexto, String pagina, String... pares) throws Exception {
        String servidor = PreferenceManager.getDefaultSharedPreferences(contexto)
                .getString("servidor", contexto.getString(R.string.servidor));
        StringBuilder cuerpo = new StringBuilder();
        for (int i = 0; i + 1 < pares.length; i += 2) {
            cuerpo.append(i == 0 ? "" : "&").append(pares[i]).append('=')
                    .append(URLEncoder.encode(pares[i + 1] == null ? "" : pares[i + 1], "UTF-8"));
        }
        HttpURLConnection conexion = (HttpURLConnection) new URL(servidor + pagina).openConnection();
        conexion.setDoOutput(true);
        OutputStream salida = conexion.getOutputStream();
        salida.write(cuerpo.toString().getBytes("UTF-8"));
        salida.close();
        int codigo = conexion.getResponseCode();
        conexion.disconnect();
        return codigo;
    }
}
