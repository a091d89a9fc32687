/*
 * Wraps one BluetoothGatt and turns each GATT action into a Bolts Task: service discovery,
 * characteristic and descriptor reads and writes, notification setup, RSSI reads and a
 * request/response exchange. The UUID-based overloads first resolve their target through
 * discoverServices, whose result is reused whenever the gatt already lists services. They then
 * pass the resolved object to the overload that takes it directly. Those direct overloads log the
 * request and hand taskQueue.enqueue a chain that builds the matching operation only when the task
 * it is given completes, then runs it through GattOperationUtils.taskForOperationOnMainThread.
 * Every operation gets the same gatt and callback held here, and the direct write and
 * request/response methods read the value to send when they are called rather than when the
 * operation runs.
 */
package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;

import com.elnero.sdk.bluetooth.gatt.exceptions.GattCannotSetCharacteristicNotificationException;
import com.elnero.sdk.bluetooth.gatt.operations.GattCharacteristicReadOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattCharacteristicWriteOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattDescriptorReadOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattDescriptorWriteOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattDiscoverServicesOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattOperationUtils;
import com.elnero.sdk.bluetooth.gatt.operations.GattRequestResponseOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattRssiReadOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattSetNotificationOperation;
import bolts.Capture;
import bolts.Task;
import com.elnero.sdk.tasks.CaptureUtils;
import com.elnero.sdk.tasks.TaskQueue;
import com.elnero.sdk.util.Bytes;
import com.elnero.sdk.util.TCLog;

import java.util.List;
import java.util.UUID;

/**
 * Holds no mutable state of its own: all four fields are set once in the package-private
 * constructor. Everything that changes lives in the gatt, its characteristics and descriptors, or
 * the queue.
 */
public final class GattConnection {

    /**
     * Every direct operation method enqueues through this. The lambda passed to enqueue receives a
     * task and chains the operation after it, so the queue decides what runs before each
     * operation.
     */
    private final TaskQueue taskQueue;

    /**
     * Used only for its adapter, which service discovery needs.
     */
    private final BluetoothManager bluetoothManager;
    private final BluetoothGatt gatt;
    /**
     * Passed to every operation object alongside the gatt.
     */
    private final GattObservableCallback connectableCallback;

    /**
     * The standard Client Characteristic Configuration descriptor (16-bit 0x2902 on the Bluetooth
     * base UUID). getDefaultConfigurationDescriptor looks for it on a characteristic before
     * notification setup.
     */
    public static final UUID DEFAULT_CONFIG_DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Stores the collaborators as given without checks, so a null argument only surfaces when a
     * method first uses it.
     */
    GattConnection(TaskQueue taskQueue, BluetoothManager bluetoothManager,
                   BluetoothGatt bluetoothGatt,
                   GattObservableCallback callback) {
        this.taskQueue = taskQueue;
        this.bluetoothManager = bluetoothManager;
        this.gatt = bluetoothGatt;
        this.connectableCallback = callback;
    }

