/* Stand-in for Google Cloud Messaging: register() hands a token for the app; a message delivered to
   a token is a broadcast of com.google.android.c2dm.intent.RECEIVE, its fields as extras, to that app. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleCloudMessaging {
    private static final Map<String, Context> APPS = new ConcurrentHashMap<String, Context>();
    private final Context contexto;

    private GoogleCloudMessaging(Context contexto) {
        this.contexto = contexto.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context contexto) {
        return new GoogleCloudMessaging(contexto);
    }

    public String register(String... senderIds) {
        String token = UUID.randomUUID().toString();
        APPS.put(token, contexto);
        return token;
    }

    /** Delivers a message to the app holding the token; false for an unknown token. */
    public static boolean entregar(String token, Map<String, String> campos) {
        Context app = token == null ? null : APPS.get(token);
        if (app == null) {
            return false;
        }
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        for (Map.Entry<String, String> campo : campos.entrySet()) {
            intent.putExtra(campo.getKey(), campo.getValue());
        }
        app.sendBroadcast(intent, app.getPackageName() + ".permission.C2D_MESSAGE");
        return true;
    }
}
