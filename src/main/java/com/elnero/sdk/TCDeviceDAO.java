/*
 * Stores TCDevice records in the devices table through DbContentProvider, which supplies fetch,
 * insert, update and delete. This class supplies the table name, the column list and the two row
 * conversions. Type is saved as its int value, and status as a long packed by TCCapStatus.toLong.
 * When a row is read back, status is unpacked using that row's type to decide how many entries to
 * decode.
 */
package com.elnero.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

class TCDeviceDAO extends DbContentProvider<TCDevice> {
    @Override
    protected String getTableName() {
        return "devices";
    }

    @Override
    protected String[] getAllColumns() {
        return TCDeviceSchema.COLUMNS;
    }

    public TCDeviceDAO(SQLiteDatabase database) {
        super(database);
    }

    @Override
    protected TCDevice cursorToEntity(Cursor cursor) {
        // The type column is read twice: once for the type field and once to tell listFromLong
        // whether to decode 1 status (Cap) or 60.
        return new TCDevice(cursor.getString(cursor.getColumnIndex("capCode")), cursor.getString(cursor.getColumnIndex("name")), TCDeviceType.fromInt(cursor.getInt(cursor.getColumnIndex("type"))), cursor.getString(cursor.getColumnIndex("address")), cursor.getLong(cursor.getColumnIndex("last_sync")), cursor.getLong(cursor.getColumnIndex("last_schedule_sync")), cursor.getInt(cursor.getColumnIndex("low_battery_measurements")), TCCapStatus.listFromLong(cursor.getLong(cursor.getColumnIndex("status")), TCDeviceType.fromInt(cursor.getInt(cursor.getColumnIndex("type")))));
    }

    @Override
    protected ContentValues entityToContentValues(TCDevice tcDevice) {
        ContentValues values = new ContentValues();
        values.put("capCode", tcDevice.getCapCode());
        values.put("name", tcDevice.getName());
        values.put("type", Integer.valueOf(tcDevice.getType().value()));
        values.put("address", tcDevice.getAddress());
        values.put("last_sync", Long.valueOf(tcDevice.getLastSync()));
        values.put("last_schedule_sync", Long.valueOf(tcDevice.getLastScheduleSync()));
        values.put("low_battery_measurements", Integer.valueOf(tcDevice.getLowBatteryMeasurements()));
        // Packs the whole status list into one long column; it must be non-null because toLong
        // calls size on it.
        values.put("status", Long.valueOf(TCCapStatus.toLong(tcDevice.getStatus())));
        return values;
    }

    public List<TCDevice> getAllDevices() throws SQLException {
        return fetchAll("name");
    }

    public TCDevice getDevice(String capCode) throws SQLException {
        // Looks up by capCode, the key that addOrUpdateDevice and removeDeviceByCapCode also use.
        return fetchOne("capCode = ?", new String[]{capCode}, "capCode");
    }

    public TCDevice getDeviceByAddress(String address) throws SQLException {
        return fetchOne("address = ?", new String[]{address}, "address");
    }

    public TCDevice addDevice(TCDevice tcDevice) throws SQLException {
        insertOrThrow(tcDevice);
        // Returns the same instance that was passed in, not one re-read from the table.
        return tcDevice;
    }

    public TCDevice addOrUpdateDevice(TCDevice tcDevice) throws SQLException {
        // Tries an update keyed on capCode first. Any count other than exactly 1 (no row, or
        // several rows with that capCode) falls through to insertOrThrow.
        if (update(tcDevice, "capCode = ?", new String[]{tcDevice.getCapCode()}) != 1) {
            insertOrThrow(tcDevice);
        }
        return tcDevice;
    }

    public void removeDeviceByCapCode(String capCode) throws SQLException {
        delete("capCode = ?", new String[]{capCode});
    }
}
