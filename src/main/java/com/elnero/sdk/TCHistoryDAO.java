/*
 * Maps TCHistoryRecord objects to and from rows of the history table, using the column names in
 * TCHistorySchema and the generic fetch, insert, update and transaction helpers of
 * DbContentProvider. cursorToEntity rebuilds a record through TCHistoryRecordBuilder, and
 * entityToContentValues flattens a record for writing. Every query sorts by newest close date
 * first, breaking ties by the higher record index. Records have no id setter, so each insert
 * returns a new copy carrying the id from insertOrThrow and leaves the caller's object unchanged.
 */
package com.elnero.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elnero.sdk.TCHistorySchema.*;

class TCHistoryDAO extends DbContentProvider<TCHistoryRecord> {

    /**
     * Default constructor
     *
     * @param db <code>SQLiteDatabase</code> in which to access rows.
     */
    public TCHistoryDAO(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String[] getAllColumns() {
        return TCHistorySchema.COLUMNS;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected TCHistoryRecord cursorToEntity(Cursor cursor) {
        // If the stored code maps to no status and fromInt yields null, getCapStatus on the built
        // record still reports CapStatusUnknown. The two flags below were stored as integers and
        // read back as true for any value greater than 0.
        TCCapStatus capStatus = TCCapStatus.fromInt(cursor.getInt(cursor.getColumnIndex(KEY_CAP_STATUS)));
        return  new TCHistoryRecordBuilder()
                .setId(cursor.getLong(cursor.getColumnIndex(KEY_ID)))
                .setRecordIndex(cursor.getInt(cursor.getColumnIndex(KEY_INDEX)))
                .setSlotIndex(cursor.getShort(cursor.getColumnIndex(KEY_SLOT_INDEX)))
                .setTimeSinceClose(cursor.getLong(cursor.getColumnIndex(KEY_TIME_SINCE_CLOSE)))
                .setOpenDuration(cursor.getInt(cursor.getColumnIndex(KEY_OPEN_DURATION)))
                .setBatteryLevel(cursor.getShort(cursor.getColumnIndex(KEY_BATTERY_LEVEL)))
                .setTemperature(cursor.getShort(cursor.getColumnIndex(KEY_TEMPERATURE)))
                .setCloseDate(cursor.getLong(cursor.getColumnIndex(KEY_CLOSE_DATE)))
                .setCapStatus(capStatus)
                .setMedicationId(cursor.getLong(cursor.getColumnIndex(KEY_MEDICATION_ID)))
                .setCapCode(cursor.getString(cursor.getColumnIndex(KEY_CAP_CODE)))
                .setIsInitial(cursor.getInt(cursor.getColumnIndex(KEY_IS_INITIAL)) > 0)
                .setIsUnreliable(cursor.getInt(cursor.getColumnIndex(KEY_IS_UNRELIABLE)) > 0)
                .build();
    }

    @Override
    protected ContentValues entityToContentValues(TCHistoryRecord cap) {
        ContentValues values = new ContentValues();
        // An id of 0 or less means the record is not yet stored, so the key is left out and SQLite
        // assigns the next rowid to the INTEGER PRIMARY KEY column on insert.
        if (cap.getId() > 0) {
            values.put(KEY_ID, cap.getId());
        }
        values.put(KEY_INDEX, cap.getRecordIndex());
        values.put(KEY_SLOT_INDEX, cap.getSlotIndex());
        values.put(KEY_TIME_SINCE_CLOSE, cap.getTimeSinceClose());
        values.put(KEY_OPEN_DURATION, cap.getOpenDuration());
        values.put(KEY_BATTERY_LEVEL, cap.getBatteryLevel());
        values.put(KEY_TEMPERATURE, cap.getTemperature());
        values.put(KEY_CLOSE_DATE, cap.getCloseDate());
        // The status is stored as its integer code; getCapStatus never returns null, so an unset
        // status is written as the code of CapStatusUnknown.
        values.put(KEY_CAP_STATUS, cap.getCapStatus().value());
        values.put(KEY_MEDICATION_ID, cap.getMedicationId());
        values.put(KEY_CAP_CODE, cap.getCapCode());
        // Both flags are read back in cursorToEntity as integers compared with 0.
        values.put(KEY_IS_INITIAL, cap.isInitial());
        values.put(KEY_IS_UNRELIABLE, cap.isUnreliable());

        return values;
    }

    public List<TCHistoryRecord> getAllHistoryRecords() throws SQLException {
        // Sorts newest first: two records with the same close date and record indexes 7 and 6 come
        // back as 7 and then 6.
        return fetchAll(KEY_CLOSE_DATE + " DESC, " + KEY_INDEX + " DESC ");
    }

    public List<TCHistoryRecord> getHistoryRecordsForMedicationId(long medicationId) throws SQLException {
        return fetchAll(KEY_MEDICATION_ID +" = ?", new String[]{String.valueOf(medicationId)}, KEY_CLOSE_DATE + " DESC, " + KEY_INDEX + " DESC ");
    }

    public List<TCHistoryRecord> getHistoryRecordsByCapCode(String capCode) throws SQLException {
        return fetchAll(KEY_CAP_CODE +" = ?", new String[]{capCode}, KEY_CLOSE_DATE + " DESC, " + KEY_INDEX + " DESC ");
    }

    public TCHistoryRecord getLatestHistoryRecordForMedicationId(long medicationId) throws SQLException {
        // Uses the same newest-first ordering as the list queries, so the row taken is the latest
        // for that medication.
        return fetchOne(KEY_MEDICATION_ID +" = ?", new String[]{String.valueOf(medicationId)}, KEY_CLOSE_DATE + " DESC, " + KEY_INDEX + " DESC ");
    }

    public TCHistoryRecord addHistoryRecord(TCHistoryRecord record) throws SQLException {
        long id = insertOrThrow(record);
        // The passed record is not modified; only the returned copy holds the new id.
        record = TCHistoryRecordBuilder.from(record).setId(id).build();
        return record;
    }

    public TCHistoryRecord addOrUpdateHistoryRecord(TCHistoryRecord record) throws SQLException {
        // Tries an update by id first. If not exactly one row changed, as with a new record whose
        // id 0 matches nothing, it inserts instead. A positive id missing from the table is kept
        // on insert, because entityToContentValues includes it.
        int rowsReturned = update(record, KEY_ID + " = ?", new String[]{String.valueOf(record.getId())});
        if (rowsReturned != 1) {
            long id = insertOrThrow(record);
            record = TCHistoryRecordBuilder.from(record).setId(id).build();
        }
        return record;
    }

    public List<TCHistoryRecord> addHistoryRecords(List<TCHistoryRecord> records) throws SQLException {

        // An empty input returns an immutable empty list without starting a transaction.
        if (records.size() == 0) {
            return Collections.emptyList();
        }

        List<TCHistoryRecord> finalizedHistoryRecords = new ArrayList<>();
        // setTransactionSuccessful is reached only after every insert succeeds; an exception skips
        // it, still runs endTransaction in finally, and leaves the batch unmarked.
        beginTransaction();
        try {
            for (TCHistoryRecord record : records) {
                long id = insertOrThrow(record);
                finalizedHistoryRecords.add(TCHistoryRecordBuilder.from(record).setId(id).build());
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return finalizedHistoryRecords;
    }
}
