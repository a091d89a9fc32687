/*
 * Manages one GATT link for a single device. connect and disconnect each hand taskQueue a chain of
 * steps. The chain checks the cached GattConnection, runs the connect or disconnect operation on
 * the main thread through GattOperationUtils, and logs the outcome. Only after the enqueued task
 * succeeds does connect store a new GattConnection wrapping the returned BluetoothGatt, or
 * disconnect clear it, so getConnection reflects the last successful call. Later operations and
 * log messages use whichever device setBluetoothDevice last set.
 */
package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.elnero.sdk.bluetooth.gatt.exceptions.GattAlreadyConnectedException;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattAlreadyDisconnectedException;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattDisconnectedException;
import com.elnero.sdk.bluetooth.gatt.operations.GattConnectOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattDisconnectOperation;
import com.elnero.sdk.bluetooth.gatt.operations.GattOperationUtils;
import bolts.Task;
import com.elnero.sdk.tasks.TaskQueue;
import com.elnero.sdk.util.TCLog;

class GattConnector {

  /**
   * Guards only the connection field; getConnection and setConnection both lock on it, while
   * bluetoothDevice is read and written without it.
   */
  private final Object connLock =  new Object();

  private final Context context;
  private final BluetoothManager bluetoothManager;
  private final GattObservableCallback observableCallback;
  private final TaskQueue taskQueue;

  private BluetoothDevice bluetoothDevice;
  /**
   * Null while disconnected; set by the success step in connect and reset to null by the success
   * step in disconnect.
   */
  private GattConnection connection;

  public GattConnector(Context context,
                       BluetoothManager bluetoothManager,
                       BluetoothDevice bluetoothDevice,
                       GattObservableCallback observableCallback,
                       TaskQueue taskQueue) {
    this.context = context;
    this.bluetoothManager = bluetoothManager;
    this.bluetoothDevice = bluetoothDevice;
    this.observableCallback = observableCallback;
    this.taskQueue = taskQueue;
  }

  public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
    this.bluetoothDevice = bluetoothDevice;
  }

  public BluetoothDevice getBluetoothDevice() {
    return bluetoothDevice;
  }

  public GattObservableCallback getObservableCallback() {
    return observableCallback;
  }

  /**
   * Returns the cached wrapper if there is one, otherwise throws. connect and disconnect catch the
   * exception and treat it as "not connected".
   */
  public GattConnection getConnection() throws GattDisconnectedException {
    synchronized (connLock) {
      GattConnection connection = this.connection;
      if (connection != null) {
              return connection;
          }

          String errMessage = "[" + bluetoothDevice.getName() + "]" +
              " getConnection(): Not connected. Call GattConnector.connect()" +
              " first and GattConnector.disconnect() when done.";

          throw new GattDisconnectedException(errMessage);
    }
  }

  /**
   * Returns its argument so the onSuccess step in connect yields the stored GattConnection as the
   * task result.
   */
  private GattConnection setConnection(GattConnection connection) {
    synchronized (connLock) {
      this.connection = connection;
      return connection;
    }
  }

  /**
   * Connects to the Gatt device. Then creates and caches a GattConnection object which wraps the
   * BluetoothGatt object.
   */
  public Task<GattConnection> connect() {
    return connect(0);
  }

  /**
   * Connects to the Gatt device. Then creates and caches a GattConnection object which wraps the
   * BluetoothGatt object.
   * @param retries number of extra connect attempts made after a failed one
   */
  public Task<GattConnection> connect(final int retries) {
    TCLog.d("[" + bluetoothDevice.getName() + "] Enqueue connect.");
    return taskQueue
        .enqueue(task -> task
            // Check connection.
            .continueWithTask(ignored -> {
              GattConnection connection = null;
              try {
                connection = getConnection();
              } catch (GattDisconnectedException ignore) {}

              // With a cached connection, the chain fails with GattAlreadyConnectedException and
              // no connect operation starts; the outer onSuccess is skipped, so the existing
              // wrapper stays cached.
              if (connection != null) {
                TCLog.e("[" + bluetoothDevice.getName() + "] Already connected.");
                return Task.forError(new GattAlreadyConnectedException(bluetoothDevice.getAddress()));
              }

              TCLog.d("[" + bluetoothDevice.getName() + "] Connecting.");
              Task<BluetoothGatt> connectOperationTask = GattOperationUtils.taskForOperationOnMainThread(
                  new GattConnectOperation(context, bluetoothManager, bluetoothDevice, observableCallback));
              // Each pass appends one continuation that starts a fresh GattConnectOperation only
              // if the previous attempt faulted, and otherwise returns the successful task
              // unchanged. With retries = 2 there are at most three attempts: if the first fails
              // and the second succeeds, the third continuation just passes the second's result
              // on. Zero or a negative value leaves a single attempt.
              for (int i = 0; i < retries; i++) {
                connectOperationTask = connectOperationTask.continueWithTask(previousTask -> {
                  if (previousTask.isFaulted()) {
                    TCLog.e("[" + bluetoothDevice.getName() + "] Connection failed. Retrying.");
                    return GattOperationUtils.taskForOperationOnMainThread(new GattConnectOperation(
                            context, bluetoothManager, bluetoothDevice, observableCallback));
                  } else {
                    return previousTask;
                  }
                });
              }
              // The last attempt's outcome is what the rest of the chain sees; the caching
              // onSuccess runs only if the enqueued chain ends without fault, so a failure leaves
              // connection null.
              return connectOperationTask;
            })
            // Log result.
            .continueWithTask(
                task2 -> TCLog.logReturnTask(task2, bluetoothDevice, "Connected.", "Connection failed.")))
        // Cache connection on success.
        .onSuccess(task -> setConnection(new GattConnection(
              taskQueue, bluetoothManager, (BluetoothGatt) task.getResult(), observableCallback)));
  }

  /**
   * Enqueues a disconnect from the Gatt device. Clears the cached GattConnection on success.
   */
  public Task<Boolean> disconnect() {
    TCLog.d("[" + bluetoothDevice.getName() + "] Enqueue disconnect.");
    return taskQueue
        .enqueue(task -> task
            // Check connection.
            .continueWithTask(ignored -> {
              GattConnection connection = null;
              try {
                connection = getConnection();
              } catch (GattDisconnectedException ignore) {}

              // With nothing cached, the chain fails with GattAlreadyDisconnectedException instead
              // of running a disconnect, so a repeated disconnect yields a faulted task rather
              // than true.
              if (connection == null) {
                TCLog.e("[" + bluetoothDevice.getName() + "] Already disconnected.");
                return Task.forError(new GattAlreadyDisconnectedException(bluetoothDevice.getAddress()));
              }

              TCLog.d("[" + bluetoothDevice.getName() + "] Disconnecting.");
              // Uses the BluetoothGatt held by the cached wrapper; the cache is cleared only by
              // the later onSuccess, so after a failed disconnect the wrapper is still returned by
              // getConnection.
              return GattOperationUtils.taskForOperationOnMainThread(
                  new GattDisconnectOperation(
                      bluetoothManager, connection.getBluetoothGatt(), observableCallback));
            })
            // Log result.
            .continueWith(task2 -> TCLog.logReturnVoid(task2, bluetoothDevice, "Disconnected.", "Disconnect failed.")))
        // Cache null connection on success.
        .onSuccess(task -> setConnection(null))
        // Return true on success of previous task.
        .onSuccess(task -> true);
  }

  @Override
  public String toString() {
    return "GattConnector{" +
        "bluetoothDevice=" + bluetoothDevice +
        '}';
  }
}
