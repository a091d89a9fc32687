/*
 * Builds platform scan settings through a nested builder that sets only the scan mode. The built
 * settings stay package-visible so the scanner wrapper can pass them on.
 */
package com.elnero.sdk.bluetooth.compat;

import android.bluetooth.le.ScanSettings;

/**
 * Scan settings over android.bluetooth.le.ScanSettings.
 */
public class ScanSettingsCompat {

    final ScanSettings settings;

    private ScanSettingsCompat(ScanSettings settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final ScanSettings.Builder builder = new ScanSettings.Builder();

        /**
         * The mode is passed straight to ScanSettings.Builder, which takes the
         * ScanSettings.SCAN_MODE_* constants.
         */
        public Builder setScanMode(int scanMode) {
            builder.setScanMode(scanMode);
            return this;
        }

        public ScanSettingsCompat build() {
            return new ScanSettingsCompat(builder.build());
        }
    }
}
