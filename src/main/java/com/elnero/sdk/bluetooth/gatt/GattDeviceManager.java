package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.elnero.sdk.bluetooth.gatt.exceptions.GattDisconnectedException;
import bolts.Task;
import com.elnero.sdk.tasks.TaskQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one GattConnector per device address. Every connector gets its own GattObservableCallback
 * but shares the one TaskQueue given here.
 */
public final class GattDeviceManager {

  /**
   * This is a plain HashMap with no locking. Entries are never removed, so a connector and its
   * callback live as long as this manager.
   */
  private final Map<String, GattConnector> availableConnectors = new HashMap<>();
  private final Context context;
  private final BluetoothManager bluetoothManager;
  private final TaskQueue taskQueue;

  public GattDeviceManager(Context context,
                           BluetoothManager bluetoothManager,
                           TaskQueue taskQueue) {
    this.context = context;
    this.bluetoothManager = bluetoothManager;
    this.taskQueue = taskQueue;
  }

  /**
   * Returns null when Bluetooth has no adapter. getRemoteDevice rejects a malformed address with
   * IllegalArgumentException.
   */
  private GattConnector getConnector(String deviceAddress) {
    BluetoothAdapter adapter = bluetoothManager.getAdapter();
    if (adapter == null) {
      return null;
    }
    BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
    if (device == null) {
      return null;
    }
    return getConnector(device);
  }

  /**
   * The first lookup of an address creates a connector, even when it comes from getConnection or
   * getObservableCallback. A known address keeps its connector, callback and cached connection,
   * and only the device object is swapped in.
   */
  private GattConnector getConnector(BluetoothDevice device) {
    if (device == null) {
      return null;
    }
    String deviceAddress = device.getAddress();
    GattConnector connector = availableConnectors.get(deviceAddress);
    if (connector != null) {
      connector.setBluetoothDevice(device);
      return connector;
    }
    else {
      GattObservableCallback observableCallback = new GattObservableCallback();
      connector =
          new GattConnector(context, bluetoothManager, device, observableCallback, taskQueue);
      availableConnectors.put(deviceAddress, connector);
      return connector;
    }
  }

  /**
   * Connects to the Gatt device. Then creates and caches a GattConnection object which wraps the
   * BluetoothGatt object.
   */
  public Task<GattConnection> connect(BluetoothDevice bluetoothDevice) {
    return getConnector(bluetoothDevice).connect();
  }

  /**
   * Connects to the Gatt device. Then creates and caches a GattConnection object which wraps the
   * BluetoothGatt object.
   */
  public Task<GattConnection> connect(BluetoothDevice bluetoothDevice, final int retries) {
    return getConnector(bluetoothDevice).connect(retries);
  }

  /**
   * Enqueues a disconnect from the Gatt device. Clears the cached GattConnection on success.
   */
  public Task<Boolean> disconnect(BluetoothDevice bluetoothDevice) {
    return getConnector(bluetoothDevice).disconnect();
  }

  /**
   * Returns the active GattConnection object for the given address.
   *
   * @throws GattDisconnectedException when not connected
   */
  public GattConnection getConnection(String deviceAddress) throws GattDisconnectedException {
    // Without an adapter there is no connector, so nothing is connected.
    GattConnector connector = getConnector(deviceAddress);
    if (connector == null) {
      throw new GattDisconnectedException();
    }
    return connector.getConnection();
  }

  /**
   * Returns the active GattConnection object for the given device.
   *
   * @throws GattDisconnectedException when not connected
   */
  public GattConnection getConnection(BluetoothDevice bluetoothDevice) throws GattDisconnectedException {
    return getConnector(bluetoothDevice).getConnection();
  }

  /**
   * Returns the GattObservableCallback object for the given device.
   */
  public GattObservableCallback getObservableCallback(BluetoothDevice bluetoothDevice) {
    return getConnector(bluetoothDevice).getObservableCallback();
  }

  /**
   * Returns the GattObservableCallback object for the given address.
   */
  public GattObservableCallback getObservableCallback(String deviceAddress) {
    return getConnector(deviceAddress).getObservableCallback();
  }
}
