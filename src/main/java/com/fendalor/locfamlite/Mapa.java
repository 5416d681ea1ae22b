/*
 * Shows one tracked user's reported position on a Google map and drives the remote location
 * request. At start and from the search menu, arrancarPool asks whether to locate by GPS or by
 * network, sends the matching start command through EnviarCMD for the imei in usuario_activo, and
 * starts a once-per-second timer. Each tick redraws from the usuarios row on the UI thread, and
 * that row's actual column drives the status bar and subtitle. States 2 and 3 end polling, reset
 * actual to '0' and send both stop commands, as pausing or stopping the activity also does.
 */
package com.fendalor.locfamlite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import clases.Funciones;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

import servicios.EnviarCMD;

public class Mapa extends AppCompatActivity {

    SQLiteDatabase db;
    Toolbar toolbar;
    ProgressBar barra_barra;
    TextView textobarra_txt;
    /**
     * Polling timer; arrancarPool replaces it, and it is cancelled whenever tracking stops.
     */
    private Timer timer = null;
    private LinearLayout barra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa);
        // Keeps the display on while the map is being polled.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        barra = findViewById(R.id.layoutContenedorInferior);
        barra_barra = findViewById(R.id.progressBarMapa);
        barra_barra.setIndeterminate(true);
        barra_barra.setEnabled(true);
        textobarra_txt = findViewById(R.id.mapa_textobarra_txt);
        toolbar = findViewById(R.id.toolbarMapa);
        setSupportActionBar(toolbar);
        // The map must be obtained before arrancarPool, since the timer's first tick runs with no
        // delay and draws on mMap.
        setUpMapIfNeeded();

        arrancarPool();
    }
    /**
     * Null until setUpMapIfNeeded obtains it; the drawing helpers below use it without a null
     * check.
     */
    private GoogleMap mMap;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mapa, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Polling is not restarted here; after a pause it resumes only through the search menu
        // item.
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels polling and sends the stop commands; onStop repeats this after onPause, so the
        // stop commands are sent again.
        pararTraking();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pararTraking();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId())
        {
            case R.id.mapa_trafico_menu:
                setearTrafico();
                return true;

            case R.id.mapa_vistamapa_menu:
                menuVista();
                return true;

            case R.id.mapa_buscar_menu:
                // Starts a new request and poll; break then returns the superclass result instead
                // of true.
                arrancarPool();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void pararTraking(){
        // Relies on arrancarPool having run in onCreate, which sets timer before any pause can
        // happen.
        this.timer.cancel();
        SQLiteDatabase db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        Cursor datos = db.rawQuery("SELECT * FROM `usuario_activo`", null);
        if(datos.moveToFirst()){
            // Column 2 of usuario_activo is imei.
            String imei = datos.getString(2);
            // Both stop commands are sent whichever start command was used, with "invalido" in
            // place of the requester's id.
            new EnviarCMD(this).execute("stopgps",imei,"invalido");
            new EnviarCMD(this).execute("stopred",imei,"invalido");
        }
        datos.close();
        db.close();
    }
    /**
     * Sets up the map if it has not already been instantiated.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                // getMap can return null when the map is not ready; the initial centering runs
                // only once it is available.
                setUpMap();
            }
        }
    }

    /**
     * Centers the map on its initial position and sets the initial zoom.
     * <p>
     * Only called when {@link #mMap} is not null.
     */
    private void setUpMap() {
        // centrarMapa keeps the current zoom, so zooming to level 15 is a separate step
        // afterwards.
        centrarMapa(19.432572,-99.133208);
        zoomMapa("15");
    }

    private void setearTrafico(){
        if(mMap.isTrafficEnabled()){
            mostrarTrafico(false);
        }else{
            mostrarTrafico(true);
        }
    }

    private void menuVista(){

        final String[] opciones={"NORMAL","SATELITE","TERRENO","HIBRIDO"};

        AlertDialog.Builder lista= new AlertDialog.Builder(Mapa.this)
                .setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Options are matched by label, so any index past the first three selects
                        // hybrid.
                        if(opciones[item].equals("NORMAL")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }else if(opciones[item].equals("SATELITE")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }else if(opciones[item].equals("TERRENO")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }else{
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                    }

                });
        lista.create();
        lista.show();
    }

    private void crearMarcador(double lat,double lon,String nombre){
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat,lon))
                .title(nombre));
    }

    private void zoomMapa(String nivelZoom){
        // The level arrives as a string and is parsed, e.g. "17" gives zoom 17, animated over 50
        // ms.
        mMap.animateCamera( CameraUpdateFactory.zoomTo( Integer.parseInt(nivelZoom) ) , 50, null);
    }

    private void limpiarMapa(){
        mMap.clear();
    }

    private void mostrarTrafico(Boolean valor){
        mMap.setTrafficEnabled(valor);
    }

    private void centrarMapa(Double latitud,Double longitud){
        // Reads the camera's current zoom, so recentring never changes the zoom level.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud,longitud), mMap.getCameraPosition().zoom));
    }

    private void mostrarBarra(){
        // Both views are set because state 3 hides only the progress bar, and a later state 0 must
        // show it again.
        barra.setVisibility(View.VISIBLE);
        barra_barra.setVisibility(View.VISIBLE);
    }

    private void quitarBarra(){
        barra.setVisibility(View.GONE);
    }

    /**
     * Wraps inicial so the timer thread can post it to the UI thread, where map and view calls
     * must run.
     */
    private Runnable iniciarServicio = new Runnable() {
        @Override
        public void run() {
            inicial();
        }
    };

    private void inicial(){
        // Clears the previous tick's marker and circle, so each tick leaves a single position on
        // the map.
        limpiarMapa();
        db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        Cursor datos = this.db.rawQuery("SELECT * FROM `usuario_activo`", null);
        if(datos.moveToFirst()){
            String imei = datos.getString(2);
            datos.close();

            // Columns of usuarios by schema: 1 nombre, 2 imei, 4 latitud, 5 longitud, 7 velocidad,
            // 8 acurancy, 9 actual.
            Cursor da = db.rawQuery("SELECT * FROM `usuarios` WHERE `imei`=?", new String[]{imei});
            if(da.moveToFirst()){
                // The marker title joins name and speed, e.g. "ANA\n VEL:40 Km/h".
                crearMarcador(da.getDouble(4),da.getDouble(5),da.getString(1)+"\n VEL:"+da.getString(7)+" Km/h");
                centrarMapa(da.getDouble(4), da.getDouble(5));
                toolbar.setTitle(da.getString(1));
                // The circle's radius is the accuracy value in metres, drawn as a thin red outline
                // around the position.
                CircleOptions opcionesCirculo = new CircleOptions()
                        .center(new LatLng(da.getDouble(4),da.getDouble(5)))
                        .radius(da.getDouble(8));

                Circle circulo = mMap.addCircle(opcionesCirculo);
                circulo.setFillColor(Color.TRANSPARENT);
                circulo.setStrokeColor(Color.RED);
                circulo.setStrokeWidth(2);
                // State "0" means the request is still pending, so the progress bar is shown.
                if (da.getString(9).equals("0")) {//Buscando
                    textobarra_txt.setText(getResources().getString(R.string.app_buscando));
                    toolbar.setSubtitle(getResources().getString(R.string.app_buscando));
                    mostrarBarra();
                } else if (da.getString(9).equals("1")) {//se encontro
                    textobarra_txt.setText(getResources().getString(R.string.app_seencontro));
                    toolbar.setSubtitle(getResources().getString(R.string.app_online));
                }else if (da.getString(9).equals("2")) {//ya se obtuvo la posicion
                    // State "2" means a position arrived. Polling stops, actual goes back to '0'
                    // so a later search starts from the pending state, and the map zooms to 17.
                    timer.cancel();
                    quitarBarra();
                    db.execSQL("UPDATE `usuarios` SET `actual`='0' WHERE `imei`=?", new Object[]{imei});
                    zoomMapa("17");
                    pararTraking();
                    toolbar.setSubtitle(getResources().getString(R.string.app_posicion));
                }else if (da.getString(9).equals("3")) {//imei no pertenece a usuario con gps
                    // State "3" stops polling and resets actual as state 2 does, but hides only
                    // the progress bar and does not zoom.
                    timer.cancel();
                    barra_barra.setVisibility(ProgressBar.INVISIBLE);
                    db.execSQL("UPDATE `usuarios` SET `actual`='0' WHERE `imei`=?", new Object[]{imei});
                    pararTraking();
                    textobarra_txt.setText(getResources().getString(R.string.app_usuariosingps));
                    toolbar.setSubtitle(getResources().getString(R.string.app_online));
                }
            }
            da.close();
        }
        // If usuario_activo is empty, nothing is drawn and the map stays cleared.
        db.close();
    }

    private void arrancarPool(){
        solicitarPosicion();
        // Cancelling the old timer first keeps a single poller, so repeated searches do not stack
        // timers.
        if (this.timer != null) this.timer.cancel();
        this.timer = new Timer();
        // Runs at a fixed rate of 1000 ms with no initial delay, so polling begins while the
        // choice dialog is still open.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ejecutarServicioLanzador();
            }
        }, 0, 1000L);

    }

    private void ejecutarServicioLanzador() {
        runOnUiThread(iniciarServicio);
    }




    private void solicitarPosicion(){
        // The dialog is not cancelable, so the user must pick GPS or network to close it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(Mapa.this)
                .setTitle(R.string.app_quelocalizacion)
                .setNeutralButton
                        (R.string.app_preciso, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                solicitarPosicionPorGPS();
                            }
                        })
                .setPositiveButton(
                        R.string.app_rapido, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                solicitarPosicionPorRed();
                            }
                        }).setCancelable(false);
        dialog.create().show();
    }

    private void solicitarPosicionPorGPS(){
        Funciones f = new Funciones();
        db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        Cursor datos = this.db.rawQuery("SELECT * FROM `usuario_activo`", null);
        if(datos.moveToFirst()){
            // Sends startgps with the tracked imei, trimmed, and this phone's getIMEI value as the
            // requester.
            new EnviarCMD(Mapa.this).execute("startgps",datos.getString(2).trim(), f.getIMEI(Mapa.this));
        }
        datos.close();
        db.close();
    }

    private void solicitarPosicionPorRed(){
        Funciones f = new Funciones();
        db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        Cursor datos = this.db.rawQuery("SELECT * FROM `usuario_activo`", null);
        if(datos.moveToFirst()){
            // Same as the GPS request, but the command is startred.
            new EnviarCMD(Mapa.this).execute("startred",datos.getString(2).trim(), f.getIMEI(Mapa.this));
        }
        datos.close();
        db.close();
    }

}
