package com.elnero.sdk;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>A description of the different device types that can be managed. Devices are differentiated by
 * their actual system use and capabilities.</p>
 *
 */
public enum TCDeviceType {
    Cap,
    Box;

    private static final int START_VALUE = 0;
    private static Map<Integer, TCDeviceType> valuesByCode;
    private int value;

    static {
        valuesByCode = new TreeMap<>();
        // Codes follow declaration order (Cap = 0, Box = 1) and are persisted. Reordering or
        // inserting constants changes what stored types mean.
        for (int i = START_VALUE; i < TCDeviceType.values().length; i++) {
            TCDeviceType.values()[i].value = START_VALUE + i;
            valuesByCode.put(TCDeviceType.values()[i].value, TCDeviceType.values()[i]);
        }
    }

    /**
     * Returns null for a code with no matching constant.
     */
    static TCDeviceType fromInt(int typeAsInt) {
        return valuesByCode.get(typeAsInt);
    }
    int value() {
        return this.value;
    }

    /**
     * The display names "iCap" and "iBox" differ from the constant names, so valueOf(toString())
     * fails.
     */
    public String toString() {
        switch(this) {
            case Box:
                return "iBox";
            default:
                return "iCap";
        }
    }
}
