/*
 * Enumerates dosage states with integer codes taken from declaration order: Skipped is 0, Taken is
 * 1 and InFuture is 2. fromInt reverses this through the map and yields null for an unmapped code
 * such as 3.
 */
package com.elnero.sdk;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>The different statuses that a dosage can be in.</p>
 *
 */
enum TCDosageStatus {
    Skipped,
    Taken,
    InFuture;

    private static final int START_VALUE = 0;
    private static Map<Integer, TCDosageStatus> valuesByCode;
    private int value;

    static {
        valuesByCode = new TreeMap<>();
        for (int i = START_VALUE; i < TCDosageStatus.values().length; i++) {
            TCDosageStatus.values()[i].value = START_VALUE + i;
            valuesByCode.put(TCDosageStatus.values()[i].value, TCDosageStatus.values()[i]);
        }
    }

    static TCDosageStatus fromInt(int statusAsInt) {
        return valuesByCode.get(statusAsInt);
    }
    int value() {
        return this.value;
    }

    /**
     * Gives display text: InFuture is shown with a space, and any constant not matched falls
     * through to "Skipped".
     */
    public String toString() {
        switch(this) {
            case Taken:
                return "Taken";
            case InFuture:
                return "In Future";
            default:
                return "Skipped";
        }
    }
}
