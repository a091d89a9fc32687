/*
 * Collects the thirteen fields of a TCHistoryRecord through chained setters, and build passes them
 * to the record constructor in order. from copies every field of an existing record, so the DAO
 * can change only the id after an insert and rebuild. A new builder starts with id 0, which the
 * DAO treats as not yet stored, and with status CapStatusUnknown. Every other field keeps its Java
 * default until it is set.
 */
package com.elnero.sdk;

/**
 * A builder for {@link TCHistoryRecord} instances.
 */
class TCHistoryRecordBuilder {

    private long id = 0;
    private int recordIndex;
    private short slotIndex;
    private long timeSinceClose;
    private int openDuration;
    private short batteryLevel;
    private short temperature;
    private long closeDate;
    private TCCapStatus capStatus = TCCapStatus.CapStatusUnknown;
    private long medicationId;
    private String capCode;
    private boolean isInitial;
    private boolean isUnreliable;

    public TCHistoryRecordBuilder() {

    }

    public static TCHistoryRecordBuilder from(TCHistoryRecord from) {
        TCHistoryRecordBuilder builder = new TCHistoryRecordBuilder();
        builder.id = from.getId();
        builder.recordIndex = from.getRecordIndex();
        builder.slotIndex = from.getSlotIndex();
        builder.timeSinceClose = from.getTimeSinceClose();
        builder.openDuration = from.getOpenDuration();
        builder.batteryLevel = from.getBatteryLevel();
        builder.temperature = from.getTemperature();
        builder.closeDate = from.getCloseDate();
        // getCapStatus turns a null status into CapStatusUnknown, so a copied builder never holds
        // null here.
        builder.capStatus = from.getCapStatus();
        builder.medicationId = from.getMedicationId();
        builder.capCode = from.getCapCode();
        builder.isInitial = from.isInitial();
        builder.isUnreliable = from.isUnreliable();

        return builder;
    }

    /**
     * Used after inserts to attach the database id to an otherwise unchanged copy.
     */
    public TCHistoryRecordBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public TCHistoryRecordBuilder setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
        return this;
    }

    public TCHistoryRecordBuilder setSlotIndex(short slotIndex) {
        this.slotIndex = slotIndex;
        return this;
    }

    public TCHistoryRecordBuilder setTimeSinceClose(long timeSinceClose) {
        this.timeSinceClose = timeSinceClose;
        return this;
    }

    public TCHistoryRecordBuilder setOpenDuration(int openDuration) {
        this.openDuration = openDuration;
        return this;
    }

    public TCHistoryRecordBuilder setBatteryLevel(short batteryLevel) {
        this.batteryLevel = batteryLevel;
        return this;
    }

    public TCHistoryRecordBuilder setTemperature(short temperature) {
        this.temperature = temperature;
        return this;
    }

    public TCHistoryRecordBuilder setCloseDate(long closeDate) {
        this.closeDate = closeDate;
        return this;
    }

    /**
     * Accepts null; the built record's getCapStatus then reports CapStatusUnknown.
     */
    public TCHistoryRecordBuilder setCapStatus(TCCapStatus capStatus) {
        this.capStatus = capStatus;
        return this;
    }

    public TCHistoryRecordBuilder setMedicationId(long medicationId) {
        this.medicationId = medicationId;
        return this;
    }

    public TCHistoryRecordBuilder setCapCode(String capCode) {
        this.capCode = capCode;
        return this;
    }

    public TCHistoryRecordBuilder setIsInitial(boolean isInitial) {
        this.isInitial = isInitial;
        return this;
    }

    public TCHistoryRecordBuilder setIsUnreliable(boolean isUnreliable) {
        this.isUnreliable = isUnreliable;
        return this;
    }

    /**
     * Each call creates a new record from the current fields, so one builder can produce several
     * records, and later setter calls leave records already built unchanged.
     */
    public TCHistoryRecord build() {
        return new TCHistoryRecord(id, recordIndex, slotIndex, timeSinceClose, openDuration,
                batteryLevel, temperature, closeDate, capStatus, medicationId, capCode, isInitial, isUnreliable);
    }
}
