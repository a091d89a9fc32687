/*
 * Defines the history table: its column names, the COLUMNS projection that TCHistoryDAO returns
 * from getAllColumns, the full CREATE_TABLE statement, and UPGRADE_V7, which adds the
 * is_unreliable column to tables created without it. id is an INTEGER PRIMARY KEY, so SQLite fills
 * it in when an insert omits it. medicationId declares a reference to the medications table.
 */
package com.elnero.sdk;

/**
 * <p>Contains the schema for device history records.</p>
 */
/*package*/ interface TCHistorySchema {

    String TABLE_NAME = "history";

    String KEY_ID = "id";
    String KEY_INDEX = "recordIndex";
    String KEY_SLOT_INDEX = "slotIndex";
    String KEY_TIME_SINCE_CLOSE = "timeSinceClose";
    String KEY_OPEN_DURATION = "openDuration";
    String KEY_BATTERY_LEVEL = "batteryLevel";
    String KEY_TEMPERATURE = "temperature";
    String KEY_CLOSE_DATE = "close_date";
    String KEY_CAP_STATUS = "cap_status";
    String KEY_MEDICATION_ID = "medicationId";
    /**
     * Has the same name as the devices table's primary key and holds the cap code of the record's
     * device.
     */
    String KEY_CAP_CODE = "capCode";
    String KEY_IS_INITIAL = "is_initial";
    String KEY_IS_UNRELIABLE = "is_unreliable";

    /**
     * Lists the same thirteen columns as CREATE_TABLE. The DAO finds each column by name with
     * getColumnIndex, which returns -1 for a name that is not in the query.
     */
    String[] COLUMNS = new String[] {
            KEY_ID,
            KEY_INDEX,
            KEY_SLOT_INDEX,
            KEY_TIME_SINCE_CLOSE,
            KEY_OPEN_DURATION,
            KEY_BATTERY_LEVEL,
            KEY_TEMPERATURE,
            KEY_CLOSE_DATE,
            KEY_CAP_STATUS,
            KEY_MEDICATION_ID,
            KEY_CAP_CODE,
            KEY_IS_INITIAL,
            KEY_IS_UNRELIABLE
    };


    /*
    Database upgrade scripts
     */
    String UPGRADE_V7 = "ALTER TABLE " + TABLE_NAME +
            " ADD COLUMN " + KEY_IS_UNRELIABLE + " INTEGER";

    /**
     * <p>Table creation SQL statement
     */
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_INDEX + " INTEGER,"
            + KEY_SLOT_INDEX + " INTEGER,"
            + KEY_TIME_SINCE_CLOSE + " INTEGER,"
            + KEY_OPEN_DURATION + " INTEGER,"
            + KEY_BATTERY_LEVEL + " INTEGER,"
            + KEY_TEMPERATURE + " INTEGER,"
            + KEY_CLOSE_DATE + " INTEGER,"
            + KEY_CAP_STATUS + " INTEGER,"
            + KEY_MEDICATION_ID + " INTEGER REFERENCES medications,"
            + KEY_CAP_CODE + " TEXT,"
            + KEY_IS_INITIAL + " INTEGER,"
            + KEY_IS_UNRELIABLE + " INTEGER"
            + ")";
}
