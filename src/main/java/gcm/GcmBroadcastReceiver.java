package gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;

import clases.Funciones;
import clases.NotifyManager;

import com.fendalor.locfamlite.Inicio;
import com.fendalor.locfamlite.R;

import servicios.EnviarCMD;

/** Takes the pushes (startgps, startred, stopgps, stopred, estado) and this phone's location updates. */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context contexto, Intent intent) {
        String miImei = new Funciones().getIMEI(contexto);
        LocationManager lm = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
        SQLiteDatabase db = contexto.openOrCreateDatabase("datos.db", Context.MODE_PRIVATE, null);
        Location posicion = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        String cmd = "" + intent.getStringExtra("cmd");
        String origen = intent.getStringExtra("origen");
        String proveedor = cmd.endsWith("gps") ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (posicion != null) {
            String respondera = leer(db, "SELECT `imei` FROM `respondera`");
            if (respondera != null) {
                new EnviarCMD(contexto).execute("estado", respondera, miImei, "2",
                        "" + posicion.getLatitude(), "" + posicion.getLongitude(), "" + posicion.getAltitude(),
                        "" + posicion.getSpeed() * 3.6, "" + posicion.getAccuracy());
            }
        } else if (cmd.equals("startgps") || cmd.equals("startred")) {
            if (!lm.isProviderEnabled(proveedor)) {
                new EnviarCMD(contexto).execute("estado", origen, miImei, "3");
            } else {
                db.execSQL("DELETE FROM `respondera`");
                db.execSQL("INSERT INTO `respondera` (imei) VALUES (?)", new Object[]{origen});
                db.execSQL("DELETE FROM `servicioactivo`");
                db.execSQL("INSERT INTO `servicioactivo` (servicio) VALUES (?)", new Object[]{proveedor});
                if ("si".equals(leer(db, "SELECT `notificarlocalizar` FROM `configuraciones`"))) {
                    new NotifyManager().AlertaTracking(contexto, Inicio.class, contexto.getString(R.string.app_localizando),
                            contexto.getString(R.string.app_name), R.drawable.ic_launcher);
                }
                new EnviarCMD(contexto).execute("estado", origen, miImei, "1");
                lm.requestLocationUpdates(proveedor, 0, 0, actualizaciones(contexto));
            }
        } else if (cmd.equals("stopgps") || cmd.equals("stopred")) {
            lm.removeUpdates(actualizaciones(contexto));
            db.execSQL("DELETE FROM `respondera`");
            db.execSQL("DELETE FROM `servicioactivo`");
            ((NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
        } else if (cmd.equals("estado")) {
            db.execSQL("UPDATE `usuarios` SET `actual`=? WHERE `imei`=?", new Object[]{intent.getStringExtra("estado"), origen});
            if ("2".equals(intent.getStringExtra("estado"))) {
                db.execSQL("UPDATE `usuarios` SET `fecha`=datetime('now','localtime'), `latitud`=?, `longitud`=?,"
                        + " `altitud`=?, `velocidad`=?, `acurancy`=? WHERE `imei`=?",
                        new Object[]{intent.getStringExtra("latitud"), intent.getStringExtra("longitud"),
                                intent.getStringExtra("altitud"), intent.getStringExtra("velocidad"),
                                intent.getStringExtra("acurancy"), origen});
            }
        }
        db.close();
    }

    private static String leer(SQLiteDatabase db, String sql) {
        Cursor datos = db.rawQuery(sql, null);
        String valor = datos.moveToFirst() ? datos.getString(0) : null;
        datos.close();
        return valor;
    }

    private PendingIntent actualizaciones(Context contexto) {
        return PendingIntent.getBroadcast(contexto, 0, new Intent(contexto, GcmBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
