/*
 * Parses the history-info characteristic into three record indexes: the last one read, the oldest
 * and the newest. create checks the UUID, then reads three 16-bit big-endian numbers from bytes 0
 * to 5 in that order. It also keeps the raw array for toString and getDataBytes.
 */
package com.elnero.sdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.UUIDS;
import com.elnero.sdk.util.Bytes;

@SuppressWarnings("unused")
public final class HistoryInfoCharacteristic {
    /**
     * Index of the last record read
     */
    private int lastReadRecordIndex;

    /**
     * Index of the oldest record
     */
    private int oldestRecordIndex;

    /**
     * Index of the newest record
     */
    private int newestRecordIndex;

    /**
     * Has no default; create sets it to the array returned by getValue.
     */
    private byte[] dataBytes;

    private HistoryInfoCharacteristic() {
    }

    /**
     * Returns null on a UUID mismatch. A value of fewer than 6 bytes throws
     * ArrayIndexOutOfBoundsException before anything is returned.
     */
    public static HistoryInfoCharacteristic create(BluetoothGattCharacteristic characteristic) {
        if (!characteristic.getUuid().equals(UUIDS.HistoryInfoCharacteristic)) {
            return null;
        }

        HistoryInfoCharacteristic historyInfoCharacteristic = new HistoryInfoCharacteristic();

        byte[] dataValue = characteristic.getValue();
        historyInfoCharacteristic.dataBytes = dataValue;

        // Each pair is high byte then low byte, e.g. 0x00 0x05 gives 5 and 0x02 0x00 gives 512.
        historyInfoCharacteristic.lastReadRecordIndex = Bytes.toInt(dataValue[0]) << 8;
        historyInfoCharacteristic.lastReadRecordIndex |= Bytes.toInt(dataValue[1]);

        historyInfoCharacteristic.oldestRecordIndex = Bytes.toInt(dataValue[2]) << 8;
        historyInfoCharacteristic.oldestRecordIndex |= Bytes.toInt(dataValue[3]);

        historyInfoCharacteristic.newestRecordIndex = Bytes.toInt(dataValue[4]) << 8;
        historyInfoCharacteristic.newestRecordIndex |= Bytes.toInt(dataValue[5]);

        return historyInfoCharacteristic;
    }

    public int getLastReadRecordIndex() {
        return lastReadRecordIndex;
    }

    public int getOldestRecordIndex() {
        return oldestRecordIndex;
    }

    public int getNewestRecordIndex() {
        return newestRecordIndex;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "HistoryInfoCharacteristic{" +
                "lastReadRecordIndex=" + lastReadRecordIndex +
                ", oldestRecordIndex=" + oldestRecordIndex +
                ", newestRecordIndex=" + newestRecordIndex +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
