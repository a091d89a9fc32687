/*
 * Two connection states, each given an integer equal to its position plus START_VALUE. fromInt
 * maps a number back to its state.
 */
package com.elnero.sdk;

import java.util.Map;
import java.util.TreeMap;

enum TCMedicationStatus {
    Disconnected,
    Connected;

    private static final int START_VALUE = 0;

    private static Map<Integer, TCMedicationStatus> byValue = new TreeMap<Integer, TCMedicationStatus>();

    static {
        for (int i = 0; i < TCMedicationStatus.values().length; i++) {
            // Values run in declaration order: Disconnected is 0 and Connected is 1.
            TCMedicationStatus.values()[i].value = i + START_VALUE;
            byValue.put(TCMedicationStatus.values()[i].value,
                    TCMedicationStatus.values()[i]);
        }
    }

    static TCMedicationStatus fromInt(int number) {
        // Returns null for a number with no state, for example 2 or -1.
        return byValue.get(number);
    }

    private int value;

    int value()
    {
        return this.value;
    }

    @Override
    public String toString() {
        switch (this) {
            case Connected: return "Connected";
            // The default branch gives Disconnected its label.
            default: return "Disconnected";
        }
    }
}
