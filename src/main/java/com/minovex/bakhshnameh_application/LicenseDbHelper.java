/*
 * Creates the SQLite database that holds the license keys: one table with an autoincrement id and
 * a text column. LicenseManager reads and writes it.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LicenseDbHelper extends SQLiteOpenHelper {
    /**
     * The table name is spelled as it stands. LicenseManager.deleteLicense repeats it literally in
     * raw SQL, so the two must change together.
     */
    public static final String License_tbl = "Lisence_tbl";
    /**
     * Passed to the helper as the database file name, not a table name.
     */
    private static final String License_TBL_NAME = "bakhshnameh_License_DataBase";
    public static final String coLicense = "License";
    public static final String coPk = "Record_id";

    public LicenseDbHelper(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising the version leaves the table
        // unchanged.
        super(context, License_TBL_NAME, null, 1);
    }

    @Override 
    public void onCreate(SQLiteDatabase db) {
        String str = "CREATE TABLE IF NOT EXISTS ";
        // Produces "CREATE TABLE IF NOT EXISTS Lisence_tbl (Record_id integer primary key
        // autoincrement ,License text )".
        db.execSQL(String.valueOf(str) + License_tbl + " (" + coPk + " integer primary key autoincrement  ," + coLicense + " text ) ");
    }

    @Override 
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
