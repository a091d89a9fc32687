/*
 * Holds the names and SQL for the medications table. COLUMNS is the projection the DAO reads, and
 * CREATE_TABLE defines the full table. UPGRADE_V5 adds the should_sync_cap column to a table that
 * lacks it.
 */
package com.elnero.sdk;

/**
 * Schema and SQL statements for medications table.
 */
interface TCMedicationSchema {

    // Table name
    static final String TABLE_NAME = "medications";

    // Column names
    static final String KEY_ID = "id";
    static final String KEY_NAME = "name";
    static final String KEY_PILLS_PER_BOTTLE = "pillsPerBottle";
    static final String KEY_PILLS_PER_DOSAGE = "pillsPerDosage";
    static final String KEY_PILLS_REMAINING = "pillsRemaining";
    static final String KEY_DOSAGE_ALLOWANCE = "dosageAllowance";
    /**
     * The column is declared as a reference to the devices table, which links a medication to a
     * cap.
     */
    static final String KEY_CAP_CODE = "capCode";
    /**
     * Both sync flags are stored as INTEGER 1 or 0. The DAO treats only the value 1 as true.
     */
    static final String KEY_SHOULD_SYNC_SCHEDULE = "should_sync_schedule";
    static final String KEY_SHOULD_SYNC_CAP = "should_sync_cap";

    static final String[] COLUMNS = {
            KEY_ID,
            KEY_NAME,
            KEY_PILLS_PER_BOTTLE,
            KEY_PILLS_PER_DOSAGE,
            KEY_PILLS_REMAINING,
            KEY_DOSAGE_ALLOWANCE,
            KEY_CAP_CODE,
            KEY_SHOULD_SYNC_SCHEDULE,
            KEY_SHOULD_SYNC_CAP
    };

    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_NAME + " TEXT," +
            KEY_PILLS_PER_BOTTLE + " REAL," +
            KEY_PILLS_PER_DOSAGE + " REAL," +
            KEY_PILLS_REMAINING + " REAL," +
            KEY_DOSAGE_ALLOWANCE + " REAL," +
            KEY_CAP_CODE + " TEXT REFERENCES devices," +
            KEY_SHOULD_SYNC_SCHEDULE + " INTEGER," +
            KEY_SHOULD_SYNC_CAP + " INTEGER" +
            ")";

    /**
     * Adds only the should_sync_cap column. Rows that already exist get NULL in the new column,
     * because the statement gives no default.
     */
    static final String UPGRADE_V5 = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + KEY_SHOULD_SYNC_CAP + " INTEGER";
}
