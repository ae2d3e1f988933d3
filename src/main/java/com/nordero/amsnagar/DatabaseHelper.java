/*
 * Stores attendance punches in a local SQLite table so they can be recorded while offline and
 * marked as synced later. insertData adds a punch-in row with syncStatus 'pending'. update or
 * updateOnline then completes that row at punch-out, finding it by date and an outTime of
 * '00:00:00'. The query methods return cursors over pending or recent rows, and updateEntry sets
 * one row's syncStatus to 'Complete' by its ID once it has been sent.
 */
package com.nordero.amsnagar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The name and schema version passed to SQLiteOpenHelper; an existing database stored under a
     * lower version goes through onUpgrade when it is opened.
     */
    public static final String DATABASE_NAME = "AMS_Nagar";
    public static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column except ID is TEXT, so times, coordinates and hours are kept as strings; a
        // column left out of an insert reads as '-', and mode reads as 'Offline'.
        sqLiteDatabase.execSQL("CREATE TABLE attendance (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "fullName TEXT DEFAULT '-', date TEXT DEFAULT '-', office_id TEXT DEFAULT '-', " +
                "latitude TEXT DEFAULT '-', longitude TEXT DEFAULT '-', inTime TEXT DEFAULT '-', " +
                "outTime TEXT DEFAULT '-', manHours TEXT DEFAULT '-', image TEXT DEFAULT '-', " +
                "outImage TEXT DEFAULT '-', mobileNumber TEXT DEFAULT '-', outLat TEXT DEFAULT '-', " +
                "outLong TEXT DEFAULT '-', pOffice TEXT DEFAULT '-', oOffice TEXT DEFAULT '-', " +
                "syncStatus TEXT DEFAULT '-', taluka TEXT DEFAULT '-', village TEXT DEFAULT '-', " +
                "mode TEXT DEFAULT 'Offline')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade renames the table before onCreate rebuilds it with the current columns. Every
        // stored row, rows still pending sync included, is copied back in the columns both tables
        // share, and only then is the old table dropped.
        if (oldVersion < newVersion){
            sqLiteDatabase.execSQL("ALTER TABLE attendance RENAME TO attendance_old");
        }
        // This runs after the rename, so the name attendance is free for the new table.
        onCreate(sqLiteDatabase);
        if (oldVersion < newVersion){
            // LIMIT 0 returns no rows but still exposes each table's column names, which is all
            // the copy below needs.
            Cursor old = sqLiteDatabase.rawQuery("SELECT * FROM attendance_old LIMIT 0", null);
            Cursor now = sqLiteDatabase.rawQuery("SELECT * FROM attendance LIMIT 0", null);
            List<String> shared = new ArrayList<>(Arrays.asList(old.getColumnNames()));
            // retainAll keeps the old table's columns that also exist in the new one; a column
            // only the new table has takes its default on every copied row, such as '-', or
            // 'Offline' for mode.
            shared.retainAll(Arrays.asList(now.getColumnNames()));
            old.close();
            now.close();
            String columns = TextUtils.join(", ", shared);
            sqLiteDatabase.execSQL("INSERT INTO attendance (" + columns + ") SELECT " + columns + " FROM attendance_old");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS attendance_old");
        }
    }

    /**
     * Adds one punch-in row with syncStatus 'pending' and reports whether the insert succeeded.
     * image doubles as a marker: 'Online_Punch_In' sets mode to 'Online', and any other value
     * leaves mode at its 'Offline' default. image must not be null, since equals is called on it.
     * Columns not put here, such as outImage and manHours, start as '-'.
     */
    public boolean insertData(String fullName, String date, String office_id, String latitude,
                              String longitude, String inTime, String image, String mobileNumber, String outTime,
                              String pOffice, String taluka, String village){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (image.equals("Online_Punch_In")) {
            values.put("fullName", fullName);
            values.put("date", date);
            values.put("office_id", office_id);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("inTime", inTime);
            values.put("outTime", outTime);
            values.put("image", image);
            values.put("mobileNumber", mobileNumber);
            values.put("syncStatus", "pending");
            values.put("pOffice", pOffice);
            values.put("taluka", taluka);
            values.put("village", village);
            values.put("mode", "Online");
        }else {
            values.put("fullName", fullName);
            values.put("date", date);
            values.put("office_id", office_id);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("inTime", inTime);
            values.put("outTime", outTime);
            values.put("image", image);
            values.put("mobileNumber", mobileNumber);
            values.put("syncStatus", "pending");
            values.put("pOffice", pOffice);
            values.put("taluka", taluka);
            values.put("village", village);
        }
        // insert returns the new row ID, or -1 on failure, which becomes false.
        long result = db.insert("attendance", null, values);
        if (result == -1){
            return false;
        }else {
            return  true;
        }
    }

    /**
     * Returns the rows for the given date that are still pending sync.
     */
    public Cursor getData(String date, String fullName){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM attendance WHERE date=? AND syncStatus = 'pending'", new String[]{String.valueOf(date)});
    }

    /**
     * Returns the newest row for the date by ordering on the autoincrement ID in descending order;
     * the cursor is empty when that date has no row.
     */
    public Cursor checkLastEntry(String date, String fullName) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM attendance WHERE date=? ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(date)});
    }

    /**
     * Returns every row regardless of sync state; as with the other queries, the caller owns the
     * cursor and must close it.
     */
    public Cursor updateDatabase(){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM attendance", null);
    }

    /**
     * Returns all pending rows for that mobile number, on any date and in either mode.
     */
    public Cursor getData(String mobileNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM attendance WHERE syncStatus = 'pending' AND mobileNumber = ?", new String[]{String.valueOf(mobileNumber)});
    }

    /**
     * Narrows the previous query to rows punched in offline; the cursor can hold several rows, not
     * just the latest one.
     */
    public Cursor getLastEntry(String mobileNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM attendance WHERE mode = 'Offline' AND syncStatus = 'pending' AND mobileNumber = ?", new String[]{String.valueOf(mobileNumber)});
    }

    /**
     * Records an offline punch-out. It fills the out columns of each row for findDate whose
     * outTime is still '00:00:00' and sets mode to 'Offline', leaving syncStatus as it was. For a
     * row to match, the punch-in must have stored '00:00:00' as outTime. Returns true if at least
     * one row changed, and false if none matched or SQLite threw.
     */
    public boolean update(String findDate, String outTime, String imgName, String man_hours, String latitude, String longitude, String oOffice) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "UPDATE attendance SET outTime = ?, outImage = ?, manHours = ?, outLat = ?, outLong = ?, oOffice = ?, mode = ? WHERE date = ? AND outTime = '00:00:00'";
        SQLiteStatement statement = db.compileStatement(query);
        statement.bindString(1, outTime);
        statement.bindString(2, imgName);
        statement.bindString(3, man_hours);
        statement.bindString(4, latitude);
        statement.bindString(5, longitude);
        statement.bindString(6, oOffice);
        statement.bindString(7, "Offline");
        statement.bindString(8, findDate);
        try {
            // executeUpdateDelete returns the number of changed rows, so a date with no open row
            // yields 0 and therefore false.
            int numOfRowsUpdated = statement.executeUpdateDelete();
            return 0 < numOfRowsUpdated;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return  false;
        }finally {
            statement.close();
            db.close();
        }
    }

    /**
     * Uses the same match as update, but also sets syncStatus to 'Complete' and mode to 'Online',
     * so the row drops out of the pending queries.
     */
    public boolean updateOnline(String findDate, String outTime, String imgName, String man_hours, String latitude, String longitude, String oOffice) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "UPDATE attendance SET outTime = ?, outImage = ?, manHours = ?, outLat = ?, outLong = ?, oOffice = ?, syncStatus =?, mode = ?  WHERE date = ? AND outTime = '00:00:00'";
        SQLiteStatement statement = db.compileStatement(query);
        statement.bindString(1, outTime);
        statement.bindString(2, imgName);
        statement.bindString(3, man_hours);
        statement.bindString(4, latitude);
        statement.bindString(5, longitude);
        statement.bindString(6, oOffice);
        statement.bindString(7, "Complete");
        statement.bindString(8, "Online");
        statement.bindString(9, findDate);
        try {
            int numOfRowsUpdated = statement.executeUpdateDelete();
            return 0 < numOfRowsUpdated;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return  false;
        }finally {
            statement.close();
            db.close();
        }
    }

    /**
     * Marks the single row with this ID as synced; returns false when no row has that ID.
     */
    public boolean updateEntry(int findId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "UPDATE attendance SET syncStatus = ? WHERE ID = ?";
        SQLiteStatement statement = db.compileStatement(query);
        statement.bindString(1, "Complete");
        statement.bindString(2, String.valueOf(findId));
        try {
            int numOfRowsUpdated = statement.executeUpdateDelete();
            return 0 < numOfRowsUpdated;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return  false;
        }finally {
            statement.close();
            db.close();
        }
    }
}
