package com.elnero.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * A class that manages access to Medication database table.
 */
class TCMedicationDAO extends DbContentProvider<TCMedication> {

    /**
     * Data access for the medications table. Row mapping follows TCMedicationSchema.COLUMNS.
     */
    public TCMedicationDAO(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return TCMedicationSchema.TABLE_NAME;
    }

    @Override
    protected String[] getAllColumns() {
        return TCMedicationSchema.COLUMNS;
    }

    @Override
    protected TCMedication cursorToEntity(Cursor cursor) {
        // The sync flags are stored as integers, so only a stored 1 reads as true.
        return new TCMedicationBuilder()
                .setId(cursor.getLong(cursor.getColumnIndex(TCMedicationSchema.KEY_ID)))
                .setName(cursor.getString(cursor.getColumnIndex(TCMedicationSchema.KEY_NAME)))
                .setPillsPerBottle(cursor.getFloat(cursor.getColumnIndex(TCMedicationSchema.KEY_PILLS_PER_BOTTLE)))
                .setPillsPerDosage(cursor.getFloat(cursor.getColumnIndex(TCMedicationSchema.KEY_PILLS_PER_DOSAGE)))
                .setPillsRemaining(cursor.getFloat(cursor.getColumnIndex(TCMedicationSchema.KEY_PILLS_REMAINING)))
                .setDosageAllowance(cursor.getLong(cursor.getColumnIndex(TCMedicationSchema.KEY_DOSAGE_ALLOWANCE)))
                .setLinkedCapCode(cursor.getString(cursor.getColumnIndex(TCMedicationSchema.KEY_CAP_CODE)))
                .setShouldSyncSchedule(cursor.getInt(cursor.getColumnIndex(TCMedicationSchema.KEY_SHOULD_SYNC_SCHEDULE)) == 1)
                .setShouldSyncCap(cursor.getInt(cursor.getColumnIndex(TCMedicationSchema.KEY_SHOULD_SYNC_CAP)) == 1)
                .build();
    }

    @Override
    protected ContentValues entityToContentValues(TCMedication entity) {
        ContentValues values = new ContentValues();
        // The id column is INTEGER PRIMARY KEY, so leaving it out when the id is not positive lets
        // SQLite assign the next row id.
        if (entity.getId() > 0) values.put(TCMedicationSchema.KEY_ID, entity.getId());
        values.put(TCMedicationSchema.KEY_NAME, entity.getName());
        values.put(TCMedicationSchema.KEY_PILLS_PER_BOTTLE, entity.getPillsPerBottle());
        values.put(TCMedicationSchema.KEY_PILLS_PER_DOSAGE, entity.getPillsPerDosage());
        values.put(TCMedicationSchema.KEY_PILLS_REMAINING, entity.getPillsRemaining());
        values.put(TCMedicationSchema.KEY_DOSAGE_ALLOWANCE, entity.getDosageAllowance());
        values.put(TCMedicationSchema.KEY_CAP_CODE, entity.getLinkedCapCode());
        // Booleans are written as 1 or 0 so that cursorToEntity's "== 1" check reads them back.
        values.put(TCMedicationSchema.KEY_SHOULD_SYNC_SCHEDULE, entity.shouldSyncSchedule() ? 1 : 0);
        values.put(TCMedicationSchema.KEY_SHOULD_SYNC_CAP, entity.shouldSyncCap() ? 1 : 0);
        return values;
    }

    /**
     * Get all medications in database, ordered by name.
     * @return list of all medications in database.
     * @throws SQLException
     */
    public List<TCMedication> getAllMedications() throws SQLException {
        return fetchAll(TCMedicationSchema.KEY_NAME);
    }

    /**
     * Get a specific medication in a database.
     * @param medicationId Medication ID to get.
     * @return the medication with the given ID.
     * @throws SQLException
     */
    public TCMedication getMedication(long medicationId) throws SQLException {
        return fetchOne(TCMedicationSchema.KEY_ID + " = ?", new String[]{String.valueOf(medicationId)}, TCMedicationSchema.KEY_ID);
    }

    /**
     * Get a medication in a database associated with the given cap.
     * @param capCode Cap code to get.
     * @return the medication with the given cap code.
     * @throws SQLException
     */
    public TCMedication getMedicationForCapCode(String capCode) throws SQLException {
        return fetchOne(TCMedicationSchema.KEY_CAP_CODE + " = ?", new String[]{capCode}, TCMedicationSchema.KEY_CAP_CODE);
    }

    /**
     * Get all medications in a database associated with the given cap.
     * @param capCode Cap code to get.
     * @return a list of medications with the given cap code.
     * @throws SQLException
     */
    public List<TCMedication> getMedicationsForCapCode(String capCode) throws SQLException {
        return fetchAll(TCMedicationSchema.KEY_CAP_CODE + " = ?", new String[]{capCode}, TCMedicationSchema.KEY_CAP_CODE);
    }

    /**
     * Add a medication to the database.
     * @param medication Medication to add.
     * @return the medication with the ID set.
     * @throws SQLException if medication could not be added.
     */
    public TCMedication addMedication(TCMedication medication) throws SQLException {
        // The stored medication is left unchanged. The returned copy carries the id assigned by
        // the insert.
        long id = insertOrThrow(medication);
        return TCMedicationBuilder.from(medication).setId(id).build();
    }

    /**
     * Add or update a medication.
     * @param medication Medication to add or update.
     * @return the medication with the ID set.
     * @throws SQLException if medication cannot be added.
     */
    public TCMedication addOrUpdateMedication(TCMedication medication) throws SQLException {
        // Zero and negative ids both mean "not stored yet".
        if (medication.getId() <= 0) {
            // Without a positive ID the target ID is not yet known, so use plain db insert.
            return addMedication(medication);
        }
        // Update the medication, or insert it if the update did not affect exactly one row
        if (update(medication, TCMedicationSchema.KEY_ID + " = ?", new String[]{String.valueOf(medication.getId())}) != 1) {
            // A positive id is kept in the insert values, so the row is created under that same id
            // rather than a new one.
            long id = insertOrThrow(medication);
            medication = TCMedicationBuilder.from(medication).setId(id).build();
        }
        return medication;
    }
}
