/*
 * Exercises the device monitor end to end against test caps: linking a device, and linking a
 * medication to a cap or to a saved address. It also covers unlinking, background monitoring that
 * syncs new records, low battery and reset handling, pending cap syncs, and the guard against
 * overlapping links. setUp starts the SDK and installs an event listener and a records listener
 * that collect into thread-safe lists, since callbacks can arrive on other threads. The event
 * listener also records whether any event was delivered off the main thread, so tests can assert
 * that events reach the main looper.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.elnero.sdk.TestSupport.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 6 to 11 through TimerCap.getInstance().deviceMonitor(), against the stand-in cap.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMonitorTest {

    private static final String CAP_CODE = "12345678";

    private TCMedicationManager medications;
    private TCDeviceMonitor monitor;
    /**
     * Synchronized because the listeners can be called from background threads while the test
     * thread reads these lists.
     */
    private final List<TCEventType> events = Collections.synchronizedList(new ArrayList<>());
    private final List<TCRecordsResult> syncs = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so the test thread sees a write made on a callback thread.
     */
    private volatile boolean eventOffMainThread;

    @Before
    public void setUp() throws Exception {
        TimerCap timerCap = TestSupport.startTimerCap();
        medications = timerCap.medicationsManager();
        monitor = timerCap.deviceMonitor();
        monitor.setEventListener((type, device) -> {
            // Or-assigned, so a single delivery off the main thread keeps the flag true for the
            // rest of the test.
            eventOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
            events.add(type);
        });
        monitor.setRecordsUpdateListener((device, records) -> syncs.add(records));
    }

    @Test
    public void linkDeviceSavesTheCapAndRefusesItsCapCodeTwice() throws Exception {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:01");

        TCLinkResult link = TestSupport.<TCLinkResult>call(callback -> monitor.linkDevice(cap.getDevice(), callback));

        // A bare device link returns no medication.
        assertNull(link.medication);
        assertEquals(CAP_CODE, link.device.getCapCode());
        assertEquals("iCap 1234-5678", link.device.getName());
        assertEquals(TCDeviceType.Cap, link.device.getType());
        assertEquals("AA:BB:CC:00:01:01", link.device.getAddress());
        // The status read during the link is stored on the device.
        assertEquals(Collections.singletonList(TCCapStatus.CapStatusClosed), link.device.getStatus());
        List<TCDevice> devices = TestSupport.call(monitor::getLinkedDevices);
        assertEquals(1, devices.size());
        assertEquals(CAP_CODE, devices.get(0).getCapCode());

        // A second link of the same cap fails with an error whose message is checked exactly, so
        // changing that text breaks this test.
        Exception again = TestSupport.<TCLinkResult>callError(callback -> monitor.linkDevice(cap.getDevice(), callback));
        assertEquals("Device already exists", again.getMessage());
    }

    @Test
    public void linkMedicationWritesTheTimersAndStoresTheInitialRecord() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600, 20 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:02");
        cap.addRecord(System.currentTimeMillis() - 600_000, 15);

        TCLinkResult link = TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), cap.getDevice(), callback));

        assertEquals(CAP_CODE, link.medication.getLinkedCapCode());
        assertFalse(link.medication.shouldSyncSchedule());
        assertEquals(CAP_CODE, link.device.getCapCode());
        assertEquals(CAP_CODE, cap.getLinkedCapCode());
        // Two dose times give three timers: one from now to the first dose, one between the doses,
        // and one looping back a day.
        assertEquals(3, cap.getAlarmTimers().size());
        List<TCHistoryRecord> history = TestSupport.call(callback -> medications.getHistory(medication.getId(), callback));
        assertEquals(1, history.size());
        // The current record read during the link is saved as the medication's first history entry
        // and flagged as initial.
        assertEquals(1, history.get(0).getRecordIndex());
        assertTrue(history.get(0).isInitial());
        TestSupport.idleUntil(() -> events.contains(TCEventType.CapOpenedClosed));
        // Events raised by the link must reach the listener on the main looper.
        assertFalse(eventOffMainThread);
    }

    @Test
    public void relinkingAStoredCapUsesItsStoredCapCodeAndUnlinksTheFirstMedication() throws Exception {
        TCMedication first = medicationWithSchedule("Aspirin", 8 * 3600);
        TCMedication second = medicationWithSchedule("Ibuprofen", 9 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:03");
        TestSupport.<TCLinkResult>call(callback -> monitor.linkDevice(cap.getDevice(), callback));
        // Read before any medication links, so the test can later check that the links moved this
        // value forward.
        long linkedAt = TestSupport.call(monitor::getLinkedDevices).get(0).getLastScheduleSync();

        TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(first.getId(), cap.getDevice(), callback));
        // The second link reuses the cap code stored by the device link and takes the cap over
        // from the first medication.
        TCLinkResult link = TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(second.getId(), cap.getDevice(), callback));

        assertEquals(CAP_CODE, link.medication.getLinkedCapCode());
        assertEquals(CAP_CODE, cap.getLinkedCapCode());
        // only the second medication's dose: once from now, then the daily loop
        assertEquals(2, cap.getAlarmTimers().size());
        TCMedication unlinked = TestSupport.call(callback -> medications.getRegisteredMedicationById(first.getId(), callback));
        // The first medication loses its cap code once the second takes the cap.
        assertNull(unlinked.getLinkedCapCode());
        assertTrue(TestSupport.call(monitor::getLinkedDevices).get(0).getLastScheduleSync() > linkedAt);

    }

    @Test
    public void aMedicationWithoutScheduleIsNotLinked() throws Exception {
        TCMedication medication = TestSupport.call(callback -> medications.registerMedication(
                new TCMedicationBuilder().setName("Aspirin").setDosageAllowance(1800).build(), callback));
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:04");

        // The error comes before any connection is made, so the cap is never touched.
        Exception error = TestSupport.<TCLinkResult>callError(callback -> monitor.linkMedication(medication.getId(), cap.getDevice(), callback));

        assertEquals("Link failed. Add a schedule first.", error.getMessage());
        assertFalse(cap.isConnected());
    }

    @Test
    public void linkingByAddressStoresTheLinkAndMarksItForCapSync() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:05");
        TestSupport.<TCLinkResult>call(callback -> monitor.linkDevice(cap.getDevice(), callback));

        // Linking by address only updates storage. The medication gets the saved device's cap code
        // and is flagged to sync the cap later, and nothing is written to the cap.
        TCLinkResult link = TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), "AA:BB:CC:00:01:05", callback));

        assertEquals(CAP_CODE, link.medication.getLinkedCapCode());
        assertTrue(link.medication.shouldSyncCap());
        assertTrue(cap.getAlarmTimers().isEmpty());
        List<Exception> errors = Collections.synchronizedList(new ArrayList<>());
        // An address that was never saved fails with its own error.
        monitor.linkMedication(medication.getId(), "AA:BB:CC:00:09:09", (result, error) -> errors.add(error));
        TestSupport.idleUntil(() -> !errors.isEmpty());
        // Waits one more second so that a second, late callback would still be counted before the
        // assertion.
        long settled = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(1, errors.size());
        assertEquals("Device is not saved", errors.get(0).getMessage());
    }

    @Test
    public void unlinksAndReportsACapsHistoryStatusAndBattery() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:06");
        cap.addRecord(System.currentTimeMillis() - 600_000, 15);
        TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), cap.getDevice(), callback));

        // Unlinking by cap code returns the medication without its cap code. The cap's history,
        // status and low battery count stay readable afterwards.
        TCMedication unlinked = TestSupport.call(callback -> monitor.unlinkDevice(CAP_CODE, callback));

        assertNull(unlinked.getLinkedCapCode());
        List<TCHistoryRecord> history = TestSupport.call(callback -> monitor.getHistory(CAP_CODE, callback));
        assertEquals(1, history.size());
        assertEquals(Collections.singletonList(TCCapStatus.CapStatusClosed), monitor.getDeviceStatus("AA:BB:CC:00:01:06"));
        assertEquals(0, monitor.getLowBatteryMeasurements("AA:BB:CC:00:01:06"));
    }

    @Test
    public void monitoringSyncsTheRecordsTakenSinceTheLink() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:07");
        long now = System.currentTimeMillis();
        // Record 1 is read at link time, and records 2 to 4 are added afterwards for monitoring to
        // find.
        cap.addRecord(now - 4 * 3_600_000, 15);
        TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), cap.getDevice(), callback));
        // The cancel count right after linking. If it is unchanged later, monitoring did not
        // rewrite the timers.
        int timersWritten = cap.getCancelCount();
        cap.addRecord(now - 3 * 3_600_000, 20);
        cap.addRecord(now - 2 * 3_600_000, 25);
        cap.addRecord(now - 3_600_000, 30);
        // The cap must be advertising for the enabled monitor to find it.
        cap.advertise();

        monitor.enable(true);
        // Waits until all four records are stored: the initial one plus the three synced.
        List<TCHistoryRecord> history = awaitHistory(medication, 4);
        monitor.disable();

        // The three new records arrive in one sync, whose current record is the newest one, index
        // 4.
        assertEquals(1, syncs.size());
        assertEquals(4, syncs.get(0).getCurrentRecords().get(0).getRecordIndex());
        // newest first, close dates chained back from the current record
        assertEquals(4, history.get(0).getRecordIndex());
        assertEquals(3, history.get(1).getRecordIndex());
        // The records were added an hour apart and keep that spacing after their close dates are
        // rebuilt back from the current record.
        assertEquals(3_600_000, history.get(0).getCloseDate() - history.get(1).getCloseDate());
        assertEquals(3_600_000, history.get(1).getCloseDate() - history.get(2).getCloseDate());
        assertEquals(timersWritten, cap.getCancelCount());
        // Scanning must stop after disable, so the test waits until no scans are active.
        TestSupport.idleUntil(() -> activeScans() == 0);
    }

    @Test
    public void lowBatteryRaisesTheCountAndAResetMarksTheCurrentRecordsUnreliable() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:08");
        cap.addRecord(System.currentTimeMillis() - 7_200_000, 15);
        TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), cap.getDevice(), callback));
        int timersWritten = cap.getCancelCount();
        // A battery level of 30 is treated as low and raises the low battery count by one.
        cap.setBatteryLevel(30);
        cap.addRecord(System.currentTimeMillis() - 60_000, 20);
        cap.setFlags(1);
        cap.advertise();

        monitor.enable(true);
        awaitHistory(medication, 2);
        // Waits until the monitor cancels and rewrites the timers, which shows up as a higher
        // cancel count than after linking.
        TestSupport.idleUntil(() -> cap.getCancelCount() > timersWritten);
        monitor.disable();

        TestSupport.idleUntil(() -> events.contains(TCEventType.BatteryStatusChanged));
        assertEquals(1, monitor.getLowBatteryMeasurements("AA:BB:CC:00:01:08"));
        List<TCHistoryRecord> marked = TestSupport.call(callback -> medications.getHistory(medication.getId(), callback));
        assertEquals(2, marked.size());
        assertEquals(2, marked.get(0).getRecordIndex());
        // Only the record read together with the reset is marked unreliable; the older record
        // keeps its flag.
        assertTrue(marked.get(0).isUnreliable());
        assertFalse(marked.get(1).isUnreliable());
    }

    @Test
    public void aPendingCapSyncRewritesTheTimersAndIsCleared() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:09");
        cap.addRecord(System.currentTimeMillis() - 7_200_000, 15);
        TestSupport.<TCLinkResult>call(callback -> monitor.linkDevice(cap.getDevice(), callback));
        // Linking by address leaves the medication flagged for a cap sync, and its timers are
        // written only when monitoring connects.
        TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), "AA:BB:CC:00:01:09", callback));
        cap.addRecord(System.currentTimeMillis() - 60_000, 20);
        cap.advertise();

        monitor.enable(true);
        // Waits until the stored medication's sync flag is cleared.
        TestSupport.idleUntil(() -> !TestSupport.call((Callback<TCMedication> callback) ->
                medications.getRegisteredMedicationById(medication.getId(), callback)).shouldSyncCap());
        monitor.disable();

        // One cancel and two timers show that the pending sync wrote the single dose's schedule
        // exactly once.
        assertEquals(1, cap.getCancelCount());
        assertEquals(2, cap.getAlarmTimers().size());
    }

    @Test
    public void aCapClosedDuringTheLinkIsSyncedAfterIt() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:0C");
        // The cap records a dose as soon as linking finishes, while the link still holds the
        // connection.
        cap.takeDoseWhenLinked();

        TestSupport.<TCLinkResult>call(callback -> monitor.linkMedication(medication.getId(), cap.getDevice(), callback));

        TestSupport.idleUntil(() -> !syncs.isEmpty());
        // That dose is reported afterwards as record 1 through the records listener.
        assertEquals(1, syncs.get(0).getCurrentRecords().get(0).getRecordIndex());
    }

    @Test
    public void anEventPostedBeforeTheListenerIsClearedIsDropped() {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:0D");

        // Posts an event for later delivery. Clearing the listener before delivery must drop the
        // event, so the listener is read when the event is delivered, not when it is posted.
        monitor.notify(cap.getDevice(), TCEventType.CapOpenedClosed);
        monitor.setEventListener(null);
        TestSupport.idleUntil(() -> true);

        assertTrue(events.isEmpty());
    }

    @Test
    public void aSecondLinkWhileOneRunsIsSkipped() throws Exception {
        TCMedication medication = medicationWithSchedule("Aspirin", 8 * 3600);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:01:0A");
        Result<TCLinkResult> first = new Result<>();
        Result<TCLinkResult> second = new Result<>();

        monitor.linkMedication(medication.getId(), cap.getDevice(), first);
        // Waits until the first link has connected, so the second call arrives while the first is
        // still running.
        TestSupport.idleUntil(cap::isConnected);
        monitor.linkDevice(cap.getDevice(), second);

        // The overlapping call fails with this message, and the first link still finishes
        // normally.
        assertEquals("Already running. Skip.", second.awaitError().getMessage());
        assertEquals(CAP_CODE, first.await().medication.getLinkedCapCode());
    }

    @Test
    public void aBoxReportsBoxEvents() throws Exception {
        SimulatedTimerCap box = new SimulatedTimerCap("iBox7-1234-5678", "AA:BB:CC:00:01:0B");

        TCLinkResult link = TestSupport.<TCLinkResult>call(callback -> monitor.linkDevice(box.getDevice(), callback));

        assertEquals(TCDeviceType.Box, link.device.getType());
        // A box link stores sixty slot statuses.
        assertEquals(60, link.device.getStatus().size());
        // A box raises the box event, not the cap one.
        TestSupport.idleUntil(() -> events.contains(TCEventType.BoxOpenedClosed));
        assertFalse(eventOffMainThread);
    }

    /**
     * Registers a medication with an 1800-second allowance and one schedule entry for each given
     * second of the day.
     */
    private TCMedication medicationWithSchedule(String name, long... secondsSinceMidnight) throws Exception {
        TCMedication medication = TestSupport.call(callback -> medications.registerMedication(
                new TCMedicationBuilder().setName(name).setDosageAllowance(1800).build(), callback));
        for (long seconds : secondsSinceMidnight) {
            TestSupport.call((Callback<TCScheduleEntry> callback) -> medications.registerScheduleEntry(
                    medication.getId(), new TCScheduleEntry(medication.getId(), seconds), callback));
        }
        return medication;
    }

    /**
     * Polls the stored history until it holds at least count entries, then reads it once more to
     * return it.
     */
    private List<TCHistoryRecord> awaitHistory(TCMedication medication, int count) throws Exception {
        TestSupport.idleUntil(() -> TestSupport.call((Callback<List<TCHistoryRecord>> callback) ->
                medications.getHistory(medication.getId(), callback)).size() >= count);
        return TestSupport.call(callback -> medications.getHistory(medication.getId(), callback));
    }

    /**
     * Counts the BLE scans still running, through Robolectric's shadow of the adapter's scanner.
     */
    private static int activeScans() {
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        return shadowOf(manager.getAdapter().getBluetoothLeScanner()).getActiveScans().size();
    }
}
