/*
 * Drives the menu, the punch screen and the office QR scanner in Robolectric. Each activity is
 * built with setup(), so it is created, started and resumed before the checks. Started activities
 * are read back from the activity's shadow rather than launched, which lets each test check the
 * next screen and its extras without running it.
 */
package com.nordero.amsnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main menu, the punch screen and the office QR scan. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void menuTellsOfTheUploadAndOpensThePunchScreen() {
        // A "msg" result should raise the upload toast during onCreate.
        Activity menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("result", "msg")).setup().get();
        assertEquals("Photo uploaded", ShadowToast.getTextOfLatestToast());

        // The click only records the intent for offlineHomepage; no second activity is run.
        menu.findViewById(R.id.attendance).performClick();
        assertEquals(offlineHomepage.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Cleared so the null check below sees only what the "none" launch shows.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("result", "none")).setup();
        assertNull(ShadowToast.getLatestToast());
    }

    private Button punchButton() {
        // A new screen is built on each call, so its label reflects the table as it stands at that
        // moment.
        return Robolectric.buildActivity(offlineHomepage.class).setup().get().findViewById(R.id.punch);
    }

    @Test
    public void punchButtonFollowsTodaysPendingRowAndOpensTheScanner() {
        // With no row for today the button offers a punch-in.
        assertEquals("Punch In", punchButton().getText().toString());

        // Same yyyy-MM-dd form as the dates stored elsewhere; today's row with outTime "00:00:00"
        // is an open punch-in, which should turn the label into "Punch Out".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new DatabaseHelper(app).insertData("Asha", today, "OFF1", "19.1", "74.7", "09:00:00",
                "JPEG_1.jpg", "9000000001", "00:00:00", "OFF1", "Nagar", "Savedi");
        Button punch = punchButton();
        assertEquals("Punch Out", punch.getText().toString());

        punch.performClick();
        // The button's context is the punch screen itself, cast to reach its shadow.
        Intent next = shadowOf((Activity) punch.getContext()).getNextStartedActivity();
        assertEquals(scannerView.class.getName(), next.getComponent().getClassName());
        // "offline" is the only type for which scannerView goes on to the offline screen.
        assertEquals("offline", next.getStringExtra("type"));
    }

    /** Starts the scanner for type "offline" and answers its scan with the given result. */
    private Activity scan(int resultCode, String code) {
        // scannerView compares the scanned contents with this stored office id.
        new Session(app).setOffice("OFF1");
        Activity scanner = Robolectric.buildActivity(scannerView.class,
                new Intent(app, scannerView.class).putExtra("type", "offline")).setup().get();
        // initiateScan opens zxing's CaptureActivity; answering that same intent lets
        // parseActivityResult match the request code.
        Intent capture = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", capture.getComponent().getClassName());
        // Intents.Scan.RESULT is the extra zxing reads back as the scan contents.
        shadowOf(scanner).receiveResult(capture, resultCode,
                new Intent().putExtra(Intents.Scan.RESULT, code));
        // The scanner finishes on every branch, found or cancelled.
        assertTrue(scanner.isFinishing());
        return scanner;
    }

    @Test
    public void scannedCodeIsCheckedAgainstTheStoredOffice() {
        // "OFF1" equals the stored office, so the result is "Correct".
        Intent next = shadowOf(scan(Activity.RESULT_OK, "OFF1")).getNextStartedActivity();
        assertEquals(offline.class.getName(), next.getComponent().getClassName());
        assertEquals("Correct", next.getStringExtra("result"));

        assertEquals("Wrong", shadowOf(scan(Activity.RESULT_OK, "OFF2")).getNextStartedActivity().getStringExtra("result"));

        // A cancelled scan has no contents, so no screen is started.
        assertNull(shadowOf(scan(Activity.RESULT_CANCELED, null)).getNextStartedActivity());
    }
}
