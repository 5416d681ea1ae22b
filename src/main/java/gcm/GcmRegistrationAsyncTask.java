package gcm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import clases.Funciones;

import com.fendalor.locfamlite.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmRegistrationAsyncTask extends AsyncTask<String, Void, String> {
    private final Context contexto;

    public GcmRegistrationAsyncTask(Context contexto) {
        this.contexto = contexto.getApplicationContext();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String token = GoogleCloudMessaging.getInstance(contexto)
                    .register(contexto.getString(R.string.gcm_sender_id));
            SQLiteDatabase db = contexto.openOrCreateDatabase("datos.db", Context.MODE_PRIVATE, null);
            db.execSQL("UPDATE `misdatos` SET `gcm`=?", new Object[]{token});
            Cursor datos = db.rawQuery("SELECT `imei`,`nombre` FROM `misdatos`", null);
            String imei = datos.moveToFirst() ? datos.getString(0) : null;
            String nombre = imei != null ? datos.getString(1) : null;
            datos.close();
            db.close();
            new Funciones().enviarPost(contexto, "registrar.php", "imei", imei, "nombre", nombre, "gcm", token);
            return token;
        } catch (Exception e) {
            Log.e("GCM", e.toString());
            return null;
        }
    }
}
