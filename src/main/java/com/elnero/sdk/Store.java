/*
 * Gives the rest of the SDK one access point for all stored data by passing each call to one of
 * five table DAOs: devices, medications, schedule entries, history records and activity records.
 * The constructor opens the database from DbHelper and hands the same writable SQLiteDatabase to
 * every DAO, so all five work on one shared connection. Each method returns the DAO's result
 * unchanged. The throws clauses document SQLException, which on Android is unchecked, so callers
 * are not forced to catch it.
 */
package com.elnero.sdk;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

class Store {

    /**
     * All five DAOs are built once in the constructor around one database object and are never
     * replaced, so they stay bound to the handle opened there.
     */
    private DbHelper dbHelper;
    private TCDeviceDAO deviceDAO;
    private TCMedicationDAO medicationDAO;
    private TCScheduleDAO scheduleDAO;
    private TCHistoryDAO historyDAO;
    private TCActivityDAO activityDAO;


    /**
     * Opens the writable database eagerly, so creating a Store can create or upgrade the schema
     * and can fail here rather than on the first query; it should not run on a thread that must
     * not block.
     */
    public Store(Context context) {
        dbHelper = DbHelper.getInstance(context);
        // One handle is fetched and shared so that every DAO sees the same connection, including
        // any transaction another DAO opened on it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        deviceDAO = new TCDeviceDAO(db);
        medicationDAO = new TCMedicationDAO(db);
        scheduleDAO = new TCScheduleDAO(db);
        historyDAO = new TCHistoryDAO(db);
        activityDAO = new TCActivityDAO(db);
    }

    /**
     * Closes through the helper; the DAOs keep the handle taken in the constructor and nothing
     * here reopens it, so a Store is not meant to be used after close.
     */
    public void close() {
        dbHelper.close();
    }

    public List<TCMedication> getAllMedications() throws SQLException {
        return medicationDAO.getAllMedications();
    }

    public TCMedication getMedication(long medicationId) throws SQLException {
        return medicationDAO.getMedication(medicationId);
    }

    /**
     * Returns one medication for the cap code, while the next method returns every match as a
     * list; which row wins here when several share a code depends on the DAO's query.
     */
    public TCMedication getMedicationForCapCode(String capCode) throws SQLException {
        return medicationDAO.getMedicationForCapCode(capCode);
    }

    public List<TCMedication> getMedicationsForCapCode(String capCode) throws SQLException {
        return medicationDAO.getMedicationsForCapCode(capCode);
    }

    public TCMedication addMedication(TCMedication medication) throws SQLException {
        return medicationDAO.addMedication(medication);
    }

    public TCMedication addOrUpdateMedication(TCMedication medication) throws SQLException {
        return medicationDAO.addOrUpdateMedication(medication);
    }

    public List<TCScheduleEntry> getAllSchedules() throws SQLException {
        return scheduleDAO.getAllSchedules();
    }

    public TCScheduleEntry getScheduleEntry(long scheduleEntryId) throws SQLException {
        return scheduleDAO.getScheduleEntry(scheduleEntryId);
    }

    public List<TCScheduleEntry> getScheduleByMedicationId(long medicationId) throws SQLException {
        return scheduleDAO.getScheduleByMedicationId(medicationId);
    }

    public TCScheduleEntry addScheduleEntry(TCScheduleEntry entry) throws SQLException {
        return scheduleDAO.addScheduleEntry(entry);
    }

    /**
     * Passes the whole list in one call so the DAO can store it as a batch rather than one call
     * per entry.
     */
    public List<TCScheduleEntry> addScheduleEntries(List<TCScheduleEntry> entries) throws SQLException {
        return scheduleDAO.addScheduleEntries(entries);
    }

    public void removeScheduleEntry(long scheduleEntryId) throws SQLException {
        scheduleDAO.removeScheduleEntry(scheduleEntryId);
    }

    public List<TCDevice> getAllDevices() throws SQLException {
        return deviceDAO.getAllDevices();
    }

    public TCDevice getDevice(String capCode) throws SQLException {
        return deviceDAO.getDevice(capCode);
    }

    public TCDevice getDeviceByAddress(String bleAddress) throws SQLException {
        return deviceDAO.getDeviceByAddress(bleAddress);
    }

    public TCDevice addDevice(TCDevice device) throws SQLException {
        return deviceDAO.addDevice(device);
    }

    public TCDevice addOrUpdateDevice(TCDevice device) throws SQLException {
        return deviceDAO.addOrUpdateDevice(device);
    }

    public void removeDeviceByCapCode(String capCode) throws SQLException {
        deviceDAO.removeDeviceByCapCode(capCode);
    }

    public List<TCHistoryRecord> getAllHistoryRecords() throws SQLException {
        return historyDAO.getAllHistoryRecords();
    }

    public List<TCHistoryRecord> getHistoryRecordsForMedicationId(long medicationId) throws SQLException {
        return historyDAO.getHistoryRecordsForMedicationId(medicationId);
    }

    public List<TCHistoryRecord> getHistoryRecordsByCapCode(String capCode) throws SQLException {
        return historyDAO.getHistoryRecordsByCapCode(capCode);
    }

    public TCHistoryRecord getLatestHistoryRecordForMedicationId(long medicationId) throws SQLException {
        return historyDAO.getLatestHistoryRecordForMedicationId(medicationId);
    }

    public TCHistoryRecord addHistoryRecord(TCHistoryRecord record) throws SQLException {
        return historyDAO.addHistoryRecord(record);
    }

    public List<TCHistoryRecord> addHistoryRecords(List<TCHistoryRecord> records) throws SQLException {
        return historyDAO.addHistoryRecords(records);
    }

    public TCHistoryRecord addOrUpdateHistoryRecord(TCHistoryRecord record) throws SQLException {
        return historyDAO.addOrUpdateHistoryRecord(record);
    }

    public List<TCActivityRecord> getAllActivityRecords() throws SQLException {
        return activityDAO.getAllActivityRecords();
    }

    public List<TCActivityRecord> getActivityRecordsForMedicationId(long medicationId) throws SQLException {
        return activityDAO.getActivityRecordsForMedicationId(medicationId);
    }

    public List<TCActivityRecord> addActivityRecords(List<TCActivityRecord> records) throws SQLException {
        return activityDAO.addActivityRecords(records);
    }

    /**
     * The only method that declares no exception; it delegates to a differently named DAO method,
     * fetchScheduledDosages, and still runs a database query.
     */
    public List<ScheduledDosage> getScheduledDosages() {
        return scheduleDAO.fetchScheduledDosages();
    }

}
