package com.elnero.sdk;

import android.util.Pair;

import com.elnero.sdk.characteristics.AlarmTimerCharacteristic;
import com.elnero.sdk.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Creates a sequence of timers that the ElneRo device should
 * be programmed with based on a set of scheduled doses
 */
public final class TCAlarmScheduler {

    /**
     * Returns a list of timers to set on a device for multiple medications and their corresponding
     * schedule entries.
     * @param medicationEntries pairs of a medication and its schedule entries
     * @return the timers to program
     */
    public List<AlarmTimerCharacteristic> timersForMedications(List<Pair<TCMedication, List<TCScheduleEntry>>> medicationEntries) {
        List<ScheduledDosage> scheduledDosages = new ArrayList<>();
        for (Pair<TCMedication, List<TCScheduleEntry>> pair : medicationEntries) {
            TCMedication med = pair.first;
            for (TCScheduleEntry entry : pair.second) {
                // The medication's dosage allowance is used for both the early and the late
                // window, so the window is symmetric around the dose time.
                ScheduledDosage dosage = new ScheduledDosage(entry.getId(),
                        entry.getMedicationId(),
                        entry.getSecondsSinceMidnight(),
                        med.getDosageAllowance(),
                        med.getDosageAllowance());
                scheduledDosages.add(dosage);
            }
        }
        return computeTimers(scheduledDosages);
    }

    /**
     * Returns a list of timers to set on a device for an individual medication and its scheduled
     * entries.
     * @param medication An instance of {@link TCMedication}
     * @param entries A list of schedule entries
     * @return the timers to program
     */
    public List<AlarmTimerCharacteristic> timersForMedication(TCMedication medication, List<TCScheduleEntry> entries) {
        List<ScheduledDosage> scheduledDosages = new ArrayList<>();
        for (TCScheduleEntry entry : entries) {
            ScheduledDosage dosage = new ScheduledDosage(entry.getId(),
                    entry.getMedicationId(),
                    entry.getSecondsSinceMidnight(),
                    medication.getDosageAllowance(),
                    medication.getDosageAllowance());
            scheduledDosages.add(dosage);
        }
        return computeTimers(scheduledDosages);
    }

    /**
     * Returns a list of timers to set on a device for multiple medications and their corresponding
     * schedule entries.
     * @param medications the medications
     * @param medicationSchduleEntries the schedule entries, one list per medication at the same index
     * @return the timers to program
     */
    public List<AlarmTimerCharacteristic> timersForMedications(List<TCMedication> medications, List<List<TCScheduleEntry>> medicationSchduleEntries) {
        // medicationSchduleEntries is matched by index and needs at least as many lists as there
        // are medications. Extra lists are ignored.
        List<ScheduledDosage> scheduledDosages = new ArrayList<>();
        for (int i = 0; i < medications.size(); i++) {
            for (TCScheduleEntry entry : medicationSchduleEntries.get(i)) {
                ScheduledDosage dosage = new ScheduledDosage(entry.getId(),
                        entry.getMedicationId(),
                        entry.getSecondsSinceMidnight(),
                        medications.get(i).getDosageAllowance(),
                        medications.get(i).getDosageAllowance());
                scheduledDosages.add(dosage);
            }
        }
        return computeTimers(scheduledDosages);
    }

