/*
 * Holds one activity row as an immutable value whose fields mirror the activity table's columns,
 * with dates held as whole seconds.
 */
package com.elnero.sdk;

class TCActivityRecord {

    public final long id;
    public final long scheduleDateSeconds;
    public final long takenDateSeconds;
    public final TCDosageStatus dosageStatus;
    public final int intervalIndex;
    public final float numberOfPills;
    public final long medicationId;

    /**
     * An id of zero or less marks a record that has not been stored yet; TCActivityDAO omits it on
     * insert.
     */
    TCActivityRecord(long id,
                     long scheduleDateSeconds,
                     long takenDateSeconds,
                     TCDosageStatus dosageStatus,
                     int intervalIndex,
                     float numberOfPills,
                     long medicationId) {
        this.id = id;
        this.scheduleDateSeconds = scheduleDateSeconds;
        this.takenDateSeconds = takenDateSeconds;
        this.dosageStatus = dosageStatus;
        this.intervalIndex = intervalIndex;
        this.numberOfPills = numberOfPills;
        this.medicationId = medicationId;
    }

    /**
     * Because every field is final, this copy is the only way to attach the id assigned on insert;
     * every other field is carried over unchanged.
     */
    static TCActivityRecord copyWithId(TCActivityRecord entry, long newId) {
        return new TCActivityRecord(newId,
                entry.scheduleDateSeconds,
                entry.takenDateSeconds,
                entry.dosageStatus,
                entry.intervalIndex,
                entry.numberOfPills,
                entry.medicationId);
    }
}
