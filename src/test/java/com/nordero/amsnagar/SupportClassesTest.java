/*
 * Checks three helpers used by the screens: Session keeps values across instances, MyFileProvider
 * serves files from the app's external Pictures folder read-only with a JPEG type, and
 * DeveloperOptionsDetector follows Settings.Global DEVELOPMENT_SETTINGS_ENABLED.
 */
package com.nordero.amsnagar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

/** The stored profile, the read-only photo provider and the developer options check. */
@RunWith(RobolectricTestRunner.class)
public class SupportClassesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void sessionValuesAreSharedByEveryInstance() {
        // Each value is written and read through a different instance, so it must come from shared
        // storage rather than from fields.
        new Session(app).setOffice("OFF1");
        new Session(app).setOffice15("OFF15");

        assertEquals("OFF1", new Session(app).getOffice());
        assertEquals("OFF15", new Session(app).getOffice15());
        // A value never set reads back as an empty string rather than null.
        assertEquals("", new Session(app).getMobile());
    }

    private static Uri photo(String name) {
        // appendPath encodes any slash in the name, so "../secret.jpg" reaches the provider as a
        // single path segment.
        return new Uri.Builder().scheme("content").authority(MyFileProvider.AUTHORITY).appendPath(name).build();
    }

    @Test
    public void providerServesPicturesReadOnly() throws Exception {
        byte[] bytes = {1, 2, 3};
        // One file inside Pictures and one in its parent folder, one level above what the provider
        // serves.
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_1.jpg").toPath(), bytes);
        Files.write(new File(app.getExternalFilesDir(null), "secret.jpg").toPath(), bytes);

        try (InputStream in = resolver.openInputStream(photo("JPEG_1.jpg"))) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Asking for write access is refused with IllegalArgumentException even though the file
        // exists.
        assertThrows(IllegalArgumentException.class, () -> resolver.openFileDescriptor(photo("JPEG_1.jpg"), "w"));
        // A name that climbs out of Pictures is not found, although a file of that name exists one
        // level up.
        assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(photo("../secret.jpg"), "r"));

        // The type follows the extension only: .jpg and .jpeg give image/jpeg, anything else null.
        assertEquals("image/jpeg", resolver.getType(photo("a.jpg")));
        assertEquals("image/jpeg", resolver.getType(photo("a.jpeg")));
        assertNull(resolver.getType(photo("a.png")));
    }

    @Test
    public void developerOptionsFollowTheGlobalSetting() {
        // Off by default on a fresh device; setting 1 and then 0 turns the result on and off
        // again.
        assertFalse(DeveloperOptionsDetector.areDeveloperOptionsEnabled(app));
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertTrue(DeveloperOptionsDetector.areDeveloperOptionsEnabled(app));
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        assertFalse(DeveloperOptionsDetector.areDeveloperOptionsEnabled(app));
    }
}
