package com.fendalor.locfamlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import clases.Funciones;

public class AgregarUsuario extends AppCompatActivity {
    EditText imei_txt;
    EditText nombre_txt;
    EditText cimei_txt;
    Button continuar_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_usuario);

        imei_txt = findViewById(R.id.agregarusuario_imei_txt);
        nombre_txt = findViewById(R.id.agregarusuario_nombre_txt);
        cimei_txt = findViewById(R.id.agregarusuario_cimei_txt);
        continuar_btn = findViewById(R.id.agregarusuario_continuar_btn);


        continuar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgregarUsuario();

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_agregar_usuario, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    private void AgregarUsuario(){
        Funciones f = new Funciones();
        String nombre = nombre_txt.getText().toString().trim().replaceAll("  ", " ");
        String imei = imei_txt.getText().toString().trim().replaceAll("  "," ");
        String cimei = cimei_txt.getText().toString().trim().replaceAll("  "," ");

        if(!nombre.equals("") && !imei.equals("") && !cimei.equals("")) {
            if(imei.equals(cimei)){
                SQLiteDatabase db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
                Cursor datos = db.rawQuery("SELECT * FROM `usuarios` WHERE `imei`=?", new String[]{imei_txt.getText().toString().trim()});
                if (datos.moveToFirst()) {//Si ya lo hay mostramos el mensaje
                    f.mensaje(AgregarUsuario.this, getResources().getString(R.string.usuario_registrado));
                }else{//Si no lo hay lo insertamos y cerramos la actividad
                    db.execSQL("INSERT INTO `usuarios` (nombre,imei) VALUES (?,?)", new Object[]{nombre.toUpperCase(), imei});
                    finish();
                }
                datos.close();
                db.close();

            }else{
                f.mensaje(AgregarUsuario.this, getResources().getString(R.string.app_locidnocoinciden));
            }
        }else{
            f.mensaje(AgregarUsuario.this, getResources().getString(R.string.app_camposnecesarios));
        }
    }
}
