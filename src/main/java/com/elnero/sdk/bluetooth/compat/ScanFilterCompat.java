/*
 * Builds a platform scan filter through a nested builder that sets only the service UUID. The
 * result is kept in a package-visible field for the scanner wrapper to unwrap.
 */
package com.elnero.sdk.bluetooth.compat;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

/**
 * A scan filter over android.bluetooth.le.ScanFilter.
 */
public class ScanFilterCompat {

    final ScanFilter filter;

    private ScanFilterCompat(ScanFilter filter) {
        this.filter = filter;
    }

    public static class Builder {
        /**
         * Every build call uses this same platform builder, so values set earlier carry over to
         * later builds.
         */
        private final ScanFilter.Builder builder = new ScanFilter.Builder();

        public Builder setServiceUuid(ParcelUuid serviceUuid) {
            builder.setServiceUuid(serviceUuid);
            return this;
        }

        public ScanFilterCompat build() {
            return new ScanFilterCompat(builder.build());
        }
    }
}
