/*
 * Lets callers receive scan results in wrapped form. The platform callback held in a field relays
 * each result, wrapped as ScanResultCompat, and each failure code to overridable methods that do
 * nothing by default.
 */
package com.elnero.sdk.bluetooth.compat;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * Scan callback over android.bluetooth.le.ScanCallback. Subclasses override what they need.
 */
public abstract class ScanCallbackCompat {

    /**
     * One platform callback per instance, so stopScan can match the scan this object started.
     */
    final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanCallbackCompat.this.onScanResult(callbackType, new ScanResultCompat(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            ScanCallbackCompat.this.onScanFailed(errorCode);
        }
    };

    public void onScanResult(int callbackType, ScanResultCompat result) {
    }

    public void onScanFailed(int errorCode) {
    }
}
