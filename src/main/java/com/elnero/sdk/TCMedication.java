package com.elnero.sdk;

/**
 * <p>Represents a prescription bottle and the metadata that describes said medication.</p>
 *
 */
public class TCMedication {

    private long id;
    private String name;
    private float pillsPerBottle;
    private float pillsPerDosage;
    private float pillsRemaining;
    private long dosageAllowance;

    private String linkedCapCode;

    /**
     * Package-private flags, read through shouldSyncSchedule() and shouldSyncCap(). Both take part
     * in equals and hashCode.
     */
    private boolean shouldSyncSchedule;
    private boolean shouldSyncCap;

    /**
     * Package-private with no setters, so all values are fixed once constructed.
     */
    TCMedication(long id, String name, float pillsPerBottle, float pillsPerDosage, float pillsRemaining, long dosageAllowance, String linkedCapCode, boolean shouldSyncSchedule, boolean shouldSyncCap) {

        this.id = id;
        this.name = name;
        this.pillsPerBottle = pillsPerBottle;
        this.pillsPerDosage = pillsPerDosage;
        this.pillsRemaining = pillsRemaining;
        this.dosageAllowance = dosageAllowance;
        this.linkedCapCode = linkedCapCode;

        this.shouldSyncSchedule = shouldSyncSchedule;
        this.shouldSyncCap = shouldSyncCap;
    }

    /**
     * <p>Returns the assigned identifier of this medication</p>
     *
     * @return <code>long</code> containing the unique id of this medication
     */
    public long getId() {
        return id;
    }

    /**
     * <p>Returns the name/identifier (arbitrary) of this medication</p>
     *
     * @return <code>String</code> containing the name of this medication
     */
    public String getName() {
        return name;
    }


    /**
     * <p>Returns the number of pills in a full bottle of this medication</p>
     *
     * @return <code>float</code> containing the number of pills in a bottle of this medication
     */
    public float getPillsPerBottle() {
        return pillsPerBottle;
    }


    /**
     * <p>Returns the number of pills that in each dosage of this medication</p>
     *
     * @return <code>float</code> containing the number of pills in each dosage of this medication
     */
    public float getPillsPerDosage() {
        return pillsPerDosage;
    }



    /**
     * <p>Returns the number of remaining pills in the bottle of this medication</p>
     *
     * @return <code>float</code> containing the number of pills of this medication that remain
     */
    public float getPillsRemaining() {
        return pillsRemaining;
    }


    /**
     * Returns the maximum quantity allowed per a <i>single</i> dosage at a time
     * @return <code>long</code> containing the maximum per-dosage quantity
     */
    public long getDosageAllowance() {
        return dosageAllowance;
    }


    /**
     * Returns the identifier of a device linked to this medication
     * @return <code>String</code> containing the device's identifier
     */
    public String getLinkedCapCode() {
        return linkedCapCode;
    }


    boolean shouldSyncSchedule() {
        return shouldSyncSchedule;
    }

    boolean shouldSyncCap() {
        return shouldSyncCap;
    }


    /**
     * Compares every field, including the sync flags, so two copies of one medication are unequal
     * when only a flag differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TCMedication that = (TCMedication) o;

        if (id != that.id) return false;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.pillsPerBottle, pillsPerBottle) != 0) return false;
        if (Float.compare(that.pillsPerDosage, pillsPerDosage) != 0) return false;
        if (Float.compare(that.pillsRemaining, pillsRemaining) != 0) return false;
        if (dosageAllowance != that.dosageAllowance) return false;
        if (shouldSyncSchedule != that.shouldSyncSchedule) return false;
        if (shouldSyncCap != that.shouldSyncCap) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return !(linkedCapCode != null ? !linkedCapCode.equals(that.linkedCapCode) : that.linkedCapCode != null);

    }

    @Override
    public int hashCode() {
        // Folds the long into an int. For example, id 5 gives 5, and id 2^32 gives 2^32 ^ 1, which
        // truncates to 1.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // -0.0f == +0.0f holds, so both zeros hash to 0. equals still tells them apart, which the
        // hashCode contract allows.
        result = 31 * result + (pillsPerBottle != +0.0f ? Float.floatToIntBits(pillsPerBottle) : 0);
        result = 31 * result + (pillsPerDosage != +0.0f ? Float.floatToIntBits(pillsPerDosage) : 0);
        result = 31 * result + (pillsRemaining != +0.0f ? Float.floatToIntBits(pillsRemaining) : 0);
        result = 31 * result + (int) (dosageAllowance ^ (dosageAllowance >>> 32));
        result = 31 * result + (linkedCapCode != null ? linkedCapCode.hashCode() : 0);
        result = 31 * result + (shouldSyncSchedule ? 1 : 0);
        result = 31 * result + (shouldSyncCap ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TCMedication{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pillsPerBottle=" + pillsPerBottle +
                ", pillsPerDosage=" + pillsPerDosage +
                ", pillsRemaining=" + pillsRemaining +
                ", dosageAllowance=" + dosageAllowance +
                ", linkedCapCode='" + linkedCapCode + '\'' +
                ", shouldSyncSchedule=" + shouldSyncSchedule +
                ", shouldSyncCap=" + shouldSyncCap +
                '}';
    }
}
