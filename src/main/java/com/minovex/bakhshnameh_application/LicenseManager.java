/*
 * Wraps LicenseDbHelper to store, read and clear license keys. open() must run before
 * insertLicense, queryLicense or deleteLicense, since they use db, which stays null until then.
 * close() closes the database behind the helper.
 */
package com.minovex.bakhshnameh_application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LicenseManager {
    private SQLiteDatabase db;
    /**
     * Owns the database, so closing the helper closes it.
     */
    private LicenseDbHelper helper;

    public LicenseManager(Context context) {
        this.helper = new LicenseDbHelper(context);
    }

    public void open() {
        this.db = this.helper.getWritableDatabase();
    }

    public void insertLicense(String Val) {
        ContentValues cv = new ContentValues();
        cv.put("License", Val);
        this.db.insert(LicenseDbHelper.License_tbl, null, cv);
    }

    public void close() {
        this.helper.close();
    }

    public Cursor queryLicense() {
        // Selects every row and column. The caller owns the returned cursor.
        Cursor cSec = this.db.query(LicenseDbHelper.License_tbl, null, null, null, null, null, null);
        // Positions on the first row so callers can read at once. On an empty table the cursor has
        // no row, and moveToFirst returns false, as LicenseCheckRunnable checks.
        cSec.moveToPosition(0);
        return cSec;
    }

    /**
     * Autoincrement ids start at 1, so the Record_id > 0 filter removes every row. The count query
     * only skips the delete on an empty table.
     */
    public void deleteLicense() {
        String query = "select * from Lisence_tbl where Record_id >0";
        Cursor c = this.db.rawQuery(query, null);
        if (c.getCount() > 0) {
            this.db.delete(LicenseDbHelper.License_tbl, "Record_id >0", null);
        }
    }
}
