package com.elnero.sdk;

/**
 * Immutable pair of a dosage date and a pill count. The pill count is a float, so part of a pill
 * can be recorded.
 */
class TCScheduledDosage {

    /**
     * The date of the dosage.
     */
    private final double date;
    private final float numberOfPills;

    /**
     * @param date           The date of the dosage.
     * @param numberOfPills The number of pills in this dosage.
     */
    public TCScheduledDosage(double date, float numberOfPills) {
        this.date = date;
        this.numberOfPills = numberOfPills;
    }

    public double getDate() {
        return date;
    }

    public float getNumberOfPills() {
        return numberOfPills;
    }
}
