/*
 * Forwards scan start and stop requests to the platform BluetoothLeScanner. It unwraps each
 * filter, settings and callback wrapper into the platform object it holds. Stopping must pass the
 * same ScanCallbackCompat used to start, since the inner callback object is what identifies the
 * scan.
 */
package com.elnero.sdk.bluetooth.compat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops scans on the adapter's BluetoothLeScanner.
 */
public final class BluetoothLeScannerCompat {

    private BluetoothLeScannerCompat() {
    }

    /**
     * An empty filter list is passed on as null, which means no filtering.
     */
    public static void startScan(BluetoothAdapter adapter, List<ScanFilterCompat> filters,
                                 ScanSettingsCompat settings, ScanCallbackCompat callback) {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // getBluetoothLeScanner returns null while Bluetooth is off; the request is then dropped
        // with no error and no callback.
        if (scanner == null) {
            return;
        }
        List<ScanFilter> scanFilters = null;
        if (filters != null && !filters.isEmpty()) {
            scanFilters = new ArrayList<>();
            for (ScanFilterCompat filter : filters) {
                scanFilters.add(filter.filter);
            }
        }
        // The fields of settings and callback are read here, so neither may be null.
        scanner.startScan(scanFilters, settings.settings, callback.callback);
    }

    public static void stopScan(BluetoothAdapter adapter, ScanCallbackCompat callback) {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        // Stops only the scan started with this same wrapper's inner callback.
        scanner.stopScan(callback.callback);
    }
}
