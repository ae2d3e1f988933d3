package com.nordero.amsnagar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu screen, opened with a "result" extra: "msg" after the server answered an upload, "none"
 * otherwise. Its button opens the punch screen.
 */
public class MainActivity extends AppCompatActivity {

    Button attendance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        attendance = findViewById(R.id.attendance);

        String result = getIntent().getStringExtra("result");
        if ("msg".equals(result)){
            Toast.makeText(MainActivity.this, "Photo uploaded", Toast.LENGTH_SHORT).show();
        }
        attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, offlineHomepage.class));
            }
        });
    }
}
