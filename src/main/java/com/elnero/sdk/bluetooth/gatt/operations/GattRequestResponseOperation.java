package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.AsyncTask;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;
import com.elnero.sdk.util.Bytes;
import com.elnero.sdk.util.TCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the request characteristic once, then collects notifications from the response
 * characteristic until expectedResultSize values arrive or the timeout fires.
 */
public final class GattRequestResponseOperation extends GattOperation<List<byte[]>>
{
    private final GattObservableCallback connectableCallback;
    private final int expectedResultSize;
    private final BluetoothGattCharacteristic requestCharacteristic;
    private final BluetoothGattCharacteristic responseCharacteristic;
    /** The request to send, put on the shared characteristic only when the write runs. */
    private final byte[] requestValue;
    /**
     * Zero or negative means no timer, so completion then depends only on receiving the expected
     * number of notifications.
     */
    private int timeoutMs = 0;
    private BluetoothGatt bluetoothGatt;
    private GattObservableCallback.CharacteristicWriteListener characteristicWriteListener;
    private GattObservableCallback.CharacteristicChangedListener characteristicChangedListener;
    private AsyncTask<Void, Void, Boolean> currentOperationTimeout;
    /**
     * Set only when the timeout runs out; after that both listeners ignore incoming events.
     */
    private boolean cancelled;

    public GattRequestResponseOperation(GattObservableCallback connectableCallback,
                                        BluetoothGatt bluetoothGatt,
                                        BluetoothGattCharacteristic requestCharacteristic,
                                        BluetoothGattCharacteristic responseCharacteristic,
                                        byte[] requestValue,
                                        int expectedResultSize, int timeoutMs)
    {
        this.requestValue = requestValue;
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
        this.requestCharacteristic = requestCharacteristic;
        this.responseCharacteristic = responseCharacteristic;
        this.expectedResultSize = expectedResultSize;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run()
    {
        if (bluetoothGatt == null)
        {
            callback().done(null, new GattOperationException(GattOperationType.REQUEST_RESPONSE));
            return;
        }
        // Local storage for the notifications that are received
        final List<byte[]> result = new ArrayList<>();

        // Callback that lets us known when the request has been sent
        characteristicWriteListener = (gatt, characteristic, status) -> {
            if (cancelled)
                return;
            // A successful write only means the request was sent, and the result still comes from
            // notifications. A failed write stops the timer, detaches the response listener and
            // ends the operation with an error.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                cancelTimeOutHandler();
                connectableCallback.removeCharacteristicChangedListener(characteristicChangedListener);
                callback().done(null, new GattOperationException(status, GattOperationType.CHARACTERISTIC_WRITE));
            }
            connectableCallback.removeCharacteristicWriteListener(characteristicWriteListener);
        };
        connectableCallback.addCharacteristicWriteListener(characteristicWriteListener);

        // Callback that lets us know that we have a response
        characteristicChangedListener = (gatt, characteristic) -> {
            // Notifications after a timeout only detach this listener, since the caller has
            // already received the partial results.
            if (cancelled) {
                connectableCallback.removeCharacteristicChangedListener(characteristicChangedListener);
                return;
            }

            // Notifications from other characteristics on the same connection also arrive here;
            // only the response UUID counts.
            if (!responseCharacteristic.getUuid().equals(characteristic.getUuid()))
                return;
            // Get the value of the response
            byte[] value = characteristic.getValue();
            // Save the value
            result.add(value);
            // Log the value as hex
            TCLog.d(new StringBuilder()
                    .append("[").append(gatt.getDevice().getName()).append("]")
                    .append(" Read: ").append(Bytes.toHexString(value)).toString());

            TCLog.d(new StringBuilder()
                    .append("[").append(gatt.getDevice().getName()).append("]")
                    .append(" Result size: ").append(result.size())
                    .append(". Expected: ").append(expectedResultSize).toString());

            // Check if that completes the operation
            if (result.size() == expectedResultSize)
            {
                // The operation has completed
                cancelTimeOutHandler();
                // The caller gets the same list this listener fills. For example, with
                // expectedResultSize 3 this fires on the third matching notification.
                callback().done(result, null);
                connectableCallback.removeCharacteristicChangedListener(characteristicChangedListener);
            }
        };
        // Both listeners are registered before the write is issued, so an early response cannot be
        // missed.
        connectableCallback.addCharacteristicChangedListener(characteristicChangedListener);

        // Set a timeout for this operation
        startTimeOutHandler(timeoutMs, bluetoothGatt, result);

        // Write to the characteristic...this should trigger the request. A write the stack
        // refuses gets no callback, so it fails here.
        requestCharacteristic.setValue(requestValue);
        if (!bluetoothGatt.writeCharacteristic(requestCharacteristic)) {
            cancelTimeOutHandler();
            connectableCallback.removeCharacteristicWriteListener(characteristicWriteListener);
            connectableCallback.removeCharacteristicChangedListener(characteristicChangedListener);
            callback().done(null, new GattOperationException(GattOperationType.CHARACTERISTIC_WRITE));
        }

        // Dropping the connection makes any later run fail immediately with an error.
        bluetoothGatt = null;
    }

    /**
     * Start a timeout handler for this operation
     */
    private void startTimeOutHandler(final int millis,
                                     final BluetoothGatt gatt,
                                     final List<byte[]> results)
    {
        // If there is a zero timeout, then there is no need to start a timer
        if (millis <= 0)
            return;

        // Start the timer
        currentOperationTimeout = new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected synchronized Boolean doInBackground(Void... params)
            {
                try {
                    // cancel(true) interrupts this wait, so a finished operation stops the timer
                    // early; the interrupt itself is ignored and isCancelled decides the outcome.
                    this.wait(millis);
                } catch (InterruptedException e) {
                    // We don't care if this is interrupted
                }

                if (isCancelled())
                    return false;
                else
                    return true;
            }

            @Override
            protected void onPostExecute(Boolean didCompleteTimer)
            {
                // Reached only when the full wait elapsed without cancellation. Whatever has
                // arrived so far is reported as a success, possibly fewer values than expected, or
                // none.
                if (didCompleteTimer) {
                    // The operation has timed out
                    TCLog.e(new StringBuilder()
                            .append("[").append(gatt.getDevice().getName()).append("]")
                            .append(" Timeout ran to completion.").toString());
                    // The timeout took effect, so disable further notifications and detach both
                    // listeners, which may never hear from the device again
                    cancelled = true;
                    connectableCallback.removeCharacteristicWriteListener(characteristicWriteListener);
                    connectableCallback.removeCharacteristicChangedListener(characteristicChangedListener);

                    // End with the results received so far
                    callback().done(results, null);
                }
            }

            @Override
            protected synchronized void onCancelled() {
                super.onCancelled();
                this.notify();
            }
        };
        currentOperationTimeout.execute();
    }

    /**
     * Cancel the timeout handler
     */
    private void cancelTimeOutHandler()
    {
        // Does nothing when no timer was started, as with a timeoutMs of zero or less.
        if (currentOperationTimeout != null)
            currentOperationTimeout.cancel(true);
    }
}
