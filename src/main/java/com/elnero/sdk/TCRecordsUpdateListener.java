package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * Callback that receives the dosage records read from a device, split into current and previous.
 */
public interface TCRecordsUpdateListener {

    /**
     * Invoked when dosage records have been read or updated from the device.
     * @param device The device which was updated.
     * @param records The current and previous records.
     */
    void onRecordsUpdated(BluetoothDevice device, TCRecordsResult records);
}
