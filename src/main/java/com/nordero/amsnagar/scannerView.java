package com.nordero.amsnagar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Scans the office QR code through zxing's CaptureActivity. For "type" "offline" it opens offline
 * with "result" "Correct" when the code is the stored office id and "Wrong" otherwise. A cancelled
 * scan just closes this screen.
 */
public class scannerView extends AppCompatActivity {

    Session session;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Session(scannerView.this);
        type = getIntent().getStringExtra("type");
        new IntentIntegrator(scannerView.this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (result.getContents() != null && "offline".equals(type)) {
            Intent intent = new Intent(scannerView.this, offline.class);
            intent.putExtra("result", result.getContents().equals(session.getOffice()) ? "Correct" : "Wrong");
            startActivity(intent);
        }
        finish();
    }
}
