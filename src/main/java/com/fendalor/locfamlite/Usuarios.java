package com.fendalor.locfamlite;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class Usuarios extends AppCompatActivity {
    ListView lista;
    ArrayList<String> nombres = new ArrayList<String>();
    ArrayList<String> imeis = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuarios);
        lista = findViewById(R.id.usuarios_lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                localizar(nombres.get(position), imeis.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        cargarUsuarios();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_usuarios, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.usuarios_agregar_menu:
                startActivity(new Intent(Usuarios.this, AgregarUsuario.class));
                return true;
            case R.id.usuarios_milocid_menu:
                startActivity(new Intent(Usuarios.this, MiLocId.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void cargarUsuarios() {
        nombres.clear();
        imeis.clear();
        SQLiteDatabase db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        Cursor datos = db.rawQuery("SELECT `nombre`,`imei` FROM `usuarios` ORDER BY `nombre`", null);
        while (datos.moveToNext()) {
            nombres.add(datos.getString(0));
            imeis.add(datos.getString(1));
        }
        datos.close();
        db.close();
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nombres));
    }

    private void localizar(String nombre, String imei) {
        SQLiteDatabase db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        db.execSQL("DELETE FROM `usuario_activo`");
        db.execSQL("INSERT INTO `usuario_activo` (nombre,imei) VALUES (?,?)", new Object[]{nombre, imei});
        db.execSQL("UPDATE `usuarios` SET `actual`='0' WHERE `imei`=?", new Object[]{imei});
        db.close();
        startActivity(new Intent(Usuarios.this, Mapa.class));
    }
}
