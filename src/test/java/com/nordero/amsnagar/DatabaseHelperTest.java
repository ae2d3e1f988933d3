/*
 * Checks the attendance table through DatabaseHelper on a Robolectric device. Rows enter through
 * insertData, are read back through the pending lookups (getData by date and name or by mobile,
 * getLastEntry, checkLastEntry, updateDatabase) and are closed through update, updateOnline and
 * updateEntry. The expectations trace a row's life: a punch-in is pending with outTime "00:00:00",
 * a punch-out fills that open row, and a row marked Complete drops out of the getData lookups. The
 * last test first writes an older, smaller table to check that opening the helper keeps its rows
 * usable.
 */
package com.nordero.amsnagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Attendance records: punch-in, the pending lookups and the punch-out updates. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The counts below only hold if each test starts from an empty table, as the fresh Robolectric
     * application gives it.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Only date, image and mobile vary; outTime "00:00:00" is what marks the row as still open for
     * a punch-out. Asserting the insert result stops a test here instead of surfacing later as a
     * wrong count.
     */
    private void punchIn(String date, String image, String mobile) {
        assertTrue(db.insertData("Asha", date, "OFF1", "19.1", "74.7", "09:00:00", image, mobile,
                "00:00:00", "OFF1", "Nagar", "Savedi"));
    }

    /**
     * Reads the first row; getColumnIndexOrThrow fails at once on a misspelt column name rather
     * than reading index -1.
     */
    private static String column(Cursor cursor, String name) {
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Test
    public void punchInsAreFoundByDateAndByMobile() {
        punchIn("2026-12-01", "JPEG_1.jpg", "9000000001");
        punchIn("2026-12-01", "Online_Punch_In", "9000000002");
        punchIn("2026-12-02", "JPEG_2.jpg", "9000000001");

        // Both 2026-12-01 rows count whatever their mode or mobile; the 2026-12-02 row is left out
        // by date.
        assertEquals(2, db.getData("2026-12-01", "Asha").getCount());
        assertEquals(2, db.getData("9000000001").getCount());
        // A punch-in with an image file name is expected to be stored as an Offline row waiting
        // for sync.
        assertEquals("Offline", column(db.getData("9000000001"), "mode"));
        assertEquals("pending", column(db.getData("9000000001"), "syncStatus"));
        // Only one row comes back, and it is the later Online one, inserted with image
        // "Online_Punch_In".
        Cursor latest = db.checkLastEntry("2026-12-01", "Asha");
        assertEquals(1, latest.getCount());
        assertEquals("Online", column(latest, "mode"));
        assertEquals(2, db.getLastEntry("9000000001").getCount());
        // The mobile whose only row is the online punch-in gets nothing, while the other mobile
        // gets both its offline rows.
        assertEquals(0, db.getLastEntry("9000000002").getCount());
        // All three rows are returned, across dates, mobiles and modes.
        assertEquals(3, db.updateDatabase().getCount());
    }

    @Test
    public void punchOutFillsOnlyOpenRows() {
        punchIn("2026-12-01", "JPEG_1.jpg", "9000000001");
        punchIn("2026-12-02", "JPEG_2.jpg", "9000000001");

        // Closes the open 2026-12-01 row; the 2026-12-02 row of the same mobile must stay
        // untouched.
        assertTrue(db.update("2026-12-01", "18:00:00", "JPEG_3.jpg", "9", "19.2", "74.8", "OFF2"));
        Cursor row = db.getData("2026-12-01", "Asha");
        assertEquals("18:00:00", column(row, "outTime"));
        assertEquals("JPEG_3.jpg", column(row, "outImage"));
        // The row stays pending after the punch-out so the next sync still sends it.
        assertEquals("pending", column(row, "syncStatus"));
        // The same date fails the second time because its row no longer has outTime "00:00:00".
        assertFalse(db.update("2026-12-01", "19:00:00", "JPEG_4.jpg", "10", "19.2", "74.8", "OFF2"));

        // After updateOnline the row is Complete, so getData by date no longer finds it, yet
        // checkLastEntry still does and reports mode Online.
        assertTrue(db.updateOnline("2026-12-02", "18:00:00", "Online_Punch_Out", "9", "19.2", "74.8", "OFF2"));
        assertEquals(0, db.getData("2026-12-02", "Asha").getCount());
        assertEquals("Complete", column(db.checkLastEntry("2026-12-02", "Asha"), "syncStatus"));
        assertEquals("Online", column(db.checkLastEntry("2026-12-02", "Asha"), "mode"));
        // No row exists for 2026-12-03, so nothing is updated and false comes back.
        assertFalse(db.updateOnline("2026-12-03", "18:00:00", "Online_Punch_Out", "9", "19.2", "74.8", "OFF2"));
    }

    @Test
    public void syncedRowLeavesThePendingLookups() {
        punchIn("2026-12-01", "JPEG_1.jpg", "9000000001");
        Cursor row = db.getData("9000000001");
        row.moveToFirst();
        int id = row.getInt(row.getColumnIndexOrThrow("ID"));

        // Marks the row by its ID; afterwards both getData lookups skip it while updateDatabase
        // still lists it as Complete.
        assertTrue(db.updateEntry(id));
        assertEquals(0, db.getData("9000000001").getCount());
        assertEquals(0, db.getData("2026-12-01", "Asha").getCount());
        assertEquals("Complete", column(db.updateDatabase(), "syncStatus"));
        // An ID with no row gives false.
        assertFalse(db.updateEntry(id + 1));
    }

    @Test
    public void upgradeKeepsRowsPendingSync() {
        // Opens the same file first at version 2 with a plain helper, so the DatabaseHelper used
        // by the assertions finds an existing table with only six columns and one open pending
        // row.
        new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.DATABASE_NAME, null, 2) {
            @Override
            public void onCreate(SQLiteDatabase old) {
                old.execSQL("CREATE TABLE attendance (ID INTEGER PRIMARY KEY AUTOINCREMENT, fullName TEXT, "
                        + "date TEXT, outTime TEXT, mobileNumber TEXT, syncStatus TEXT)");
                ContentValues row = new ContentValues();
                row.put("fullName", "Asha");
                row.put("date", "2026-12-01");
                row.put("outTime", "00:00:00");
                row.put("mobileNumber", "9000000001");
                row.put("syncStatus", "pending");
                old.insert("attendance", null, row);
            }

            // Left empty: this helper only ever creates the file.
            @Override
            public void onUpgrade(SQLiteDatabase old, int from, int to) {
            }
        }.getWritableDatabase().close();

        // The old row survives the migration and is still found as an offline entry for its
        // mobile.
        assertEquals(1, db.getLastEntry("9000000001").getCount());
        assertTrue(db.update("2026-12-01", "18:00:00", "JPEG_3.jpg", "9", "19.2", "74.8", "OFF2"));
        punchIn("2026-12-02", "JPEG_2.jpg", "9000000001");
        // Two rows: the migrated one, closed but still pending, and the new punch-in written with
        // every column.
        assertEquals(2, db.getData("9000000001").getCount());
    }
}
