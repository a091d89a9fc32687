/*
 * Maps rows of the activity table to TCActivityRecord objects and back, using the shared query and
 * transaction helpers of DbContentProvider. Reads always sort by schedule date, and batch inserts
 * run inside one transaction so that a failed insert stores none of the batch.
 */
package com.elnero.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

class TCActivityDAO extends DbContentProvider<TCActivityRecord> {
    public TCActivityDAO(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return TCActivitySchema.TABLE_NAME;
    }

    @Override
    protected String[] getAllColumns() {
        return TCActivitySchema.COLUMNS;
    }

    /**
     * Columns are found by name, so their order in the cursor does not matter, but a missing
     * column makes getColumnIndex return -1 and the read fail. numberOfPills is read as a float
     * from an INTEGER-affinity column: SQLite keeps 1.5 as a real value, while 2.0 is stored as 2
     * and read back as 2.0.
     */
    @Override
    protected TCActivityRecord cursorToEntity(Cursor cursor) {
        return new TCActivityRecord(cursor.getLong(cursor.getColumnIndex(TCActivitySchema.KEY_ID)),
                cursor.getLong(cursor.getColumnIndex(TCActivitySchema.KEY_SCHEDULE_DATE)),
                cursor.getLong(cursor.getColumnIndex(TCActivitySchema.KEY_TAKEN_DATE)),
                TCDosageStatus.fromInt(cursor.getInt(cursor.getColumnIndex(TCActivitySchema.KEY_DOSAGE_STATUS))),
                cursor.getInt(cursor.getColumnIndex(TCActivitySchema.KEY_INTERVAL_INDEX)),
                cursor.getFloat(cursor.getColumnIndex(TCActivitySchema.KEY_NUMBER_OF_PILLS)),
                cursor.getLong(cursor.getColumnIndex(TCActivitySchema.KEY_MEDICATION_ID)));
    }

    @Override
    protected ContentValues entityToContentValues(TCActivityRecord entity) {
        ContentValues values = new ContentValues();
        // An id of zero or less is left out so SQLite assigns the next row id on insert; a
        // positive id is written and becomes the row's key.
        if (entity.id > 0)
            values.put(TCActivitySchema.KEY_ID, entity.id);
        values.put(TCActivitySchema.KEY_SCHEDULE_DATE, entity.scheduleDateSeconds);
        values.put(TCActivitySchema.KEY_TAKEN_DATE, entity.takenDateSeconds);
        // The status is stored as its int value and turned back by TCDosageStatus.fromInt in
        // cursorToEntity, so the two mappings must stay in step.
        values.put(TCActivitySchema.KEY_DOSAGE_STATUS, entity.dosageStatus.value());
        values.put(TCActivitySchema.KEY_INTERVAL_INDEX, entity.intervalIndex);
        values.put(TCActivitySchema.KEY_NUMBER_OF_PILLS, entity.numberOfPills);
        values.put(TCActivitySchema.KEY_MEDICATION_ID, entity.medicationId);
        return values;
    }

    /**
     * Passes the schedule-date column with no direction, while the per-medication query below adds
     * DESC for newest first.
     */
    public List<TCActivityRecord> getAllActivityRecords() throws SQLException {
        return fetchAll(TCActivitySchema.KEY_SCHEDULE_DATE);
    }

    public List<TCActivityRecord> getActivityRecordsForMedicationId(long medicationId) throws SQLException {
        // The id is bound as a string argument instead of being concatenated into the SQL.
        return fetchAll(TCActivitySchema.KEY_MEDICATION_ID + " = ?", new String[]{String.valueOf(medicationId)},
                TCActivitySchema.KEY_SCHEDULE_DATE + " DESC ");
    }

    /**
     * Returns new copies that carry the row ids SQLite assigned; the records passed in are
     * immutable and are not changed. An empty list opens and commits an empty transaction and
     * returns an empty list.
     */
    public List<TCActivityRecord> addActivityRecords(List<TCActivityRecord> entries) throws SQLException {
        List<TCActivityRecord> updatedEntries = new ArrayList<>();
        beginTransaction();
        try {
            for (TCActivityRecord entry : entries) {
                // insertOrThrow raises on failure, which skips setTransactionSuccessful, so
                // endTransaction rolls back every row inserted so far and the exception reaches
                // the caller.
                long id = insertOrThrow(entry);
                updatedEntries.add(TCActivityRecord.copyWithId(entry, id));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return updatedEntries;
    }
}
