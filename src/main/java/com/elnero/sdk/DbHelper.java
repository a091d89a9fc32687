/*
 * Creates and upgrades the SDK's SQLite database through one helper per process. A fresh install
 * creates all five tables at the current version. An older database runs only the upgrade scripts
 * it lacks.
 */
package com.elnero.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SDK's database, one helper per process.
 */
class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "timercap.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, so each new
     * version needs a matching step there.
     */
    private static final int DATABASE_VERSION = 8;

    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so two threads cannot each build a helper; keeping only the application context
     * means no Activity is held.
     */
    static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TCDeviceSchema.CREATE_TABLE);
        db.execSQL(TCMedicationSchema.CREATE_TABLE);
        db.execSQL(TCScheduleSchema.CREATE_TABLE);
        db.execSQL(TCHistorySchema.CREATE_TABLE);
        db.execSQL(TCActivitySchema.CREATE_TABLE);
    }

    /**
     * Runs each upgrade script whose version is above the old one, in version order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are independent rather than else-if, so they add up: a database at version 3
        // runs all five scripts in order, while one at version 6 runs only the V7 and V8 scripts.
        if (oldVersion < 4) {
            db.execSQL(TCDeviceSchema.UPGRADE_V4);
        }
        if (oldVersion < 5) {
            db.execSQL(TCMedicationSchema.UPGRADE_V5);
        }
        if (oldVersion < 6) {
            db.execSQL(TCDeviceSchema.UPGRADE_V6);
        }
        if (oldVersion < 7) {
            db.execSQL(TCHistorySchema.UPGRADE_V7);
        }
        if (oldVersion < 8) {
            db.execSQL(TCDeviceSchema.UPGRADE_V8);
        }
    }
}
