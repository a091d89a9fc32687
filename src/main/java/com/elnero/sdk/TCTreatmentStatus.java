/*
 * Three treatment states whose integer codes are assigned in declaration order from 0 (NotTaking
 * 0, CurrentlyTaking 1, Completed 2), with a map back from code to constant and readable labels in
 * toString.
 */
package com.elnero.sdk;

import java.util.Map;
import java.util.TreeMap;

enum TCTreatmentStatus {
    NotTaking,
    CurrentlyTaking,
    Completed;

    private static final int START_VALUE = 0;
    private static Map<Integer, TCTreatmentStatus> statusByValue = new TreeMap<>();
    private int value;

    static {
        // Codes depend only on declaration order, so inserting or reordering constants changes the
        // stored meaning of existing codes.
        int nextValue = START_VALUE;
        for (int i = 0; i < TCTreatmentStatus.values().length; i++) {
            TCTreatmentStatus.values()[i].value = nextValue++;
            statusByValue.put(TCTreatmentStatus.values()[i].value, TCTreatmentStatus.values()[i]);
        }
    }

    /**
     * Returns null for any code the map lacks, such as anything outside 0–2.
     */
    static TCTreatmentStatus fromInt(int value) {
        return statusByValue.get(value);
    }


    int value() {
        return this.value;
    }

    @Override
    public String toString() {
        switch (this) {
            case NotTaking:
                return "Not Taking";
            case CurrentlyTaking:
                return "Currently Taking";
            case Completed:
                return "Completed";
            default:
                return "Not Taking";
        }
    }
}
