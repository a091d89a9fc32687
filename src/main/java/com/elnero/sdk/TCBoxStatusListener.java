/*
 * Callback that receives a Bluetooth device together with a list of cap statuses for it.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface TCBoxStatusListener {
    void onBoxStatusUpdated(BluetoothDevice bluetoothDevice, List<TCCapStatus> statuses);
}
