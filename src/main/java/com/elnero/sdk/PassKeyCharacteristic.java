/*
 * Holds passkey bytes, either taken from a GATT characteristic's value or given directly. It
 * compares them by content, so a derived passkey can be checked against one read from a cap.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.util.Bytes;

import java.util.Arrays;

/**
 * A pairing passkey: LENGTH bytes, read from the cap's peripheral passkey characteristic or
 * derived by KeyGen and written to the central passkey characteristic.
 */
final class PassKeyCharacteristic {

    /**
     * Neither create method checks the length, so an array of another size is kept as given and
     * never equals one of LENGTH bytes.
     */
    static final int LENGTH = 4;

    private final byte[] dataBytes;

    private PassKeyCharacteristic(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }

    static PassKeyCharacteristic create(BluetoothGattCharacteristic characteristic) {
        return new PassKeyCharacteristic(characteristic.getValue());
    }

    static PassKeyCharacteristic create(byte[] passkey) {
        return new PassKeyCharacteristic(passkey);
    }

    byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public boolean equals(Object o) {
        // Compares by content through Arrays.equals, in step with hashCode, so two separately
        // built passkeys with the same bytes are equal.
        return o instanceof PassKeyCharacteristic && Arrays.equals(dataBytes, ((PassKeyCharacteristic) o).dataBytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(dataBytes);
    }

    @Override
    public String toString() {
        return "PassKeyCharacteristic{" +
                "dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
