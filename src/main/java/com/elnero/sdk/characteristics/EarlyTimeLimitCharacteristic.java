/*
 * Encodes an early time limit as a 2-byte big-endian value for writing to the device.
 */
package com.elnero.sdk.characteristics;

import com.elnero.sdk.util.Bytes;

@SuppressWarnings("unused")
public final class EarlyTimeLimitCharacteristic {
    private int earlyTimeLimit;

    private byte[] dataBytes = new byte[2];

    private EarlyTimeLimitCharacteristic(int earlyTimeLimit) {
        this.earlyTimeLimit = earlyTimeLimit;

        // Keeps only the low 16 bits, e.g. 300 becomes 0x01 0x2C, and 65836 (65536 + 300) encodes
        // to the same two bytes.
        this.dataBytes[0] = (byte) (earlyTimeLimit >> 8 & 0xFF);
        this.dataBytes[1] = (byte) (earlyTimeLimit & 0xFF);
    }

    public static EarlyTimeLimitCharacteristic create(int earlyTimeLimit) {
        return new EarlyTimeLimitCharacteristic(earlyTimeLimit);
    }

    public int getEarlyTimeLimit() {
        return earlyTimeLimit;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "EarlyTimeLimitCharacteristic{" +
                "earlyTimeLimit=" + earlyTimeLimit +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
