/*
 * Holds the SQL names and statements for the devices table, whose text cap code is the primary
 * key. CREATE_TABLE builds the full current table. UPGRADE_V4, UPGRADE_V6 and UPGRADE_V8 each add
 * one column that CREATE_TABLE already declares, so they suit only tables created before that
 * column existed.
 */
package com.elnero.sdk;

/**
 * <p>Contains the schema for managed system devices.</p>
 */
/*package*/ interface TCDeviceSchema {

    String TABLE_NAME = "devices";

    String KEY_CAP_CODE = "capCode";
    String KEY_NAME = "name";
    String KEY_TYPE = "type";
    String KEY_ADDRESS = "address";
    String KEY_LAST_SYNC = "last_sync";
    String KEY_LAST_SCHEDULE_SYNC = "last_schedule_sync";
    String KEY_LOW_BATTERY_MEASUREMENTS = "low_battery_measurements";
    String KEY_STATUS = "status";

    /**
     * Lists the same eight columns as CREATE_TABLE, in the same order, including the three added
     * by the upgrade strings.
     */
    String[] COLUMNS = new String[] { KEY_CAP_CODE, KEY_NAME, KEY_TYPE, KEY_ADDRESS, KEY_LAST_SYNC, KEY_LAST_SCHEDULE_SYNC, KEY_LOW_BATTERY_MEASUREMENTS, KEY_STATUS };


    /*
    Database upgrade scripts
     */
    String UPGRADE_V4 = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + KEY_LAST_SCHEDULE_SYNC + " INTEGER";

    String UPGRADE_V6 = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + KEY_LOW_BATTERY_MEASUREMENTS + " INTEGER";

    String UPGRADE_V8 = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + KEY_STATUS + " INTEGER";

    /**
     * <p>CAP device table creation SQL statement</p>
     */
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + KEY_CAP_CODE + " TEXT PRIMARY KEY,"
            + KEY_NAME + " TEXT,"
            + KEY_TYPE + " INTEGER,"
            + KEY_ADDRESS + " TEXT,"
            + KEY_LAST_SYNC + " INTEGER,"
            + KEY_LAST_SCHEDULE_SYNC + " INTEGER,"
            + KEY_LOW_BATTERY_MEASUREMENTS + " INTEGER,"
            + KEY_STATUS + " INTEGER"
            + ")";
}
