/*
 * Checks how the alarm scheduler turns medications and their daily dose times into the chain of
 * timers the cap counts down. The first timer counts from the current time of day, each later
 * timer counts from the previous dose to the next, and the last one loops back a day. Each window
 * is the on-time count minus and plus the medication's dosage allowance. Doses close together
 * merge, doses already past roll to tomorrow, and an empty schedule yields nothing.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.elnero.sdk.characteristics.AlarmTimerCharacteristic;
import com.elnero.sdk.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Job 12: alarm timers as the cap receives them, from medications and their schedules. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private final TCAlarmScheduler scheduler = new TCAlarmScheduler();
    /**
     * Seconds since local midnight at test start. Dose times are set relative to it, so the
     * expected counts don't depend on the hour the test runs.
     */
    private final long now = DateUtils.timeSinceMidnight(new Date()) / 1000;

    @Test
    public void theFirstTimerCountsFromNowAndTheOthersChainDoseToDose() {
        TCMedication morning = medication(1, 600);
        TCMedication evening = medication(2, 300);

        List<AlarmTimerCharacteristic> timers = scheduler.timersForMedications(Arrays.asList(
                Pair.create(morning, Collections.singletonList(entry(1, now + 3600))),
                Pair.create(evening, Collections.singletonList(entry(2, now + 7200)))));

        assertEquals(3, timers.size());
        ByteBuffer first = ByteBuffer.wrap(timers.get(0).getDataBytes());
        assertEquals(1, first.get(0));
        // The on-time count of 3600 minus the morning allowance of 600 gives 3000, and plus 600
        // gives the late count of 4200.
        assertAbout(3000, first.getInt(8));
        assertAbout(3600, first.getInt(12));
        assertAbout(4200, first.getInt(16));
        assertEquals(2, first.get(20));
        // The second timer runs from the first dose to the second, 7200 - 3600 = 3600 seconds. The
        // evening allowance of 300 gives 3300 and 3900, and the values are exact because they no
        // longer depend on the clock.
        assertTimer(timers.get(1), 2, 3300, 3600, 3900, 3);
        // the last timer reaches the first dose a day on and points back to timer 2
        assertTimer(timers.get(2), 3, 82200, 82800, 83400, 2);
    }

    @Test
    public void dosesUnderAMinuteApartCollapseWithTheNarrowerAllowances() {
        List<AlarmTimerCharacteristic> timers = scheduler.timersForMedications(
                Arrays.asList(medication(1, 600), medication(2, 300)),
                Arrays.asList(Collections.singletonList(entry(1, now + 3600)), Collections.singletonList(entry(2, now + 3645))));

        assertEquals(2, timers.size());
        ByteBuffer first = ByteBuffer.wrap(timers.get(0).getDataBytes());
        // The doses at +3600 and +3645 become one dose, windowed by the smaller allowance of 300,
        // so the window runs from 3300 to 3900.
        assertAbout(3300, first.getInt(8));
        assertAbout(3900, first.getInt(16));
        // With one dose left, the loop timer spans a full day, 86400 ± 300, and points to itself.
        assertTimer(timers.get(1), 2, 86100, 86400, 86700, 2);
    }

    @Test
    public void aDoseAlreadyPastTodayRollsToTomorrow() {
        // The dose is an hour before now, so the next one is 86400 - 3600 = 82800 seconds away.
        List<AlarmTimerCharacteristic> timers = scheduler.timersForMedication(medication(1, 0),
                Collections.singletonList(entry(1, (now + 86400 - 3600) % 86400)));

        assertEquals(2, timers.size());
        assertAbout(82800, ByteBuffer.wrap(timers.get(0).getDataBytes()).getInt(12));
    }

    @Test
    public void noDosesGiveNoTimers() {
        assertTrue(scheduler.timersForMedication(medication(1, 0), Collections.emptyList()).isEmpty());
    }

    @Test
    public void aTimerCarriesTheDefaultActionIndexes() {
        byte[] bytes = scheduler.timersForMedication(medication(1, 0),
                Collections.singletonList(entry(1, (now + 600) % 86400))).get(0).getDataBytes();

        assertEquals(21, bytes.length);
        // Bytes 1 to 7 are slot index 0 followed by action indexes 0 to 5, for early, on-time and
        // late dose and then early, on-time and late event.
        assertEquals(Arrays.toString(new byte[]{0, 0, 1, 2, 3, 4, 5}), Arrays.toString(Arrays.copyOfRange(bytes, 1, 8)));
    }

    private static void assertTimer(AlarmTimerCharacteristic timer, int index, int early, int onTime, int late, int next) {
        ByteBuffer bytes = ByteBuffer.wrap(timer.getDataBytes());
        assertEquals(index, bytes.get(0));
        assertEquals(early, bytes.getInt(8));
        assertEquals(onTime, bytes.getInt(12));
        assertEquals(late, bytes.getInt(16));
        assertEquals(next, bytes.get(20));
    }

    /** The scheduler reads the clock itself, a moment after this test did. */
    private static void assertAbout(int expected, int actual) {
        // The scheduler reads its clock later than the test, so its counts can only be smaller; a
        // shortfall of up to 2 seconds is accepted.
        assertTrue("expected about " + expected + " but was " + actual, actual <= expected && actual >= expected - 2);
    }

    private static TCMedication medication(long id, long allowance) {
        return new TCMedicationBuilder().setId(id).setName("M" + id).setDosageAllowance(allowance).build();
    }

    private static TCScheduleEntry entry(long medicationId, long secondsSinceMidnight) {
        // Wraps times beyond a day back into the range 0 to 86399.
        return new TCScheduleEntry(medicationId, secondsSinceMidnight % 86400);
    }
}
