/*
 * Serves read-only file descriptors for files in the app's external Pictures directory, choosing
 * the file by the last segment of the requested URI. openFile resolves that name against the
 * directory and asks isInsideDirectory to confirm, by canonical paths, that the result stays
 * inside; only then does it open the file for reading. getType reports JPEG for .jpg and .jpeg
 * names, and the table operations return nothing.
 */
package com.nordero.amsnagar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyFileProvider extends ContentProvider {

    public static final String AUTHORITY = "com.nordero.nandedams.fileprovider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode other than exactly "r", for example "rw" or "w", fails with an unchecked
        // exception before any file is touched.
        if (!mode.equals("r")) {
            throw new IllegalArgumentException("Only read-only mode is supported");
        }

        String fileName = uri.getLastPathSegment();
        File baseDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(baseDir, fileName);

        try {
            // The FileNotFoundException thrown here is an IOException. The catch below therefore
            // logs it and throws a new one with the same message.
            if (!isInsideDirectory(baseDir, file)) {
                throw new FileNotFoundException("File not found: " + fileName);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            Log.e("MyFileProvider", "Error opening file: " + fileName, e);
            throw new FileNotFoundException("File not found: " + fileName);
        }
    }

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = (baseDir != null ? baseDir : new File("")).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps siblings out. With base /a/Pictures, the path
        // /a/Pictures2/x.jpg fails the prefix test, and so does the base itself. A segment of
        // "../x.jpg" resolves to /a/x.jpg and fails as well.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Return the MIME type of your image (e.g., "image/jpeg")
        String path = uri.getLastPathSegment();
        // The match is case-sensitive, so "A.JPG" returns null, as does any other extension.
        if (path != null && (path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
            return "image/jpeg";
        }
        return null;
    }

    // Other Content Provider methods (query, insert, update, delete) are not used for file access
    @Nullable
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }
}
