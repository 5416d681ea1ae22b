/*
 * First-launch screen that creates the local SQLite schema and registers the phone's owner.
 * onCreate wires the continue button, then creates the tables and checks for an existing
 * registration. If a misdatos row exists, it goes straight to the Password screen and finishes.
 * Otherwise registrarTelefono stores the name, the MD5 value of the password and the getIMEI
 * value, starts GcmRegistrationAsyncTask, opens Usuarios and finishes. Every method opens datos.db
 * into the shared db field and closes it before returning.
 */
package com.fendalor.locfamlite;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import clases.Funciones;

import gcm.GcmRegistrationAsyncTask;

import java.util.Timer;

public class Inicio extends AppCompatActivity {
    private SQLiteDatabase db;
    EditText nombre_txt;
    EditText password_txt;
    EditText cpassword_txt;
    Button continuar_btn;
    private Timer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);

        Toolbar toolbar = findViewById(R.id.toolbarInicio);
        setSupportActionBar(toolbar);

        nombre_txt = findViewById(R.id.inicio_nombre_txt);
        password_txt = findViewById(R.id.inicio_password_txt);
        cpassword_txt = findViewById(R.id.inicio_cpassword_txt);
        continuar_btn = findViewById(R.id.inicio_continuar_btn);

        continuar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registrarTelefono();
            }
        });
        // The tables must exist before checarRegistro queries misdatos; on a fresh install,
        // reversing these calls would make that query fail on a missing table.
        crearTablas();
        checarRegistro();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inicio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The only item handled here opens the help screen; all other items go to the superclass.
        switch(id){

            case R.id.inicio_ayuda_menu:
                gotoAyuda();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void crearTablas() {
        // Every CREATE uses IF NOT EXISTS, so running this on each launch keeps existing data and
        // only adds missing tables.
        db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        this.db
                .execSQL("CREATE TABLE IF NOT EXISTS `usuarios` ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'nombre' VARCHAR, 'imei' VARCHAR,'fecha' VARCHAR,'latitud' VARCHAR,'longitud' VARCHAR,'altitud' VARCHAR, 'velocidad' VARCHAR, 'acurancy' VARCHAR, 'actual' VARCHAR)");
        this.db
                .execSQL("CREATE TABLE IF NOT EXISTS `misdatos` ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'nombre' VARCHAR, 'password' VARCHAR, 'imei' VARCHAR, 'gcm' VARCHAR)");
        this.db
                .execSQL("CREATE TABLE IF NOT EXISTS `usuario_activo` ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'nombre' VARCHAR, 'imei' VARCHAR)");
        this.db
                .execSQL("CREATE TABLE IF NOT EXISTS `respondera` ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'imei' VARCHAR)");
        this.db
                .execSQL("CREATE TABLE IF NOT EXISTS `servicioactivo` ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'servicio' VARCHAR)");
        this.db
                .execSQL("CREATE TABLE IF NOT EXISTS `configuraciones` ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'notificarlocalizar' VARCHAR)");
        // Seeds configuraciones with a single 'no' row only when the table is empty, so repeated
        // launches never add a second row.
        Cursor datos = this.db.rawQuery("SELECT * FROM `configuraciones`", null);
        if(!datos.moveToFirst()){
            this.db.execSQL("INSERT INTO `configuraciones` (notificarlocalizar) VALUES ('no')");
        }
        datos.close();
        this.db.close();

    }

    private void registrarTelefono(){
        Funciones f = new Funciones();
        // The name is stored trimmed and uppercased, e.g. " ana " becomes "ANA".
        String nombre = nombre_txt.getText().toString().trim().toUpperCase();
        String password = password_txt.getText().toString().trim();
        String cpassword = cpassword_txt.getText().toString().trim();
        if(!nombre.equals("") && !password.equals("") && !cpassword.equals("")){
            String pa = f.encriptarMD5(password);
            String cpa = f.encriptarMD5(cpassword);
            // Comparing the two MD5 values amounts to comparing the passwords, since equal inputs
            // give equal hashes; only the hash is stored.
            if(pa.equals(cpa)){
                db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
                // This insert leaves the gcm column unset.
                db.execSQL("INSERT INTO `misdatos` (nombre,password,imei) VALUES (?,?,?)", new Object[]{nombre, pa, f.getIMEI(Inicio.this)});
                db.close();
                new GcmRegistrationAsyncTask(Inicio.this).execute();
                Intent intent = new Intent(Inicio.this, Usuarios.class);
                startActivity(intent);
                f.mensajeToast(Inicio.this, getResources().getString(R.string.app_bienvenido) + " " + nombre);
                // Finishing removes this screen from the back stack, so Back from Usuarios does
                // not return to registration.
                finish();
            }else{
                f.mensaje(Inicio.this, getResources().getString(R.string.inicio_passnocoinciden));
            }
        }else{
            f.mensaje(Inicio.this, getResources().getString(R.string.app_camposnecesarios));
        }
    }

    private void checarRegistro(){
        Funciones f = new Funciones();
        db = this.openOrCreateDatabase("datos.db",MODE_PRIVATE, null);
        Cursor datos = db.rawQuery("SELECT * FROM `misdatos`", null);
        // Any row means the phone is already registered; column 1 is nombre in the misdatos
        // schema.
        if(datos.moveToFirst()){
            Intent intent = new Intent(Inicio.this, Password.class);
            startActivity(intent);
            f.mensajeToast(Inicio.this,getResources().getString(R.string.app_bienvenido)+" "+datos.getString(1));
            // finish() only marks the activity to close; the method carries on, and the cursor and
            // database are still closed below.
            finish();
        }
        datos.close();
        db.close();
    }

    private void gotoAyuda(){
        Intent intent = new Intent(Inicio.this, Ayuda.class);
        startActivity(intent);
    }
}
