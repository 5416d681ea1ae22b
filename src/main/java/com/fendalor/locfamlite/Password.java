package com.fendalor.locfamlite;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import clases.Funciones;

public class Password extends AppCompatActivity {
    EditText password_txt;
    Button continuar_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        password_txt = findViewById(R.id.password_password_txt);
        continuar_btn = findViewById(R.id.password_continuar_btn);

        continuar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validarPassword();
            }
        });
    }

    private void validarPassword() {
        Funciones f = new Funciones();
        String password = password_txt.getText().toString().trim();
        if (password.equals("")) {
            f.mensaje(Password.this, getResources().getString(R.string.app_camposnecesarios));
            return;
        }
        SQLiteDatabase db = this.openOrCreateDatabase("datos.db", MODE_PRIVATE, null);
        Cursor datos = db.rawQuery("SELECT * FROM `misdatos` WHERE `password`=?", new String[]{f.encriptarMD5(password)});
        boolean correcto = datos.moveToFirst();
        datos.close();
        db.close();
        if (correcto) {
            startActivity(new Intent(Password.this, Usuarios.class));
            finish();
        } else {
            f.mensaje(Password.this, getResources().getString(R.string.password_incorrecto));
        }
    }
}
