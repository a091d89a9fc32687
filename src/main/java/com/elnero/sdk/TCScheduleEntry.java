package com.elnero.sdk;

/**
 * An entry in the schedule table, representing a time of day when medication should be taken.
 */
public class TCScheduleEntry {
    private long id;
    private long secondsSinceMidnight;
    private long medicationId;

    /**
     * Package-private so that only the DAO can create an entry that already has a database id.
     */
    TCScheduleEntry(long id, long medicationId, long secondsSinceMidnight) {
        this.id = id;
        this.secondsSinceMidnight = secondsSinceMidnight;
        this.medicationId = medicationId;
    }

    /**
     * The id starts at 0, which the DAO treats as "not stored yet".
     */
    public TCScheduleEntry(long medicationId, long secondsSinceMidnight) {
        this(0, medicationId, secondsSinceMidnight);
    }

    public long getId() {
        return id;
    }

    /**
     * Set by the DAO once the entry has been inserted.
     */
    void setId(long id) {
        this.id = id;
    }

    public long getSecondsSinceMidnight() {
        return secondsSinceMidnight;
    }

    public long getMedicationId() {
        return medicationId;
    }
}
