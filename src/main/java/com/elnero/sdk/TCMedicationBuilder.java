/*
 * A mutable, chainable builder that collects a medication's fields and turns them into an
 * immutable TCMedication through build(). The DAO uses it in two ways: reading a database row into
 * a new builder, and using from() to copy an existing medication so the row id assigned on insert
 * can be set. The setters for the id, cap code and sync flags are package-private, so only code in
 * com.elnero.sdk can set those values.
 */
package com.elnero.sdk;

public class TCMedicationBuilder {

    /**
     * The default of 0 means the medication is not yet stored. The DAO leaves the id column out of
     * its content values unless the id is positive, and addOrUpdateMedication inserts instead of
     * updating when the id is 0 or less.
     */
    private long id = 0;
    private String name;
    private float pillsPerBottle;
    private float pillsPerDosage;
    private float pillsRemaining;
    private long dosageAllowance;
    private String linkedCapCode = null;
    private boolean shouldSyncSchedule = false;
    private boolean shouldSyncCap = false;

    /**
     * Copies every field, including the link and sync state, so a caller can change one value and
     * build a new instance. addMedication copies this way and then sets the generated row id.
     */
    public static TCMedicationBuilder from(TCMedication medication) {
        TCMedicationBuilder builder = new TCMedicationBuilder();
        builder.id = medication.getId();
        builder.name = medication.getName();
        builder.pillsPerBottle = medication.getPillsPerBottle();
        builder.pillsPerDosage = medication.getPillsPerDosage();
        builder.pillsRemaining = medication.getPillsRemaining();
        builder.dosageAllowance = medication.getDosageAllowance();
        builder.linkedCapCode = medication.getLinkedCapCode();
        builder.shouldSyncSchedule = medication.shouldSyncSchedule();
        builder.shouldSyncCap = medication.shouldSyncCap();
        return builder;
    }

    TCMedicationBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public TCMedicationBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public TCMedicationBuilder setPillsPerBottle(float pillsPerBottle) {
        this.pillsPerBottle = pillsPerBottle;
        return this;
    }

    public TCMedicationBuilder setPillsPerDosage(float pillsPerDosage) {
        this.pillsPerDosage = pillsPerDosage;
        return this;
    }

    public TCMedicationBuilder setPillsRemaining(float pillsRemaining) {
        this.pillsRemaining = pillsRemaining;
        return this;
    }

    public TCMedicationBuilder setDosageAllowance(long dosageAllowance) {
        this.dosageAllowance = dosageAllowance;
        return this;
    }

    TCMedicationBuilder setLinkedCapCode(String linkedCapCode) {
        this.linkedCapCode = linkedCapCode;
        return this;
    }

    TCMedicationBuilder setShouldSyncSchedule(boolean shouldSyncSchedule) {
        this.shouldSyncSchedule = shouldSyncSchedule;
        return this;
    }

    TCMedicationBuilder setShouldSyncCap(boolean shouldSyncCap) {
        this.shouldSyncCap = shouldSyncCap;
        return this;
    }

    /**
     * Each call creates a new TCMedication from the current fields, so the builder can be reused.
     * Fields never set keep Java defaults: a null name, 0 for the counts and false for the flags.
     */
    public TCMedication build() {
        return new TCMedication(id, name, pillsPerBottle, pillsPerDosage, pillsRemaining,
                dosageAllowance, linkedCapCode, shouldSyncSchedule, shouldSyncCap);
    }
}
