package com.fendalor.locfamlite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import clases.Funciones;

public class MiLocId extends AppCompatActivity {
    TextView imei_txt;
    Button continuar_btn;
    Funciones funcion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_loc_id);
        funcion = new Funciones();
        imei_txt = findViewById(R.id.milocid_imei_txt);
        continuar_btn = findViewById(R.id.milocid_compartirlocid_btn);

        imei_txt.setText(funcion.getIMEI(MiLocId.this));

        continuar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirLocID();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mi_loc_id, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    private void compartirLocID(){
        funcion = new Funciones();
        String textoCompartir = funcion.getIMEI(MiLocId.this);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textoCompartir);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }
}
