package com.elnero.sdk;

/**
 * One scheduled dose with its early and late allowances, all in seconds except the ids.
 */
final class ScheduledDosage {
    public final long scheduleEntryId;
    public final long medicationId;
    public final long secondsSinceMidnight;
    public final long earlyAllowanceSeconds;
    public final long lateAllowanceSeconds;

    ScheduledDosage(long scheduleEntryId, long medicationId, long secondsSinceMidnight,
                    long earlyAllowanceSeconds, long lateAllowanceSeconds) {
        this.scheduleEntryId = scheduleEntryId;
        this.medicationId = medicationId;
        this.secondsSinceMidnight = secondsSinceMidnight;
        this.earlyAllowanceSeconds = earlyAllowanceSeconds;
        this.lateAllowanceSeconds = lateAllowanceSeconds;
    }
}
