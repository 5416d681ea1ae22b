package servicios;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import clases.Funciones;

/** Sends a command to the phone registered under an IMEI, through the server's enviarcmd.php. */
public class EnviarCMD extends AsyncTask<String, Void, Integer> {
    private static final String[] CAMPOS = {"cmd", "imei", "origen", "estado", "latitud", "longitud",
            "altitud", "velocidad", "acurancy"};
    private final Context contexto;

    public EnviarCMD(Context contexto) {
        this.contexto = contexto.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(String... valores) {
        String[] pares = new String[valores.length * 2];
        for (int i = 0; i < valores.length; i++) {
            pares[2 * i] = CAMPOS[i];
            pares[2 * i + 1] = valores[i];
        }
        try {
            return new Funciones().enviarPost(contexto, "enviarcmd.php", pares);
        } catch (Exception e) {
            Log.e("EnviarCMD", e.toString());
            return null;
        }
    }
}
