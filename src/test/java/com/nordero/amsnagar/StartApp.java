package com.nordero.amsnagar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app (README: mvn test -Dtest=StartApp): the launcher, MainActivity2, on a device that
 * grants fine location and has GPS on; after the splash delay it prints the screen reached.
 * Not part of the test run; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity splash = Robolectric.buildActivity(MainActivity2.class).setup().get();
        System.out.println("\nStarted " + splash.getLocalClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("MainActivity2 stays on the splash");
            return;
        }
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("MainActivity2 reached " + next.getComponent().getShortClassName()
                + " (result=" + next.getStringExtra("result") + "), showing the button \""
                + ((Button) screen.findViewById(R.id.attendance)).getText() + "\"");
    }
}
