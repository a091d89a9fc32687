/*
 * Parses one 11-byte history record into index, slot, time since close, open duration, battery and
 * temperature, and keeps the raw bytes. Its layout matches bytes 4 to 14 of the current-record
 * value, without the leading time since now. One factory takes a raw byte array and does no UUID
 * check. The other checks the characteristic UUID and then passes the value to the first.
 */
package com.elnero.sdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.UUIDS;
import com.elnero.sdk.util.Bytes;

@SuppressWarnings("unused")
public final class HistoryRecordCharacteristic {
    /**
     * Record index
     */
    private int recordIndex;

    /**
     * Slot index of the record
     */
    private short slotIndex;

    /**
     * Time since last closing
     */
    private long timeSinceClose;

    /**
     * Open duration
     */
    private int openDuration;

    /**
     * Battery level
     */
    private short batteryLevel;

    /**
     * Temperature
     */
    private short temperature;

    /**
     * create always replaces this with the array it parses.
     */
    private byte[] dataBytes = new byte[11];

    private HistoryRecordCharacteristic() {
    }

    /**
     * Accepts bytes from any source and stores the array as given. Fewer than 11 bytes makes the
     * indexing throw ArrayIndexOutOfBoundsException.
     */
    public static HistoryRecordCharacteristic create(byte[] dataValue) {
        HistoryRecordCharacteristic historyRecordCharacteristic = new HistoryRecordCharacteristic();
        historyRecordCharacteristic.dataBytes = dataValue;

        historyRecordCharacteristic.recordIndex = Bytes.toInt(dataValue[0]) << 8;
        historyRecordCharacteristic.recordIndex |= Bytes.toInt(dataValue[1]);

        historyRecordCharacteristic.slotIndex = Bytes.toShort(dataValue[2]);

        // Bytes 3 to 6 form a 32-bit big-endian value, e.g. 0x00 0x00 0x0E 0x10 gives (14 << 8) |
        // 16 = 3600.
        historyRecordCharacteristic.timeSinceClose = Bytes.toLong(dataValue[3]) << 24;
        historyRecordCharacteristic.timeSinceClose |= Bytes.toLong(dataValue[4]) << 16;
        historyRecordCharacteristic.timeSinceClose |= Bytes.toLong(dataValue[5]) << 8;
        historyRecordCharacteristic.timeSinceClose |= Bytes.toLong(dataValue[6]);

        // Bytes 7 and 8 are the high and low byte of a 16-bit duration, e.g. 0x00 0x3C gives 60.
        historyRecordCharacteristic.openDuration = Bytes.toInt(dataValue[7]) << 8;
        historyRecordCharacteristic.openDuration |= Bytes.toInt(dataValue[8]);

        historyRecordCharacteristic.batteryLevel = Bytes.toShort(dataValue[9]);
        historyRecordCharacteristic.temperature = Bytes.toShort(dataValue[10]);

        return historyRecordCharacteristic;
    }

    /**
     * On a UUID mismatch, returns null without reading the value.
     */
    public static HistoryRecordCharacteristic create(BluetoothGattCharacteristic characteristic) {
        if (!characteristic.getUuid().equals(UUIDS.HistoryRecordCharacteristic)) {
            return null;
        }

        return create(characteristic.getValue());
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public short getSlotIndex() {
        return slotIndex;
    }

    public long getTimeSinceClose() {
        return timeSinceClose;
    }

    public int getOpenDuration() {
        return openDuration;
    }

    public short getBatteryLevel() {
        return batteryLevel;
    }

    public short getTemperature() {
        return temperature;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "HistoryRecordCharacteristic{" +
                "recordIndex=" + recordIndex +
                ", slotIndex=" + slotIndex +
                ", timeSinceClose=" + timeSinceClose +
                ", openDuration=" + openDuration +
                ", batteryLevel=" + batteryLevel +
                ", temperature=" + temperature +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
