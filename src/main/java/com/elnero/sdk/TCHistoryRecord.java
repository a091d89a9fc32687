package com.elnero.sdk;

/**
 * Only isUnreliable can change after construction, through the package-private setter. Build
 * modified copies with TCHistoryRecordBuilder.from.
 */
public final class TCHistoryRecord {

    // Primary key
    private long id;

    // Index into the history record
    private int recordIndex;

    // Medication stored in the slot this dose came from
    private short slotIndex; // If using multiple medications, this can be used to determine which pill this situation came from

    // Time since device was powered at the time of close
    private long timeSinceClose;

    // Time the CAP spent open, closed by timeout or another status
    private int openDuration;

    // Battery level at the time of closing
    private short batteryLevel;

    // The temperature detected at the time of opening or closing the CAP
    private short temperature;

    // The calculated timestamp in epoch format that we believe is correct
    private long closeDate;

    // High level recording on what we think this particular dose means, take, forgot, removed
    private TCCapStatus capStatus;

    // The medication ID of the corresponding parent medication
    private long medicationId;

    // The device ID of the corresponding parent device
    private String capCode;

    // If this is a newly flagged record that needs to be synced against the device
    private boolean isInitial;

    // If this record is nearly identical to another one in the system. Likely to be the same, but can't be 100% sure.
    private boolean isUnreliable;

    /**
     * Package-private; build instances with TCHistoryRecordBuilder.
     */
    TCHistoryRecord(long id, int recordIndex, short slotIndex, long timeSinceClose, int openDuration, short batteryLevel, short temperature, long closeDate, TCCapStatus capStatus, long medicationId, String capCode, boolean isInitial, boolean isUnreliable) {
        this.id = id;
        this.recordIndex = recordIndex;
        this.slotIndex = slotIndex;
        this.timeSinceClose = timeSinceClose;
        this.openDuration = openDuration;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.closeDate = closeDate;
        this.capStatus = capStatus;
        this.medicationId = medicationId;
        this.capCode = capCode;
        this.isInitial = isInitial;
        this.isUnreliable = isUnreliable;
    }

    /**
     * An id of 0 or below marks a record not yet inserted. TCHistoryDAO omits it, so the database
     * assigns one.
     */
    public long getId() {
        return id;
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public short getSlotIndex() {
        return slotIndex;
    }

    public long getTimeSinceClose() {
        return timeSinceClose;
    }

    public int getOpenDuration() {
        return openDuration;
    }

    public short getBatteryLevel() {
        return batteryLevel;
    }

    public short getTemperature() {
        return temperature;
    }

    public long getCloseDate() {
        return closeDate;
    }

    /**
     * Never returns null, because a null status reads as CapStatusUnknown. toString prints the raw
     * field, so it may still show null.
     */
    public TCCapStatus getCapStatus() {
        return capStatus != null ? capStatus : TCCapStatus.CapStatusUnknown;
    }

    public long getMedicationId() {
        return medicationId;
    }

    public String getCapCode() {
        return capCode;
    }

    public boolean isInitial() {
        return isInitial;
    }

    @Override
    public String toString() {
        return "TCHistoryRecord{" +
                "id=" + id +
                ", recordIndex=" + recordIndex +
                ", slotIndex=" + slotIndex +
                ", timeSinceClose=" + timeSinceClose +
                ", openDuration=" + openDuration +
                ", batteryLevel=" + batteryLevel +
                ", temperature=" + temperature +
                ", closeDate=" + closeDate +
                ", capStatus=" + capStatus +
                ", medicationId=" + medicationId +
                ", capCode='" + capCode + '\'' +
                ", isInitial=" + isInitial +
                ", isUnreliable=" + isUnreliable +
                '}';
    }

    /**
     * If this record is nearly identical to another one in the system. Likely to be the same, but can't be 100% sure.
     * @return true if the record is flagged as unreliable
     */
    public boolean isUnreliable() {
        return isUnreliable;
    }

    /**
     * Only changes this object. The stored row keeps its old flag until the record is written
     * again.
     */
    void setUnreliable(boolean isUnreliable) {
        this.isUnreliable = isUnreliable;
    }
}
