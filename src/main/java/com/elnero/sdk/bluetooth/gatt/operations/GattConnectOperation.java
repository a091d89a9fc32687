/*
 * Opens a GATT connection to a device and reports either the connected BluetoothGatt or an error
 * through callback(). run first registers a connection-state listener on the shared
 * GattObservableCallback. connect then posts the bond, discovery cancel and connectGatt calls to
 * the main thread, with that callback attached. The BluetoothGatt returned by connectGatt is not
 * kept; the result comes from the listener. The device is cleared after the posted work runs, so a
 * later run reports failure.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattDisconnectedException;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

public final class GattConnectOperation extends GattOperation<BluetoothGatt> {

    private final Context context;
    private final BluetoothManager bluetoothManager;
    private BluetoothDevice bluetoothDevice;
    private final GattObservableCallback connectableCallback;
    private GattObservableCallback.ConnectionStateListener listener;

    public GattConnectOperation(Context context,
                                BluetoothManager bluetoothManager,
                                BluetoothDevice bluetoothDevice,
                                GattObservableCallback connectableCallback) {
        this.context = context;
        this.bluetoothManager = bluetoothManager;
        this.bluetoothDevice = bluetoothDevice;
        this.connectableCallback = connectableCallback;
    }

    @Override
    public void run() {
        // A non-success status fails with that status; otherwise a connected state gives the gatt
        // and a disconnected state gives GattDisconnectedException.
        listener = (gatt, status, newState) -> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback().done(null, new GattOperationException(status, GattOperationType.CONNECT));
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                callback().done(gatt, null);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                callback().done(null, new GattDisconnectedException());
            }

            // The listener stays registered only while the new state is disconnecting; any other
            // callback removes it.
            if (newState != BluetoothProfile.STATE_DISCONNECTING)
                connectableCallback.removeConnectionStateChangeListener(listener);
        };

        connectableCallback.addConnectionStateChangeListener(listener);
        connect();
    }

    private void connect() {
        if (bluetoothDevice == null) {
            callback().done(null, new GattOperationException(GattOperationType.CONNECT));
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            bluetoothDevice.createBond();
            bluetoothManager.getAdapter().cancelDiscovery();
            // The overload with a transport argument exists from API 23, where LE is requested
            // explicitly; older versions use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bluetoothDevice.connectGatt(context, false, connectableCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                bluetoothDevice.connectGatt(context, false, connectableCallback);
            }
            bluetoothDevice = null;
        });
    }
}
