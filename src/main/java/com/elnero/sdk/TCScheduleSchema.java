/*
 * Holds the names and SQL for the schedules table. Each row links a medicationId in the
 * medications table to a time, which the DAO writes from getSecondsSinceMidnight.
 */
package com.elnero.sdk;

/**
 * Schema and SQL statements for schedules table.
 */
interface TCScheduleSchema {

    // Table name
    static final String TABLE_NAME = "schedules";

    // Column names
    static final String KEY_ID = "id";
    static final String KEY_TIME = "time";
    static final String KEY_MEDICATION_ID = "medicationId";

    /**
     * The DAO reads rows by these names, so the order here does not affect how rows are mapped.
     */
    static final String[] COLUMNS = {
            KEY_ID,
            KEY_MEDICATION_ID,
            KEY_TIME
    };

    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_MEDICATION_ID + " INTEGER REFERENCES " + TCMedicationSchema.TABLE_NAME + "," +
            KEY_TIME + " INTEGER" + ")";
}