    public BluetoothDevice getBluetoothDevice() {
        return gatt.getDevice();
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    /**
     * Returns an already completed task, without touching the queue, when the gatt lists at least
     * one service; only an empty list leads to a queued discovery. For example, the first call on
     * a connection with no services listed queues discovery, while calls made after services
     * appear skip the queue. Every UUID-based lookup below goes through here.
     */
    public Task<GattServiceCollection> discoverServices() {
        List<BluetoothGattService> services = gatt.getServices();
        if (services.size()>0) return Task.forResult(new GattServiceCollection(services));

        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue service discovery.");
        // continueWithTask runs once the task handed in by the queue completes, whether it
        // succeeded or failed, so a failed earlier step does not stop this discovery from being
        // built and run.
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    // Built inside the continuation, so the adapter is fetched when the queue
                    // reaches this step, not when discovery is requested.
                    GattDiscoverServicesOperation operation = new GattDiscoverServicesOperation(
                            connectableCallback,
                            bluetoothManager.getAdapter(),
                            gatt);
                    // The operation's task feeds the logging step that follows, where
                    // task1.getResult() in the success message is the discovered collection.
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "Services Discovered: " + task1.getResult(),
                        "Service discovery failed."))
        );
    }

    /**
     * Asks the discovered collection by characteristic UUID alone. If discovery fails, onSuccess
     * skips the lookup and the returned task carries that same failure.
     */
    public Task<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        return discoverServices().onSuccess(task ->
                task.getResult().getCharacteristic(characteristicUuid));
    }

    /**
     * Same as above, but the lookup is limited to the given service.
     */
    public Task<BluetoothGattCharacteristic> getCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        return discoverServices().onSuccess(task ->
                task.getResult().getCharacteristic(serviceUuid, characteristicUuid));
    }

    /**
     * Descriptor lookups follow the same pattern: discover, then ask the collection, passing any
     * discovery failure through unchanged.
     */
    public Task<BluetoothGattDescriptor> getDescriptor(UUID characteristicUuid, UUID descriptorUuid) {
        return discoverServices().onSuccess(task ->
                task.getResult().getDescriptor(characteristicUuid, descriptorUuid));
    }

    public Task<BluetoothGattDescriptor> getDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        return discoverServices().onSuccess(task ->
                task.getResult().getDescriptor(serviceUuid, characteristicUuid, descriptorUuid));
    }

    /**
     * The UUID goes to the single-UUID characteristic lookup, and the characteristic found there
     * is then checked for the 0x2902 descriptor.
     */
    public Task<BluetoothGattDescriptor> getDefaultConfigurationDescriptor(UUID serviceUuid) {
        return getCharacteristic(serviceUuid)
                .onSuccessTask(descriptorTask -> getDefaultConfigurationDescriptor(descriptorTask.getResult()));
    }

    public Task<BluetoothGattDescriptor> getDefaultConfigurationDescriptor(UUID serviceUuid, UUID characteristicUuid) {
        return getCharacteristic(serviceUuid, characteristicUuid)
                .onSuccessTask(descriptorTask -> getDefaultConfigurationDescriptor(descriptorTask.getResult()));
    }

    /**
     * Synchronous and not queued: it only inspects the descriptors the characteristic already
     * lists. A characteristic without the 0x2902 descriptor yields a faulted task with
     * GattCannotSetCharacteristicNotificationException, and the notification overloads pass that
     * failure on without queueing anything.
     */
    public Task<BluetoothGattDescriptor> getDefaultConfigurationDescriptor(BluetoothGattCharacteristic characteristic) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DEFAULT_CONFIG_DESCRIPTOR_UUID);
        if (descriptor==null)
            return Task.forError(new GattCannotSetCharacteristicNotificationException(characteristic));
        return Task.forResult(descriptor);
    }

    /**
     * Each notification overload only resolves a descriptor and then calls the descriptor-based
     * overload, which does the queued work. The characteristic variants use the 0x2902 descriptor,
     * and the variants that take a descriptor UUID use whichever descriptor is named.
     */
    public Task<BluetoothGattDescriptor> setupCharacteristicNotification(UUID characteristicUuid, boolean enable) {
        return getCharacteristic(characteristicUuid)
                .onSuccessTask(task ->
                        setupCharacteristicNotification(task.getResult(), enable));
    }

    public Task<BluetoothGattDescriptor> setupCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return getDefaultConfigurationDescriptor(characteristic)
                .onSuccessTask(task ->
                        setupCharacteristicNotification(task.getResult(), enable));
    }

    public Task<BluetoothGattDescriptor> setupCharacteristicNotification(UUID characteristicUuid, UUID descriptorUuid, boolean enable) {
        return getDescriptor(characteristicUuid, descriptorUuid)
                .onSuccessTask(task ->
                        setupCharacteristicNotification(task.getResult(), enable));
    }

    public Task<BluetoothGattDescriptor> setupCharacteristicNotification(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, boolean enable) {
        return getDescriptor(serviceUuid, characteristicUuid, descriptorUuid)
                .onSuccessTask(task ->
                        setupCharacteristicNotification(task.getResult(), enable));
    }

    /**
     * The result is the descriptor itself, and enable sets both the operation's mode and the
     * wording of the log messages. descriptor.getCharacteristic() is read for the enqueue log
     * before anything is queued.
     */
    public Task<BluetoothGattDescriptor> setupCharacteristicNotification(final BluetoothGattDescriptor descriptor, final boolean enable) {
        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue characteristic (" +
                descriptor.getCharacteristic().getUuid() +
                ") notification setup.");
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    // Gets the descriptor and flag captured at call time; the operation does the
                    // actual work on the main thread via GattOperationUtils.
                    GattSetNotificationOperation operation = new GattSetNotificationOperation(
                            connectableCallback,
                            gatt,
                            descriptor,
                            enable);
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "Characteristic (" +
                                descriptor.getCharacteristic().getUuid() +
                                ") notification " +
                                (enable ? "enabled." : "disabled."),
                        "Characteristic (" +
                                descriptor.getCharacteristic().getUuid() +
                                ") notification " +
                                (enable ? "enabling" : "disabling") +
                                " failed."))
        );
    }

    /**
     * Resolves by characteristic UUID, then queues the read; if the lookup fails, no read is
     * queued.
     */
    public Task<BluetoothGattCharacteristic> readCharacteristic(UUID uuid) {
        return getCharacteristic(uuid)
                .onSuccessTask(task ->
                        readCharacteristic(task.getResult()));
    }

    public Task<BluetoothGattCharacteristic> readCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        return getCharacteristic(serviceUuid, characteristicUuid)
                .onSuccessTask(task ->
                        readCharacteristic(task.getResult()));
    }

    /**
     * The success log formats characteristic.getValue() after the operation completes, so it shows
     * whatever the characteristic holds at that point.
     */
    public Task<BluetoothGattCharacteristic> readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue characteristic (" +
                characteristic.getUuid() +
                ") read.");
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    GattCharacteristicReadOperation operation = new GattCharacteristicReadOperation(
                            connectableCallback,
                            gatt,
                            characteristic);
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "Characteristic (" +
                                characteristic.getUuid() +
                                ") read: " +
                                Bytes.toHexString(characteristic.getValue()),
                        "Characteristic (" +
                                characteristic.getUuid() +
                                ") read failed."))
        );
    }

    /**
     * The UUID goes through the single-UUID characteristic lookup. The value is then set on the
     * characteristic found, and the characteristic-based write captures it from there.
     */
    public Task<BluetoothGattCharacteristic> writeCharacteristic(UUID serviceUuid, byte[] value) {
        return getCharacteristic(serviceUuid)
                .onSuccessTask(task -> {
                    BluetoothGattCharacteristic characteristic = task.getResult();
                    // The value is set when the lookup succeeds, and the queued write puts it
                    // back when it runs, so a later write to the same object does not alter it.
                    characteristic.setValue(value);
                    return writeCharacteristic(characteristic);
                });
    }

    /**
     * Service-scoped variant of the write above, with the same order: setValue first, then the
     * write that captures the value.
     */
    public Task<BluetoothGattCharacteristic> writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        return getCharacteristic(serviceUuid, characteristicUuid)
                .onSuccessTask(task -> {
                    BluetoothGattCharacteristic characteristic = task.getResult();
                    characteristic.setValue(value);
                    return writeCharacteristic(characteristic);
                });
    }

    /**
     * Returns the characteristic once the queued write finishes and its outcome has been logged.
     */
    public Task<BluetoothGattCharacteristic> writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue characteristic (" +
                characteristic.getUuid() +
                ") write.");
        // Read when this method is called, before enqueueing, and handed to the operation. Callers
        // must therefore call setValue before calling this overload, and a new array set
        // afterwards, before the queue reaches this write, does not change which array is passed.
        final byte[] value = characteristic.getValue();
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                            connectableCallback,
                            gatt,
                            characteristic,
                            value);
                    // Both log messages after this step show the characteristic's value at logging
                    // time, not the captured array.
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "Characteristic (" +
                                characteristic.getUuid() +
                                ") wrote new value: " +
                                Bytes.toHexString(characteristic.getValue()),
                        "Characteristic (" +
                                characteristic.getUuid() +
                                ") failed to write value: " +
                                Bytes.toHexString(characteristic.getValue())))
        );
    }

    /**
     * Resolves the descriptor under the named characteristic, then queues its read; a failed
     * discovery or lookup queues nothing.
     */
    public Task<BluetoothGattDescriptor> readDescriptor(UUID characteristicUuid, UUID descriptorUuid) {
        return getDescriptor(characteristicUuid, descriptorUuid)
                .onSuccessTask(task ->
                        readDescriptor(task.getResult()));
    }

    public Task<BluetoothGattDescriptor> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        return getDescriptor(serviceUuid, characteristicUuid, descriptorUuid)
                .onSuccessTask(task ->
                        readDescriptor(task.getResult()));
    }

    /**
     * The success log formats descriptor.getValue() after the read operation completes.
     */
    public Task<BluetoothGattDescriptor> readDescriptor(final BluetoothGattDescriptor descriptor) {
        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue descriptor (" +
                descriptor.getUuid() +
                ") read.");
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    GattDescriptorReadOperation operation = new GattDescriptorReadOperation(
                            connectableCallback,
                            gatt,
                            descriptor);
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "Descriptor (" +
                                descriptor.getUuid() +
                                ") read: " +
                                Bytes.toHexString(descriptor.getValue()),
                        "Descriptor (" +
                                descriptor.getUuid() +
                                ") read failed."))
        );
    }

    public Task<BluetoothGattDescriptor> writeDescriptor(UUID characteristicUuid, UUID descriptorUuid, byte[] value) {
        return getDescriptor(characteristicUuid, descriptorUuid)
                .onSuccessTask(task -> {
                    // The value is put on the descriptor before the write is queued, and the
                    // queued write puts it back when it runs.
                    task.getResult().setValue(value);
                    return writeDescriptor(task.getResult());
                });
    }

    public Task<BluetoothGattDescriptor> writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] value) {
        return getDescriptor(serviceUuid, characteristicUuid, descriptorUuid)
                .onSuccessTask(task -> {
                    task.getResult().setValue(value);
                    return writeDescriptor(task.getResult());
                });
    }

    /**
     * Returns the descriptor once the queued write operation finishes and its outcome has been
     * logged.
     */
    public Task<BluetoothGattDescriptor> writeDescriptor(final BluetoothGattDescriptor descriptor) {
        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue characteristic (" +
                descriptor.getUuid() +
                ") write.");
        // As with the characteristic write, the value comes off the descriptor at call time, so
        // setValue must come first, as the UUID overloads do.
        final byte[] value = descriptor.getValue();
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    GattDescriptorWriteOperation operation = new GattDescriptorWriteOperation(
                            connectableCallback,
                            gatt,
                            descriptor,
                            value);
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "Descriptor (" +
                                descriptor.getUuid() +
                                ") wrote new value: " +
                                Bytes.toHexString(descriptor.getValue()),
                        "Descriptor (" +
                                descriptor.getUuid() +
                                ") failed to write value: " +
                                Bytes.toHexString(descriptor.getValue())))
        );
    }

    /**
     * Needs no lookup, so it is queued straight away. The Integer result is whatever the operation
     * reports, and the success log shows it too.
     */
    public Task<Integer> readRssi() {
        TCLog.d("[" + gatt.getDevice().getName() + "] Enqueue rssi read.");
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    GattRssiReadOperation operation = new GattRssiReadOperation(
                            connectableCallback,
                            gatt);
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
                .continueWithTask(task1 -> TCLog.logReturnTask(task1, gatt.getDevice(),
                        "RSSI read: " + task1.getResult(),
                        "RSSI read failed."))
        );
    }

    /**
     * Forwards with an mtu of 0.
     */
    public Task<List<byte[]>> requestResponse(UUID requestUuid, UUID responseUuid, byte[] value, int packetSize) {
        return requestResponse(requestUuid, responseUuid, value, packetSize, 0);
    }

    /**
     * The two captures carry the request and response characteristics across continuation steps,
     * since each step sees only the previous step's result. The chain runs in order: find the
     * request, set its value, find the response, then queue the exchange. A failure in any lookup
     * skips the remaining steps and becomes the returned task's error.
     */
    public Task<List<byte[]>> requestResponse(UUID requestUuid, UUID responseUuid, byte[] value, int packetSize, int mtu) {
        final Capture<BluetoothGattCharacteristic> requestCharacteristic = new Capture<>();
        final Capture<BluetoothGattCharacteristic> responseCharacteristic = new Capture<>();

        return getCharacteristic(requestUuid)
                .onSuccess(task -> {
                    BluetoothGattCharacteristic characteristic = task.getResult();
                    // The request value is stored on the characteristic before the response lookup
                    // and before queueing. The queued operation puts that value back when it runs.
                    characteristic.setValue(value);
                    // Stored for the last step, which needs both characteristics at once.
                    requestCharacteristic.set(characteristic);
                    // Returning the characteristic keeps the chain successful so the response
                    // lookup runs. That lookup goes through discoverServices again, and
                    // CaptureUtils then fills the response capture from its task.
                    return characteristic;
                })
                .onSuccessTask(task -> getCharacteristic(responseUuid))
                .onSuccess(task -> CaptureUtils.captureTask(responseCharacteristic, task))
                .onSuccessTask(task -> requestResponse(requestCharacteristic.get(),
                        responseCharacteristic.get(), packetSize, mtu));
    }

    /**
     * Same exchange with the mtu fixed at 0.
     */
    public Task<List<byte[]>> requestResponse(BluetoothGattCharacteristic requestCharacteristic,
                                              BluetoothGattCharacteristic responseCharacteristic,
                                              int packetSize) {
        return requestResponse(requestCharacteristic, responseCharacteristic, packetSize, 0);
    }

    /**
     * Unlike the other direct methods, no logging step follows the operation, so nothing is logged
     * when it finishes. The result is the operation's List<byte[]>.
     */
    public Task<List<byte[]>> requestResponse(final BluetoothGattCharacteristic requestCharacteristic,
                                              final BluetoothGattCharacteristic responseCharacteristic,
                                              final int packetSize, final int mtu) {
        TCLog.d("[" + gatt.getDevice().getName() +
                "] Enqueue request(" +
                requestCharacteristic.getUuid() +
                ") response(" +
                responseCharacteristic.getUuid() +
                ")");
        // Read at call time, so the request characteristic must already hold the value; the UUID
        // overloads set it before calling this.
        final byte[] value = requestCharacteristic.getValue();
        return taskQueue.enqueue(task -> task
                .continueWithTask(task1 -> {
                    // packetSize and mtu are passed through unchanged;
                    // GattRequestResponseOperation decides how they shape the exchange.
                    GattRequestResponseOperation operation = new GattRequestResponseOperation(
                            connectableCallback,
                            gatt,
                            requestCharacteristic,
                            responseCharacteristic,
                            value,
                            packetSize,
                            mtu);
                    return GattOperationUtils.taskForOperationOnMainThread(operation);
                })
        );
    }

    /**
     * Service-scoped version: the request and response characteristics are both looked up in the
     * same service, using the same capture-based chain as the two-UUID overload. The mtu must be
     * given here, since no overload of this form defaults it.
     */
    public Task<List<byte[]>> requestResponse(UUID serviceUuid, UUID requestUuid, UUID responseUuid,
                                              byte[] value, int packetSize, int mtu) {
        final Capture<BluetoothGattCharacteristic> requestCharacteristic = new Capture<>();
        final Capture<BluetoothGattCharacteristic> responseCharacteristic = new Capture<>();

        return getCharacteristic(serviceUuid, requestUuid)
                .onSuccess(task -> {
                    BluetoothGattCharacteristic characteristic = task.getResult();
                    characteristic.setValue(value);
                    requestCharacteristic.set(characteristic);
                    return characteristic;
                })
                .onSuccessTask(task -> getCharacteristic(serviceUuid, responseUuid))
                .onSuccess(task -> CaptureUtils.captureTask(responseCharacteristic, task))
                .onSuccessTask(task -> requestResponse(requestCharacteristic.get(),
                        responseCharacteristic.get(), packetSize, mtu));
    }
}
