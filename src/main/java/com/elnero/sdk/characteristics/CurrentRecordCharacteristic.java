/*
 * Parses the 15-byte value of the current-record GATT characteristic into typed fields and keeps
 * the raw bytes for display. The static factory checks the characteristic's UUID first. It then
 * reads fixed offsets: a 4-byte time, a 2-byte record index, a 1-byte slot, another 4-byte time, a
 * 2-byte duration, and one byte each for battery and temperature. Multi-byte fields are
 * big-endian, with the most significant byte first. Instances are only built through create and
 * cannot be changed afterwards.
 */
package com.elnero.sdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.UUIDS;
import com.elnero.sdk.util.Bytes;

@SuppressWarnings("unused")
public final class CurrentRecordCharacteristic {
    /**
     * Time since now
     */
    private long timeSinceNow;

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
     * Sized to the expected payload, but create replaces it with the array returned by getValue,
     * so its length then matches whatever the device sent.
     */
    private byte[] dataBytes = new byte[15];

    private CurrentRecordCharacteristic() {
    }

    /**
     * Returns null when the characteristic has another UUID. A value shorter than 15 bytes makes
     * the indexing below throw ArrayIndexOutOfBoundsException.
     */
    public static CurrentRecordCharacteristic create(BluetoothGattCharacteristic characteristic) {
        if (!characteristic.getUuid().equals(UUIDS.CurrentRecordCharacteristic)) {
            return null;
        }

        CurrentRecordCharacteristic currentRecordCharacteristic = new CurrentRecordCharacteristic();

        byte[] dataValue = characteristic.getValue();
        currentRecordCharacteristic.dataBytes = dataValue;

        // Bytes 0 to 3 combine big-endian, e.g. 0x00 0x01 0x02 0x03 gives (1 << 16) | (2 << 8) | 3
        // = 66051.
        currentRecordCharacteristic.timeSinceNow = Bytes.toLong(dataValue[0]) << 24;
        currentRecordCharacteristic.timeSinceNow |= Bytes.toLong(dataValue[1]) << 16;
        currentRecordCharacteristic.timeSinceNow |= Bytes.toLong(dataValue[2]) << 8;
        currentRecordCharacteristic.timeSinceNow |= Bytes.toLong(dataValue[3]);

        // Bytes 4 and 5 form a 16-bit index, e.g. 0x01 0x2C gives 256 + 44 = 300.
        currentRecordCharacteristic.recordIndex = Bytes.toInt(dataValue[4]) << 8;
        currentRecordCharacteristic.recordIndex |= Bytes.toInt(dataValue[5]);
        currentRecordCharacteristic.slotIndex = Bytes.toShort(dataValue[6]);

        // Same 4-byte layout as timeSinceNow, read from bytes 7 to 10.
        currentRecordCharacteristic.timeSinceClose = Bytes.toLong(dataValue[7]) << 24;
        currentRecordCharacteristic.timeSinceClose |= Bytes.toLong(dataValue[8]) << 16;
        currentRecordCharacteristic.timeSinceClose |= Bytes.toLong(dataValue[9]) << 8;
        currentRecordCharacteristic.timeSinceClose |= Bytes.toLong(dataValue[10]);

        currentRecordCharacteristic.openDuration = Bytes.toInt(dataValue[11]) << 8;
        currentRecordCharacteristic.openDuration |= Bytes.toInt(dataValue[12]);

        currentRecordCharacteristic.batteryLevel = Bytes.toShort(dataValue[13]);
        currentRecordCharacteristic.temperature = Bytes.toShort(dataValue[14]);

        return currentRecordCharacteristic;
    }

    public long getTimeSinceNow() {
        return timeSinceNow;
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
        // The hex dump of the raw bytes lets the parsed fields be checked against the payload.
        return "CurrentRecordCharacteristic{" +
                "timeSinceNow=" + timeSinceNow +
                ", recordIndex=" + recordIndex +
                ", slotIndex=" + slotIndex +
                ", timeSinceClose=" + timeSinceClose +
                ", openDuration=" + openDuration +
                ", batteryLevel=" + batteryLevel +
                ", temperature=" + temperature +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
