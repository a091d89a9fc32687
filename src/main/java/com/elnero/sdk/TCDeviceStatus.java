/*
 * Enumerates device connection states with integer codes taken from declaration order, so
 * Disconnected is 0 and Connected is 1. fromInt maps a stored code back and returns null for a
 * code with no constant, such as 2.
 */
package com.elnero.sdk;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>The different statuses that a device can be in.</p>
 *
 */
enum TCDeviceStatus {
    Disconnected,
    Connected;

    private static final int START_VALUE = 0;
    private static Map<Integer, TCDeviceStatus> valuesByCode;
    private int value;

    static {
        // Codes follow the position of each constant, so reordering or inserting constants changes
        // the meaning of integers already stored.
        valuesByCode = new TreeMap<>();
        for (int i = START_VALUE; i < TCDeviceStatus.values().length; i++) {
            TCDeviceStatus.values()[i].value = START_VALUE + i;
            valuesByCode.put(TCDeviceStatus.values()[i].value, TCDeviceStatus.values()[i]);
        }
    }

    static TCDeviceStatus fromInt(int statusAsInt) {
        return valuesByCode.get(statusAsInt);
    }
    int value() {
        return this.value;
    }

    public String toString() {
        switch(this) {
            case Connected:
                return "Connected";
            default:
                return "Disconnected";

        }
    }
}
