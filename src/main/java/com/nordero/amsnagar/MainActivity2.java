/*
 * Splash screen that waits two seconds, then checks the fine-location permission and, once it is
 * held, asks Google Play services whether the device's location settings meet a high-accuracy
 * request. When the check passes, or the user accepts the settings dialog, it starts MainActivity
 * with a "result" extra of "none" and finishes. A newly granted permission, or a settings dialog
 * the user cancels, makes the activity finish and relaunch itself with its own intent, so the
 * delayed check runs again. The delayed task is posted on a Handler that onDestroy clears.
 */
package com.nordero.amsnagar;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity2 extends AppCompatActivity {
    /** Duration of wait **/
    private static int splash_time_out = 2000;
    /**
     * Built only inside the delayed task, after the permission check passes. In this class it only
     * describes the accuracy and intervals that the settings check measures the device against.
     */
    private LocationRequest locationRequest;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, which is the main thread. The posted task therefore runs there and can show toasts
     * and start activities.
     */
    private final Handler handler = new Handler();

    /**
     * Passed to startResolutionForResult. onActivityResult matches this value to know that a
     * result came from the settings dialog.
     */
    public static final int REQUEST_CHECK_SETTING =1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        /* New Handler to start the Menu-Activity
         * and close this Splash-Screen after some seconds.*/
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an Intent that will start the Menu-Activity. */

                if (MainActivity2.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
//Set the update interval. If you want slow smooth 15000
                    locationRequest.setInterval(5000);
//Set to fastest interval to receive updates
                    locationRequest.setFastestInterval(2000);
// fire up the Location Settings Request
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    SettingsClient client = LocationServices.getSettingsClient(getApplicationContext());
                    Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
// Check the location settings asynchronously
                    task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>()
                    {

                        // Runs on the main thread once the check finishes, whether it passed or
                        // failed.
                        public void onComplete(Task<LocationSettingsResponse> task)
                        {
                            try {
                                // getResult(ApiException.class) returns normally when the current
                                // settings satisfy the request. When they do not, it rethrows the
                                // task's ApiException, which sends control to the catch below.
                                task.getResult(ApiException.class);
                                Toast.makeText(MainActivity2.this, "GPS is on", Toast.LENGTH_SHORT).show();
                                // The extra "none" is the same one sent after the settings dialog
                                // succeeds, so MainActivity is opened the same way on both paths.
                                final Intent i = new Intent(MainActivity2.this, MainActivity.class);
                                i.putExtra("result","none");
                                startActivity(i);
                                Date c = new Date();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                String formattedDate = df.format(c);
                                System.out.print("Current date: "+formattedDate);

                                // Finishing after startActivity removes the splash from the back
                                // stack, so Back from MainActivity does not return to it.
                                finish();
                            }
                            catch (ApiException e)
                            {
                                // Only RESOLUTION_REQUIRED is handled. Any other status code, such
                                // as SETTINGS_CHANGE_UNAVAILABLE, leaves the splash on screen with
                                // no further step.
                                switch (e.getStatusCode())
                                {
                                    // A RESOLUTION_REQUIRED failure arrives as a
                                    // ResolvableApiException, which is why the cast holds.
                                    // startResolutionForResult opens the system dialog, and its
                                    // answer comes back to onActivityResult under
                                    // REQUEST_CHECK_SETTING.
                                    case LocationSettingsStatusCodes
                                            .RESOLUTION_REQUIRED:
                                        try
                                        {
// Cast to a resolvable exception.
                                            ResolvableApiException resolvable = (ResolvableApiException) e;
// Show the dialog by calling startResolutionForResult()
                                            resolvable.startResolutionForResult(MainActivity2.this, REQUEST_CHECK_SETTING);
                                        } catch (IntentSender.SendIntentException f)
                                        {
                                            // If the dialog cannot be launched, the trace is
                                            // printed and the activity stays on the splash.
                                            f.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow location to use this app", Toast.LENGTH_SHORT).show();

                    // requestPermissions returns at once without waiting for the answer.
                    // onRequestPermissionsResult relaunches the splash once it is granted.
                    MainActivity2.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }

            }
        }, splash_time_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or any other request code, does nothing here: the splash stays and this
        // instance never runs the check again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once fine location is granted, the activity is finished and relaunched with its own
        // intent, so the delayed check runs again on the new instance.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends cancels the pending check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
// Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTING:
                switch (resultCode)
                {
                    // The user turned location on from the dialog, so the app goes on exactly as
                    // it does when the first check passes.
                    case RESULT_OK:
                        Toast.makeText(this, "GPS is Turned On", Toast.LENGTH_SHORT).show();
                        /* Create an Intent that will start the Menu-Activity. */
                        final Intent i = new Intent(MainActivity2.this, MainActivity.class);
                        i.putExtra("result","none");
                        startActivity(i);
                        finish();
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "GPS is required to be Turned on", Toast.LENGTH_SHORT).show();
                        // Cancelling restarts this activity, which waits two seconds and checks
                        // again. The dialog therefore keeps returning until location is turned on
                        // or the user leaves the app.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                        break;
                    // Other result codes, and other request codes at the outer switch, are ignored
                    // and the splash stays.
                    default:
                        break;
                }
                break;
        }
    }
}
