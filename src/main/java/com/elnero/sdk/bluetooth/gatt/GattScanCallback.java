package com.elnero.sdk.bluetooth.gatt;

/**
 * Callback interface for scan results.
 */
public interface GattScanCallback {
    /**
     * Called with a scan result or with an error.
     *
     * @param scanResult the scan result, may be null.
     * @param throwable  the error, may be null.
     */
    void onScanResult(GattScanResult scanResult, Throwable throwable);
}
