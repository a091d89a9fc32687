/*
 * Builds the 4-byte value that asks the device for a range of history records: the start index,
 * then the end index, each as 16-bit big-endian. create checks the range before the constructor
 * encodes it. The constructor also stores how many records the range covers.
 */
package com.elnero.sdk.characteristics;

import com.elnero.sdk.util.Bytes;

@SuppressWarnings("unused")
public final class HistoryRequestCharacteristic {
    /**
     * The start record index
     */
    private int startRecordIndex;

    /**
     * The end record index
     */
    private int endRecordIndex;

    /**
     * Expected number of results
     */
    private int expectedResultCount;

    private byte[] dataBytes = new byte[4];

    private HistoryRequestCharacteristic(int startRecordIndex, int endRecordIndex) {
        this.startRecordIndex = startRecordIndex;
        this.endRecordIndex = endRecordIndex;

        // Both ends are inclusive, so start 10 and end 14 give 14 - 10 + 1 = 5 records.
        expectedResultCount = endRecordIndex - startRecordIndex + 1;

        // For that range the bytes are 0x00 0x0A 0x00 0x0E. Only the low 16 bits of each index are
        // encoded.
        this.dataBytes[0] = (byte) (startRecordIndex >> 8 & 0xFF);
        this.dataBytes[1] = (byte) (startRecordIndex & 0xFF);

        this.dataBytes[2] = (byte) (endRecordIndex >> 8 & 0xFF);
        this.dataBytes[3] = (byte) (endRecordIndex & 0xFF);
    }

    public static HistoryRequestCharacteristic create(int startRecordIndex, int endRecordIndex) {
        // Rejects a negative start, 0xFFFF at either end, and a start greater than the end. A
        // negative end is ruled out as well, because it would fall below a start that has already
        // passed the non-negative check.
        if (startRecordIndex < 0 || startRecordIndex == 0xFFFF)
            throw new IllegalArgumentException("Start index = " + startRecordIndex);
        if (endRecordIndex == 0xFFFF)
            throw new IllegalArgumentException("End index = " + endRecordIndex);
        if (startRecordIndex > endRecordIndex)
            throw new IllegalArgumentException("Start index is > end index");

        return new HistoryRequestCharacteristic(startRecordIndex, endRecordIndex);
    }

    public int getStartRecordIndex() {
        return startRecordIndex;
    }

    public int getEndRecordIndex() {
        return endRecordIndex;
    }

    public int getExpectedResultCount() {
        return expectedResultCount;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "HistoryRequestCharacteristic{" +
                "startRecordIndex=" + startRecordIndex +
                ", endRecordIndex=" + endRecordIndex +
                ", expectedResultCount=" + expectedResultCount +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
