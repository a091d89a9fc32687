/*
 * Holds the activity table's name, column names, creation SQL and the column list that queries
 * read.
 */
package com.elnero.sdk;

interface TCActivitySchema {
    String TABLE_NAME = "activity";
    String KEY_ID = "id";
    String KEY_SCHEDULE_DATE = "scheduleDate";
    String KEY_TAKEN_DATE = "takenDate";
    String KEY_DOSAGE_STATUS = "dosageStatus";
    String KEY_INTERVAL_INDEX = "intervalIndex";
    String KEY_NUMBER_OF_PILLS = "numberOfPills";
    String KEY_MEDICATION_ID = "medicationId";

    /**
     * An INTEGER PRIMARY KEY id aliases SQLite's rowid, so rows inserted without an id get one
     * assigned. The medicationId reference names no column, so it points at the medications
     * table's primary key and is enforced only when foreign keys are on.
     */
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_SCHEDULE_DATE + " INTEGER," +
            KEY_TAKEN_DATE + " INTEGER," +
            KEY_DOSAGE_STATUS + " INTEGER," +
            KEY_INTERVAL_INDEX + " INTEGER," +
            KEY_NUMBER_OF_PILLS + " INTEGER," +
            KEY_MEDICATION_ID + " INTEGER REFERENCES medications" +
            ")";

    /**
     * Every name listed here is read by TCActivityDAO.cursorToEntity, so a column dropped from
     * this list breaks reading.
     */
    String[] COLUMNS = {KEY_ID, KEY_SCHEDULE_DATE, KEY_TAKEN_DATE, KEY_DOSAGE_STATUS, KEY_INTERVAL_INDEX,
            KEY_NUMBER_OF_PILLS, KEY_MEDICATION_ID};
}
