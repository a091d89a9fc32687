package com.elnero.sdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.TCCapStatus;
import com.elnero.sdk.UUIDS;
import com.elnero.sdk.util.Bytes;

import java.util.List;

/**
 * Decoded cap status value. Byte 0 holds the extra status flags: bit 0 reset, bit 1 storage
 * init, bit 2 time fix. A cap sends one more byte, its status value (0 closed, 1 open); a box
 * sends eight, one status bit per slot as TCCapStatus.listFromBytes reads them.
 */
public final class CapStatusCharacteristic {

    private static final int CAP_LENGTH = 2;

    private byte[] dataBytes;

    private CapStatusCharacteristic() {
    }

    /**
     * Returns null when the UUID is not the cap status one.
     */
    public static CapStatusCharacteristic create(BluetoothGattCharacteristic characteristic) {
        if (!characteristic.getUuid().equals(UUIDS.CapStatusCharacteristic)) {
            return null;
        }
        CapStatusCharacteristic capStatusCharacteristic = new CapStatusCharacteristic();
        capStatusCharacteristic.dataBytes = characteristic.getValue();
        return capStatusCharacteristic;
    }

    /**
     * One status for a cap, 60 for a box.
     */
    public List<TCCapStatus> getDeviceStatus() {
        if (dataBytes.length == CAP_LENGTH) {
            return TCCapStatus.listFromInt(Bytes.toInt(dataBytes[1]));
        }
        byte[] statusBytes = new byte[8];
        System.arraycopy(dataBytes, 1, statusBytes, 0, 8);
        return TCCapStatus.listFromBytes(statusBytes);
    }

    public boolean isExtraStatusReset() {
        return Bytes.getBit(dataBytes[0], 0) == 1;
    }

    public boolean isExtraStatusStorageInit() {
        return Bytes.getBit(dataBytes[0], 1) == 1;
    }

    public boolean isExtraStatusTimeFix() {
        return Bytes.getBit(dataBytes[0], 2) == 1;
    }

    @Override
    public String toString() {
        return "CapStatusCharacteristic{" +
                "deviceStatus=" + getDeviceStatus() +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
