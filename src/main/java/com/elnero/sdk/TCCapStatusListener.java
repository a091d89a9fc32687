/*
 * Callback that receives one cap status for the given Bluetooth device.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

public interface TCCapStatusListener {
    void onCapStatusUpdated(BluetoothDevice bluetoothDevice, TCCapStatus status);
}
