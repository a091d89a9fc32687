/*
 * Wraps a limit in the one-byte form returned by getDataBytes, with a hex form for logging.
 */
package com.elnero.sdk;

import com.elnero.sdk.util.Bytes;

/**
 * How many phones may link to a cap: one byte.
 */
final class LinkedPhonesLimitCharacteristic {

    private final byte[] dataBytes = new byte[1];

    private LinkedPhonesLimitCharacteristic(int limit) {
        // Only the low 8 bits are kept: 300 becomes 44 (300 - 256), and -1 becomes 0xFF.
        dataBytes[0] = (byte) (limit & 0xFF);
    }

    static LinkedPhonesLimitCharacteristic create(int limit) {
        return new LinkedPhonesLimitCharacteristic(limit);
    }

    /**
     * Returns the internal array, so changes made by the caller alter this object.
     */
    byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "LinkedPhonesLimitCharacteristic{" +
                "dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
