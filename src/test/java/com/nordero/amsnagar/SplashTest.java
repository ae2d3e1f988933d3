/*
 * Checks the launcher, MainActivity2, across location permission and GPS state. With permission
 * and GPS on it opens MainActivity with "none" and finishes; without permission it asks and
 * relaunches itself once granted; with GPS off the settings check fails with a resolution that
 * opens the location settings, and the answer decides the next screen. Each run idles the main
 * looper for 2000 ms so work delayed up to that long has happened before the checks.
 */
package com.nordero.amsnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Kept from the last launch so tests can check whether it is finishing.
     */
    private Activity activity;

    private ShadowActivity splash(boolean gps) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity exists, so its permission check passes on the first try.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, SettingsClient sees the provider disabled and fails with a
        // ResolvableApiException carrying the location settings intent.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(activity);
    }

    @Test
    public void withGpsOnOpensMainActivityWithNone() {
        ShadowActivity splash = splash(true);
        Intent next = splash.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("none", next.getStringExtra("result"));
        // With the settings check passing, the screen should report GPS on before it leaves.
        assertEquals("GPS is on", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionRequestsItAndRelaunchesOnceGranted() {
        // No grant here, so the fresh application lacks fine location and the screen must ask.
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowActivity splash = shadowOf(activity);
        assertEquals("Please allow location to use this app", ShadowToast.getTextOfLatestToast());
        String[] asked = splash.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The screen stays open while it waits for the user's answer.
        assertFalse(activity.isFinishing());

        // A denial leaves the screen in place without finishing it.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());

        // Once granted, the screen restarts itself instead of going straight on, then finishes.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity2.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withGpsOffAsksForLocationSettingsAndFollowsTheAnswer() {
        ShadowActivity splash = splash(false);
        // startResolutionForResult opens the settings with REQUEST_CHECK_SETTING, which the screen
        // later uses to recognise the answer.
        ShadowActivity.IntentForResult request = splash.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        assertEquals(MainActivity2.REQUEST_CHECK_SETTING, request.requestCode);

        // Answering RESULT_OK is taken as GPS now on, leading to the menu with "none".
        splash.receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent next = splash.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("none", next.getStringExtra("result"));

        // A second, separate launch in the same test; its shadow only records its own intents.
        ShadowActivity again = splash(false);
        request = again.getNextStartedActivityForResult();
        // A cancelled settings screen shows the GPS warning and restarts the launcher to ask
        // again.
        again.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("GPS is required to be Turned on", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity2.class.getName(), again.getNextStartedActivity().getComponent().getClassName());
    }
}
