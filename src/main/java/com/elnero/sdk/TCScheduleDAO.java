package com.elnero.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that manages access to schedules database table.
 */
class TCScheduleDAO extends DbContentProvider<TCScheduleEntry> {

    /**
     * Data access for the schedules table. Each row holds a medication id and a time in seconds
     * since midnight.
     */
    public TCScheduleDAO(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return TCScheduleSchema.TABLE_NAME;
    }

    @Override
    protected String[] getAllColumns() {
        return TCScheduleSchema.COLUMNS;
    }

    @Override
    protected TCScheduleEntry cursorToEntity(Cursor cursor) {
        return new TCScheduleEntry(
                cursor.getLong(cursor.getColumnIndex(TCScheduleSchema.KEY_ID)),
                cursor.getLong(cursor.getColumnIndex(TCScheduleSchema.KEY_MEDICATION_ID)),
                cursor.getLong(cursor.getColumnIndex(TCScheduleSchema.KEY_TIME))
        );
    }

    @Override
    protected ContentValues entityToContentValues(TCScheduleEntry entity) {
        ContentValues values = new ContentValues();
        // An id that is not positive is left out so SQLite assigns the row id.
        if (entity.getId() > 0) values.put(TCScheduleSchema.KEY_ID, entity.getId());
        values.put(TCScheduleSchema.KEY_MEDICATION_ID, entity.getMedicationId());
        values.put(TCScheduleSchema.KEY_TIME, entity.getSecondsSinceMidnight());
        return values;
    }

    /**
     * Get all schedule entries for all medications in database ordered by time (ascending).
     * @return a list of all schedules in database ordered by time (ascending).
     * @throws SQLException if the query is not successful.
     */
    public List<TCScheduleEntry> getAllSchedules() throws SQLException {
        return fetchAll(TCScheduleSchema.KEY_TIME + " ASC ");
    }

    /**
     * Get all schedule entries for a particular medication in database, ordered by time (ascending)
     * @param medicationId the medication id to get schedule entries for.
     * @return a list of all schedule entries for a particular medication, ordered by time (ascending).
     * @throws SQLException if the query is not successful.
     */
    public List<TCScheduleEntry> getScheduleByMedicationId(long medicationId) throws SQLException {
        return fetchAll(TCScheduleSchema.KEY_MEDICATION_ID + " = ?", new String[]{String.valueOf(medicationId)}, TCScheduleSchema.KEY_TIME + " ASC ");
    }

    /**
     * Get a schedule entry.
     * @param id the schedule entry ID to get.
     * @return the schedule entry with the given ID.
     * @throws SQLException
     */
    public TCScheduleEntry getScheduleEntry(long id) throws SQLException {
        return fetchOne(TCScheduleSchema.KEY_ID + " = ?", new String[]{String.valueOf(id)}, TCScheduleSchema.KEY_ID);
    }

    /**
     * Add a schedule entry, setting the ID.
     * @param entry Schedule entry to add.
     * @throws SQLException if the operation fails for some reason.
     */
    public TCScheduleEntry addScheduleEntry(TCScheduleEntry entry) throws SQLException {
        // Unlike addMedication, this sets the id on the given entry itself and returns that same
        // object.
        long id = insertOrThrow(entry);
        entry.setId(id);
        return entry;
    }

    /**
     * Add multiple schedule entries to the database within a single transaction.
     * @param entries Schedule entries to add.
     * @throws SQLException if the operation fails for some reason.
     */
    public List<TCScheduleEntry> addScheduleEntries(List<TCScheduleEntry> entries) throws SQLException {
        List<TCScheduleEntry> savedEntries = new ArrayList<>();
        // All inserts share one transaction. If any insert throws, the transaction is never marked
        // successful and no rows are kept. Entries handled before the failure already carry their
        // new ids.
        beginTransaction();
        try {
            for (TCScheduleEntry entry : entries) {
                long id = insertOrThrow(entry);
                entry.setId(id);
                savedEntries.add(entry);
            }
            setTransactionSuccessful();
        } finally {
            // Runs even when an insert throws, so the transaction is always closed.
            endTransaction();
        }
        return savedEntries;
    }

    /**
     * Remove a schedule entry from the database.
     * @param entryId Schedule entry id to remove.
     * @throws SQLException  if the operation fails for some reason.
     */
    public void removeScheduleEntry(long entryId) throws SQLException {
        delete(TCScheduleSchema.KEY_ID + " = ?", new String[]{String.valueOf(entryId)});
    }

    /**
     * Fetches schedule entries joined with their medication's dosage allowance,
     * ordered by time minus dosage allowance.
     *
     * @return a list of scheduled dosages
     */
    public List<ScheduledDosage> fetchScheduledDosages() {
        // Both tables have an id column, so the schedule's id is aliased to scheduleEntryId to
        // read it without ambiguity. Sorting on time minus allowance puts the earliest window
        // start first. For example, an entry at 28800 with allowance 1800 sorts as 27000, ahead of
        // one at 28000 with allowance 0.
        String query = "SELECT " +
                TCScheduleSchema.TABLE_NAME + ".id as scheduleEntryId, " +
                TCScheduleSchema.KEY_MEDICATION_ID + ", " +
                TCScheduleSchema.KEY_TIME + ", " +
                TCMedicationSchema.KEY_DOSAGE_ALLOWANCE +
                " FROM " + TCScheduleSchema.TABLE_NAME +
                " INNER JOIN " + TCMedicationSchema.TABLE_NAME +
                " ON " + TCScheduleSchema.TABLE_NAME + "." + TCScheduleSchema.KEY_MEDICATION_ID + " = " + TCMedicationSchema.TABLE_NAME + ".id" +
                " ORDER BY (" + TCScheduleSchema.KEY_TIME + " - " + TCMedicationSchema.KEY_DOSAGE_ALLOWANCE + ")";
        Cursor cursor = rawQuery(query);
        List<ScheduledDosage> schedules = new ArrayList<>();
        try {
            // With no matching rows the loop is skipped and an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    long scheduleEntryId = cursor.getLong(cursor.getColumnIndex("scheduleEntryId"));
                    long medicationId = cursor.getLong(cursor.getColumnIndex(TCScheduleSchema.KEY_MEDICATION_ID));
                    long dosageTime = cursor.getLong(cursor.getColumnIndex(TCScheduleSchema.KEY_TIME));
                    long dosageAllowance = cursor.getLong(cursor.getColumnIndex(TCMedicationSchema.KEY_DOSAGE_ALLOWANCE));
                    schedules.add(new ScheduledDosage(scheduleEntryId, medicationId, dosageTime, dosageAllowance,
                            cursor.getLong(cursor.getColumnIndex(TCMedicationSchema.KEY_DOSAGE_ALLOWANCE))));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed in finally so it is released even when reading a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return schedules;
    }

}
