/*
 * The notification kinds, each numbered by its declaration position plus START_VALUE. fromInt
 * looks a kind up by number, and toString gives a spaced label for display.
 */
package com.elnero.sdk;

import java.util.Map;
import java.util.TreeMap;

public enum TCNotificationType {
    OnTimeDosage,
    MissedDosage,
    SyncRequired;

    private static final int START_VALUE = 0;

    private static Map<Integer, TCNotificationType> byValue = new TreeMap<Integer, TCNotificationType>();

    static {
        for (int i = 0; i < TCNotificationType.values().length; i++) {
            // This gives OnTimeDosage 0, MissedDosage 1 and SyncRequired 2.
            TCNotificationType.values()[i].value = i + START_VALUE;
            byValue.put(TCNotificationType.values()[i].value,
                    TCNotificationType.values()[i]);
        }
    }

    static TCNotificationType fromInt(int number) {
        // Returns null for any unmapped number, for example 3.
        return byValue.get(number);
    }

    private  int value;

    int value()
    {
        return this.value;
    }

    @Override
    public String toString() {
        // The default branch gives OnTimeDosage its label.
        switch (this) {
            case MissedDosage: return "Missed Dosage";
            case SyncRequired: return "Sync Required";
            default: return "On Time Dosage";
        }
    }
}