    private List<AlarmTimerCharacteristic> computeTimers(List<ScheduledDosage> scheduledDosages) {
        Collections.sort(scheduledDosages, (t1, t2) -> (int) (t1.secondsSinceMidnight - t2.secondsSinceMidnight));

        // Try to collapse events that are < 1 min apart
        int i = 0;
        while (i < scheduledDosages.size() - 1) {
            ScheduledDosage d1 = scheduledDosages.get(i);
            ScheduledDosage d2 = scheduledDosages.get(i + 1);
            // The merged dosage keeps d1's time and the narrower allowances, and its ids are set
            // to -1. i is not advanced, so the merged entry is compared with the next one using
            // d1's time. For example, 08:00:00 and 08:00:45 merge, but a third dose at 08:01:10 is
            // 70 s after 08:00:00 and stays separate.
            if (d2.secondsSinceMidnight - d1.secondsSinceMidnight < 60) {
                long earlyAllowance = Math.min(d1.earlyAllowanceSeconds, d2.earlyAllowanceSeconds);
                long lateAllowance = Math.min(d1.lateAllowanceSeconds, d2.lateAllowanceSeconds);
                scheduledDosages.remove(d1);
                scheduledDosages.remove(d2);
                scheduledDosages.add(i, new ScheduledDosage(-1, -1, d1.secondsSinceMidnight, earlyAllowance, lateAllowance));
            } else {
                i++;
            }
        }

        List<AlarmTimerCharacteristic> timers = new ArrayList<>();

        Date now = new Date();
        // Seconds since midnight for the current time, from the millisecond value divided by 1000.
        long fromSeconds = DateUtils.timeSinceMidnight(now) / 1000;
        int weekday = DateUtils.weekday(now) - 1;

        // day rollover: doses at or before the current time are moved
        // to the next day (+24h => 86400s)

        int numScheduledDosages = scheduledDosages.size();
        // With no dosages there is nothing to time.
        if (numScheduledDosages == 0) {
            return timers;
        }
        // The loop always ends, because a moved dosage gets +86400
        // and fromSeconds is below one day. Moved entries lose their ids, and numScheduledDosages
        // counts only the doses still ahead today.
        while(scheduledDosages.get(0).secondsSinceMidnight <= fromSeconds) {
            ScheduledDosage d = scheduledDosages.remove(0);
            scheduledDosages.add(new ScheduledDosage(-1, -1, d.secondsSinceMidnight + 86400, d.earlyAllowanceSeconds, d.lateAllowanceSeconds));
            numScheduledDosages--;
        }

        // first alarm counts the seconds from now to the first upcoming dose
        long d1 = scheduledDosages.get(0).secondsSinceMidnight;
        long ea = scheduledDosages.get(0).earlyAllowanceSeconds;
        long la = scheduledDosages.get(0).lateAllowanceSeconds;

        AlarmTimerCharacteristic.Builder builder = AlarmTimerCharacteristic.builder()
                .alarmIndex(1)
                .slotIndex(0)
                // action descriptor indices
                .actionIndexForEarlyDose(0)
                .actionIndexForOnTimeDose(1)
                .actionIndexForLateDose(2)
                .actionIndexForEarlyEvent(3)
                .actionIndexForOnTimeEvent(4)
                .actionIndexForLateEvent(5);


        // Timer 1 counts from now. Example: now 28800 (08:00), dose 32400, allowance 1800 gives
        // early 1800, on-time 3600 and late 5400.
        int timeDeltaSeconds = (int) (d1 - fromSeconds);


        // If the early window has already opened, this clamps to 0 instead of going negative.
        builder.secondsToNextEarlyDose(Math.max(0, timeDeltaSeconds - (int)ea));
        builder.secondsToNextOnTimeDose(Math.max(0, timeDeltaSeconds));
        builder.secondsToNextLateDose(Math.max(0, timeDeltaSeconds + (int)la));

        builder.nextAlarmIndex(2);

        timers.add(builder.build());

        // The first dose is re-queued one day later, so the chained timers end on the same dose 24
        // h on and cover a full cycle.
        scheduledDosages.remove(0);
        scheduledDosages.add(new ScheduledDosage(-1, -1, 86400 + d1, ea, la));
        int rolledOverAt = numScheduledDosages;

        // remaining alarms chain from one dose to the next, the last one loops back to index 2
        for (int i1 = 0; i1 <scheduledDosages.size(); i1++) {

            if (i1 == rolledOverAt - 1) {
                weekday++;
                weekday %= 7;
            }

            ScheduledDosage dosage = scheduledDosages.get(i1);
            long t = dosage.secondsSinceMidnight;
            // Timers 2..N+1 follow the N remaining entries. Timer 1 is used only once, from now.
            int alarmIndex = i1 + 2; // alarm index 1 is the first timer
            int nextAlarmIndex = alarmIndex + 1;
            // The last timer points back to 2, so the device loops over timers 2..N+1 day after
            // day. With N = 3, timer 4 points to 2.
            if (nextAlarmIndex > scheduledDosages.size() + 1)
                nextAlarmIndex = 2;

            AlarmTimerCharacteristic.Builder entryBuilder = AlarmTimerCharacteristic.builder()
                    .alarmIndex(alarmIndex)
                    .slotIndex(0)
                    // action descriptor indices
                    .actionIndexForEarlyDose(0)
                    .actionIndexForOnTimeDose(1)
                    .actionIndexForLateDose(2)
                    .actionIndexForEarlyEvent(3)
                    .actionIndexForOnTimeEvent(4)
                    .actionIndexForLateEvent(5);

            // Each delta counts from the previous dose's on-time point, not from now. For example,
            // 09:00 followed by 21:00 gives 43200.
            timeDeltaSeconds = (int)(t - d1);
            entryBuilder.secondsToNextEarlyDose(Math.max(0, timeDeltaSeconds - (int)dosage.earlyAllowanceSeconds))
                        .secondsToNextOnTimeDose(Math.max(0, timeDeltaSeconds))
                        .secondsToNextLateDose(Math.max(0, timeDeltaSeconds + (int)dosage.lateAllowanceSeconds))
                        .nextAlarmIndex(nextAlarmIndex);
            timers.add(entryBuilder.build());
            d1 = t;
        }

        return timers;
    }
}
