package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * <p>Callback interface for receiving live updates about connected devices.
 * Register and unregister this listener when desired.</p>
 *
 */
public interface TCEventListener {

    /**
     * device identifies which peripheral raised eventType.
     */
    void onEvent(TCEventType eventType, BluetoothDevice device);
}
