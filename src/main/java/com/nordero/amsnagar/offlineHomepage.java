/*
 * Start screen for the offline flow. It labels its single button from today's pending rows in
 * DatabaseHelper and sends the user on to scannerView.
 */
package com.nordero.amsnagar;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class offlineHomepage extends AppCompatActivity {

    DatabaseHelper db;
    Button punch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_homepage);
        db = new DatabaseHelper(offlineHomepage.this);
        punch = findViewById(R.id.punch);
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        System.out.print("Current date: "+formattedDate);
        // Today is formatted as "yyyy-MM-dd" in the device's default time zone. getData(date,
        // fullName) gives that date's pending rows; its query uses the date alone.
        Cursor data = db.getData(formattedDate, null);
        // Only the count matters, so the cursor is closed at once. One or more rows gives "Punch
        // Out", and none gives "Punch In". The label is set only in onCreate.
        int numRows = data.getCount();
        data.close();
        if(numRows>0){
            punch.setText("Punch Out");
        }
        else{
            punch.setText("Punch In");
        }
        punch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels lead to the same scanner screen with "type" set to "offline", so the
                // label does not change what is sent.
                Intent intent = new Intent(offlineHomepage.this, scannerView.class);
                intent.putExtra("type", "offline");
                startActivity(intent);
            }
        });
    }
}
