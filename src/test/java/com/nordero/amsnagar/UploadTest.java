/*
 * Runs the offline punch screen through photo capture and upload against an HTTP server on the
 * loopback address. Setup grants the camera, registers a camera app and stores the mobile number;
 * each test opens the screen with a scan result, plays the camera by writing a small JPEG to the
 * output URI, then polls the main looper until the screen moves on. A successful upload should
 * leave a readable image named after the mobile and lead to MainActivity with "msg"; a refused
 * connection or an HTTP error leads back with "none". The remaining tests cover the camera
 * permission, a cancelled capture and a "Wrong" office.
 */
package com.nordero.amsnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;

import javax.imageio.ImageIO;

import uploadserver.UploadServer;

/** Photo capture and upload to stubs/' upload server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * A new folder per test, where the server writes the uploaded photo.
     */
    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stopped after every test, including failing ones, so no listener outlives its test.
     */
    private HttpServer server;
    /**
     * Kept so a test can recreate the same screen in the middle of a capture.
     */
    private ActivityController<offline> controller;
    private offline screen;

    @Before
    public void setUpDevice() throws Exception {
        // FileProvider keeps its roots in a static cache, but every test gets a new files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private; clearing it makes FileProvider rebuild its roots from this test's
        // folder on next use.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Without a matching activity the capture intent would not resolve on the Robolectric
        // device.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The upload is expected to be stored as 9000000001.jpg.
        new Session(app).setMobile("9000000001");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * For "Correct" the screen starts the camera while being set up, so the capture intent is
     * already waiting in the shadow.
     */
    private ShadowActivity open(String result, int port) {
        controller = Robolectric.buildActivity(offline.class,
                new Intent(app, offline.class).putExtra("result", result)).setup();
        screen = controller.get();
        // Set after onCreate, so it only takes effect because the upload reads the field when it
        // is sent; port 1 is used where no upload should happen.
        screen.uploadURL = "http://127.0.0.1:" + port + "/test.php";
        return shadowOf(screen);
    }

    /**
     * Plays the camera app: writes a JPEG to the output URI and answers RESULT_OK, to a screen that
     * was recreated meanwhile when asked.
     */
    private Intent captureAndWaitForUpload(ShadowActivity shadow, boolean recreated) throws Exception {
        Intent capture = shadow.getNextStartedActivity();
        // The output must be a content URI under the app's provider authority, not a plain file
        // path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.nordero.jalnaamson", output.getAuthority());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // An 8 by 8 image at quality 90 is enough for ImageIO to read the upload back as a
            // valid JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (recreated) {
            String url = screen.uploadURL;
            // The recreated instance loses the field, so the URL is set again; the null check
            // below shows recreation did not launch a second capture.
            screen = controller.recreate().get();
            screen.uploadURL = url;
            shadow = shadowOf(screen);
            assertNull(shadow.getNextStartedActivity());
        }
        // The result goes to the current instance, so after recreation photoFile must have
        // survived on it.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(screen.photoFile.getAbsolutePath(),
                ((TextView) screen.findViewById(R.id.imagePath)).getText().toString());
        // Polls for up to 200 × 50 ms = 10 s, idling the main looper each time so the upload's
        // callbacks run, and stops as soon as a screen is started.
        for (int i = 0; i < 200 && shadow.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if nothing was started within the ten seconds.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void capturedPhotoIsUploadedUnderTheMobileNumber() throws Exception {
        // Port 0 lets the server pick any free port.
        server = UploadServer.start(0, uploads.getRoot());
        Intent next = captureAndWaitForUpload(open("Correct", server.getAddress().getPort()), false);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("msg", next.getStringExtra("result"));
        assertNotNull(ImageIO.read(new File(uploads.getRoot(), "9000000001.jpg")));
    }

    @Test
    public void photoIsUploadedWhenTheScreenWasRecreatedDuringCapture() throws Exception {
        server = UploadServer.start(0, uploads.getRoot());
        Intent next = captureAndWaitForUpload(open("Correct", server.getAddress().getPort()), true);

        assertEquals("msg", next.getStringExtra("result"));
        assertNotNull(ImageIO.read(new File(uploads.getRoot(), "9000000001.jpg")));
    }

    @Test
    public void failedUploadGoesBackWithNone() throws Exception {
        int port;
        // The socket is closed again before use, leaving a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Intent next = captureAndWaitForUpload(open("Correct", port), false);

        assertEquals("none", next.getStringExtra("result"));
        // The error path also shows this toast before returning with "none".
        assertEquals("Something went wrong close the app & try again", ShadowToast.getTextOfLatestToast());

        // Volley retries a 403 answer; the upload still ends in the error callback.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every upload with 403 and a short body.
        server.createContext("/test.php", exchange -> {
            exchange.sendResponseHeaders(403, 0);
            exchange.getResponseBody().write("denied".getBytes());
            exchange.close();
        });
        server.start();
        next = captureAndWaitForUpload(open("Correct", server.getAddress().getPort()), false);
        assertEquals("none", next.getStringExtra("result"));
    }

    @Test
    public void grantingTheCameraStartsTheCapture() {
        // Denied first, so the screen has to ask for the camera while it is set up.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ShadowActivity shadow = open("Correct", 1);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        shadowOf(app).grantPermissions(asked);
        // Request code 0 with every result granted, as the screen's own request would be answered;
        // the capture should then start.
        screen.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void cancelledCaptureUploadsNothing() {
        ShadowActivity shadow = open("Correct", 1);
        // Cancelling the capture shows a toast and starts no upload or next screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals("Request cancelled or something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void wrongOfficeTakesNoPhoto() {
        // With a "Wrong" office result no capture intent is started at all.
        assertNull(open("Wrong", 1).getNextStartedActivity());
    }
}
