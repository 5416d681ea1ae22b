/*
 * Posts status-bar notifications that open a given activity when tapped. Both methods build the
 * notification the same way: icon, title, a vibration pattern, all default alerts and a tap
 * intent. They differ only in id, pattern length and flags. lanzarNotificacion uses id 1 and is
 * removed when tapped, while AlertaTracking uses id 3 and stays as an ongoing event. Posting again
 * with the same id replaces the earlier notification of that kind.
 */
package clases;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotifyManager {

    public void lanzarNotificacion(Context contexto, Class<?> ClaseAbre,
            String mensajelargo, String titulo, int icono) {
        // With a fixed id of 1, each call replaces the previous notification posted here instead
        // of adding another one.
        final int SIMPLE_NOTIFICATION_ID = 1;

        NotificationManager mNotificationManager = (NotificationManager) contexto
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notifyDetails = new Notification(icono, titulo,
                System.currentTimeMillis());
        // Values alternate wait and vibrate times in milliseconds, starting with a wait: 100 off,
        // 100 on, 200 off, 300 on.
        long[] vibrate = { 100, 100, 200, 300 };
        notifyDetails.vibrate = vibrate;

        notifyDetails.defaults = Notification.DEFAULT_ALL;
        notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent notifyIntent = new Intent(contexto, ClaseAbre);

        // Needed because the context may not be an activity, and starting an activity from outside
        // one requires a new task.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(contexto, 0,
                notifyIntent, 0);

        // Replaces the title, which the constructor used as ticker text, with the long message.
        notifyDetails.tickerText = mensajelargo;

        notifyDetails.setLatestEventInfo(contexto, titulo, mensajelargo,
                contentIntent);

        try {
            mNotificationManager.notify(SIMPLE_NOTIFICATION_ID, notifyDetails);
        } catch (Exception e) {
            // Failures while posting are only logged, so callers get no sign that nothing was
            // shown.
            Log.e("NOTIFICACION ERROR : ", e.toString());
        }
    }

    public void AlertaTracking(Context contexto, Class<?> ClaseAbre,
            String mensajelargo, String titulo, int icono) {
        // Id 3 keeps this notification separate from the one posted by lanzarNotificacion.
        final int SIMPLE_NOTIFICATION_ID = 3;

        NotificationManager mNotificationManager = (NotificationManager) contexto
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notifyDetails = new Notification(icono, titulo,
                System.currentTimeMillis());
        long[] vibrate = { 100, 100, 200, 300, 400, 500, 600, 700, 800, 900,
                999 };
        notifyDetails.vibrate = vibrate;

        notifyDetails.defaults = Notification.DEFAULT_ALL;
        // This is an ongoing event, not auto-cancel, so tapping it does not dismiss it.
        notifyDetails.flags |= Notification.FLAG_ONGOING_EVENT;

        Intent notifyIntent = new Intent(contexto, ClaseAbre);

        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(contexto, 0,
                notifyIntent, 0);

        notifyDetails.tickerText = mensajelargo;

        notifyDetails.setLatestEventInfo(contexto, titulo, mensajelargo,
                contentIntent);

        try {
            mNotificationManager.notify(SIMPLE_NOTIFICATION_ID, notifyDetails);
        } catch (Exception e) {
            Log.e("NOTIFICACION ERROR : ", e.toString());
        }
    }

}
