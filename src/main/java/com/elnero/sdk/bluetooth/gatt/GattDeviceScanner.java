/*
 * Starts and stops Bluetooth LE scans for callers that supply a GattScanCallback. Each start wraps
 * that callback in a ScanCallbackCompat, stores the wrapper in discoveryCallbackMap keyed by the
 * caller's callback, and posts startScan to the main looper. stopDiscovery removes the wrapper by
 * the same callback and posts stopScan with it, so the identical callback object must be passed to
 * stop a scan. An optional DeviceScanCallback hears of every start and stop request.
 */
package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;

import com.elnero.sdk.bluetooth.compat.BluetoothLeScannerCompat;
import com.elnero.sdk.bluetooth.compat.ScanCallbackCompat;
import com.elnero.sdk.bluetooth.compat.ScanFilterCompat;
import com.elnero.sdk.bluetooth.compat.ScanResultCompat;
import com.elnero.sdk.bluetooth.compat.ScanSettingsCompat;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattScanException;
import com.elnero.sdk.util.TCLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GattDeviceScanner {

  private final BluetoothManager bluetoothManager;
  private GattDeviceScanner.DeviceScanCallback scanCallback;

  private final HashMap<GattScanCallback, ScanCallbackCompat> discoveryCallbackMap;

  public GattDeviceScanner(BluetoothManager bluetoothManager) {
    this.discoveryCallbackMap = new HashMap<>();
    this.bluetoothManager = bluetoothManager;
  }

  protected void setScanCallback(DeviceScanCallback cb) {
    this.scanCallback = cb;
  }

  /**
   * A later registration with the same callback replaces the earlier wrapper, so a following
   * stopDiscovery stops only the scan using the newest wrapper.
   */
  private ScanCallbackCompat registerCallback(final GattScanCallback callback) {
    ScanCallbackCompat scanCallbackCompat = new ScanCallbackCompat() {
      @Override
      public void onScanResult(int callbackType, ScanResultCompat result) {
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();
        TCLog.d("Discovered device: " + device.getName() + ". RSSI: " + result.getRssi());
        // Exactly one argument is non-null: results pass a null error, and onScanFailed passes a
        // null result with the error.
        callback.onScanResult(new GattScanResult(result.getDevice(), result.getRssi()), null);
      }

      @Override
      public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        GattScanException error = new GattScanException(errorCode);
        TCLog.e("Search for nearby devices failed: " + error);
        callback.onScanResult(null, error);
      }
    };
    discoveryCallbackMap.put(callback, scanCallbackCompat);
    return scanCallbackCompat;
  }

  /**
   * Overloads without settings build them with scan mode 1; those without filters pass an empty
   * list.
   */
  public void startDeviceDiscovery(GattScanCallback callback) {
    startDeviceDiscovery(Collections.<ScanFilterCompat>emptyList(),
        new ScanSettingsCompat.Builder().setScanMode(1).build(),
        callback);
  }

  public void startDeviceDiscovery(
      List<ScanFilterCompat> filters, GattScanCallback callback){
    startDeviceDiscovery(filters,
        new ScanSettingsCompat.Builder().setScanMode(1).build(),
        callback);
  }

  public void startDeviceDiscovery(
      ScanSettingsCompat settings, GattScanCallback callback){
    startDeviceDiscovery(Collections.<ScanFilterCompat>emptyList(), settings, callback);
  }

  public void startDeviceDiscovery(
      List<ScanFilterCompat> filters, ScanSettingsCompat settings, final GattScanCallback callback) {
    // The listener is told of the start before the adapter check, so it is notified even when no
    // scan begins.
    if (scanCallback != null) {
      scanCallback.onScanStarted();
    }
    TCLog.d("Starting search for nearby devices.");
    final BluetoothAdapter adapter = bluetoothManager.getAdapter();
    if (adapter == null) {
      return;
    }

    // Registration happens before the runnable is posted, so a stopDiscovery that comes before it
    // runs posts its stop behind this start.
    final ScanCallbackCompat compatCallback = registerCallback(callback);
    @SuppressWarnings("Convert2MethodRef")
    Runnable r = () ->
        BluetoothLeScannerCompat.startScan(adapter, filters, settings, compatCallback);

    Handler uiHandler = new Handler(Looper.getMainLooper());
    uiHandler.post(r);
  }

  public void stopDiscovery(GattScanCallback callback){
    if (scanCallback != null) {
      scanCallback.onScanStopped();
    }
    TCLog.d("Stopping search for nearby peripherals.");
    // Removing first means a second stop with the same callback returns here, after the listener
    // was still notified.
    final ScanCallbackCompat compatCallback = discoveryCallbackMap.remove(callback);
    if (compatCallback == null) {
      return;
    }
    final BluetoothAdapter adapter = bluetoothManager.getAdapter();
    // The wrapper is already removed, so with no adapter this stop cannot be retried with the same
    // callback.
    if (adapter == null) {
      return;
    }

    @SuppressWarnings("Convert2MethodRef")
    Runnable r = () ->
        BluetoothLeScannerCompat.stopScan(adapter, compatCallback);

    Handler uiHandler = new Handler(Looper.getMainLooper());
    uiHandler.post(r);
  }

  public interface DeviceScanCallback {
    void onScanStarted();
    void onScanStopped();
  }
}
