/*
 * Ends a GATT connection and reports true through callback() once the link is down. run asks
 * BluetoothManager for the GATT connection state. If the handle is missing, or the link is already
 * disconnected or disconnecting, the handle is closed and the operation is reported done at once.
 * Otherwise disconnect registers a listener on the shared GattObservableCallback, calls
 * disconnect(), and schedules close() on the main thread 600 ms later, whether or not the listener
 * has fired.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

public final class GattDisconnectOperation extends GattOperation<Boolean> {

    private final BluetoothManager bluetoothManager;
    private BluetoothGatt bluetoothGatt;
    private final GattObservableCallback connectableCallback;
    private GattObservableCallback.ConnectionStateListener listener;

    public GattDisconnectOperation(BluetoothManager bluetoothManager,
                                   BluetoothGatt bluetoothGatt,
                                   GattObservableCallback connectableCallback) {
        this.bluetoothManager = bluetoothManager;
        this.bluetoothGatt = bluetoothGatt;
        this.connectableCallback = connectableCallback;
    }

    @Override
    public void run() {
        // Any of these cases means there is no live link to tear down, so the operation succeeds
        // without waiting for a callback.
        if (bluetoothGatt == null || isDisconnected(bluetoothManager, bluetoothGatt) || isDisconnecting(bluetoothManager, bluetoothGatt)) {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            callback().done(true, null);
        } else {
            disconnect();
        }
    }

    private void disconnect() {
        if (bluetoothGatt == null) {
            callback().done(null, new GattOperationException(GattOperationType.DISCONNECT));
            return;
        }

        // A non-success status reports false with that status, and a disconnected state reports
        // true; other states leave the listener waiting.
        listener = (gatt, status, newState) -> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback().done(false, new GattOperationException(status, GattOperationType.DISCONNECT));
                connectableCallback.removeConnectionStateChangeListener(listener);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                callback().done(true, null);
                connectableCallback.removeConnectionStateChangeListener(listener);
            }
        };

        connectableCallback.addConnectionStateChangeListener(listener);
        bluetoothGatt.disconnect();

        // Try to close the gatt after 600ms
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Closing releases the gatt client; the field is cleared afterwards so the close
            // happens only once.
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        }, 600);
    }

    /**
     * Both checks query BluetoothManager for the device's GATT profile state rather than asking
     * the gatt object itself.
     */
    private boolean isDisconnected(BluetoothManager bluetoothManager, BluetoothGatt bluetoothGatt) {
        return bluetoothManager.getConnectionState(bluetoothGatt.getDevice(), BluetoothGatt.GATT) == BluetoothGatt.STATE_DISCONNECTED;
    }

    private boolean isDisconnecting(BluetoothManager bluetoothManager, BluetoothGatt bluetoothGatt) {
        return bluetoothManager.getConnectionState(bluetoothGatt.getDevice(), BluetoothGatt.GATT) == BluetoothGatt.STATE_DISCONNECTING;
    }
}
