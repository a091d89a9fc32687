/*
 * Orders history records by delegating to TCDeviceMonitor.compareHistoryRecords through one shared
 * stateless instance; both arguments are cast to HistoryRecordCharacteristic, so any other element
 * type throws ClassCastException.
 */
package com.elnero.sdk;

import com.elnero.sdk.characteristics.HistoryRecordCharacteristic;

import java.util.Comparator;

final class HistoryRecordComparator implements Comparator {

    private static final HistoryRecordComparator instance = new HistoryRecordComparator();

    private HistoryRecordComparator() {
    }

    public static Comparator create() {
        return instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return TCDeviceMonitor.compareHistoryRecords((HistoryRecordCharacteristic) lhs, (HistoryRecordCharacteristic) rhs);
    }
}
