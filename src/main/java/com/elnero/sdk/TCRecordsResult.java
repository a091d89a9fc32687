/*
 * Holds the record lists passed to TCRecordsUpdateListener. Each setCurrentRecord call replaces
 * the current list, while previous records add up over calls.
 */
package com.elnero.sdk;

import java.util.ArrayList;
import java.util.List;

public class TCRecordsResult {

    /**
     * Stays null until setCurrentRecord is called.
     */
    private List<TCHistoryRecord> currentRecords;
    private List<TCHistoryRecord> previousRecords = new ArrayList<>();

    public List<TCHistoryRecord> getCurrentRecords() {
        return currentRecords;
    }

    public void setCurrentRecord(List<TCHistoryRecord> currentRecords) {
        this.currentRecords = currentRecords;
    }

    public List<TCHistoryRecord> getPreviousRecords() {
        return previousRecords;
    }

    /**
     * Appends to the existing list. A null argument makes addAll throw NullPointerException.
     */
    public void addPreviousRecords(List<TCHistoryRecord> previousRecords) {
        this.previousRecords.addAll(previousRecords);
    }
}
