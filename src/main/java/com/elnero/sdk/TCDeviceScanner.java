/*
 * Limits Bluetooth LE discovery to devices that advertise the main service UUID from UUIDS. It
 * builds one scan filter holding only that UUID and passes it, with the settings and callback, to
 * the inherited startDeviceDiscovery. The one-argument overload builds default settings and
 * delegates to the two-argument form, so both paths end in the same filtered scan.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothManager;
import android.os.ParcelUuid;

import com.elnero.sdk.bluetooth.compat.ScanFilterCompat;
import com.elnero.sdk.bluetooth.compat.ScanSettingsCompat;
import com.elnero.sdk.bluetooth.gatt.GattDeviceScanner;
import com.elnero.sdk.bluetooth.gatt.GattScanCallback;

import java.util.ArrayList;
import java.util.List;

public final class TCDeviceScanner extends GattDeviceScanner {

    /**
     * Package-private constructor.
     *
     * @param bluetoothManager The Bluetooth manager.
     */
    TCDeviceScanner(final BluetoothManager bluetoothManager) {
        super(bluetoothManager);
    }

    @Override
    protected void setScanCallback(DeviceScanCallback scanCallback) {
        super.setScanCallback(scanCallback);
    }

    public void startTimerCapDeviceDiscovery(ScanSettingsCompat scanSettings, GattScanCallback callback) {
        // Only the service UUID is set on the filter, so no name or address check is added to the
        // match.
        ScanFilterCompat scanFilter = new ScanFilterCompat.Builder()
                .setServiceUuid(new ParcelUuid(UUIDS.MainService))
                .build();

        List<ScanFilterCompat> filters = new ArrayList<>();
        filters.add(scanFilter);

        startDeviceDiscovery(filters, scanSettings, callback);
    }

    public void startTimerCapDeviceDiscovery(GattScanCallback callback) {
        // Only the scan mode is set, to 1; every other setting keeps the builder's default.
        ScanSettingsCompat scanSettings = new ScanSettingsCompat.Builder()
                .setScanMode(1)
                .build();

        startTimerCapDeviceDiscovery(scanSettings, callback);
    }
}
