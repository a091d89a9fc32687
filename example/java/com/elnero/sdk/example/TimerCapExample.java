/*
 * Runs one app session from start to end against a simulated cap on Robolectric's main looper. It
 * turns Bluetooth on and stores one record on the cap, then sets up the SDK singleton and its
 * monitor listeners. It then registers a medication with two schedule entries, scans until a
 * device turns up, links the medication to it, and monitors until the history grows. Each
 * asynchronous SDK call goes through await. await starts the call with a callback and pumps the
 * main looper through idleUntil until that callback fires. The steps run strictly in order,
 * because later ones use the medication id or device from earlier ones.
 */
package com.elnero.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.elnero.sdk.Callback;
import com.elnero.sdk.SimulatedTimerCap;
import com.elnero.sdk.TCDevice;
import com.elnero.sdk.TCHistoryRecord;
import com.elnero.sdk.TCLinkResult;
import com.elnero.sdk.TCMedication;
import com.elnero.sdk.TCMedicationBuilder;
import com.elnero.sdk.TCScheduleEntry;
import com.elnero.sdk.TimerCap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What an app does with the SDK, run under Robolectric with the stand-in cap from stubs/:
 * register a medication with two doses, find the cap, link the medication to it, let the cap
 * record a dose, sync it by monitoring, and print what comes back. Nothing is asserted.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerCapExample {

    @Test
    public void run() throws Exception {
        // The app's part before the SDK: Bluetooth on, permissions granted.
        Application app = RuntimeEnvironment.getApplication();
        // Grants the scan and connect permissions through Robolectric's shadow, so no prompt is
        // involved.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Reaches the default adapter through the BLUETOOTH_SERVICE system service and marks its
        // shadow as enabled.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:12:34:56");
        // The record is dated one hour before now (3,600,000 ms), so the cap already holds a
        // record before any dose is taken.
        cap.addRecord(System.currentTimeMillis() - 3_600_000, 12);
        // Advertising starts before discovery, so the scan can see the cap.
        cap.advertise();

        TimerCap.initialize(app);
        TimerCap timerCap = TimerCap.getInstance();
        // Listeners are attached before linking and monitoring, so events and syncs from the later
        // steps get printed.
        timerCap.deviceMonitor().setEventListener((type, device) -> System.out.println("event: " + type + " from " + device.getName()));
        timerCap.deviceMonitor().setRecordsUpdateListener((device, records) ->
                System.out.println("synced " + device.getName() + ": current " + records.getCurrentRecords()
                        + ", new " + records.getPreviousRecords()));

        // Blocks, while pumping the main looper, until the registered medication comes back; its
        // id is used by every later step.
        TCMedication medication = this.<TCMedication>await(callback -> timerCap.medicationsManager().registerMedication(
                new TCMedicationBuilder().setName("Aspirin").setPillsPerDosage(1).setDosageAllowance(1800).build(), callback));
        // Two schedule times in seconds: 8 * 3600 = 28800 and 20 * 3600 = 72000.
        for (long seconds : new long[]{8 * 3600, 20 * 3600}) {
            this.<TCScheduleEntry>await(callback -> timerCap.medicationsManager().registerScheduleEntry(
                    medication.getId(), new TCScheduleEntry(medication.getId(), seconds), callback));
        }
        System.out.println("registered: " + medication);

        // The scan callback can fire many times; compareAndSet keeps only the first device
        // reported.
        AtomicReference<BluetoothDevice> found = new AtomicReference<>();
        timerCap.deviceScanner().startTimerCapDeviceDiscovery((result, error) -> found.compareAndSet(null, result.bluetoothDevice));
        idleUntil(() -> found.get() != null);
        // Stops the scan with a callback that ignores its result.
        timerCap.deviceScanner().stopDiscovery((result, error) -> { });
        System.out.println("found: " + found.get().getName());

        TCLinkResult link = this.<TCLinkResult>await(callback ->
                timerCap.deviceMonitor().linkMedication(medication.getId(), found.get(), callback));
        System.out.println("linked: " + link.medication + " to " + link.device);

        // The dose is taken before monitoring is enabled, so it is already on the cap when
        // monitoring starts.
        cap.takeDose();
        timerCap.deviceMonitor().enable(true);
        // Each poll is itself an awaited history query; polling ends once the stored history has
        // more than one entry.
        idleUntil(() -> this.<List<TCHistoryRecord>>await(callback ->
                timerCap.medicationsManager().getHistory(medication.getId(), callback)).size() > 1);
        timerCap.deviceMonitor().disable();

        // A method reference fits Call because getLinkedDevices takes only the callback.
        List<TCDevice> devices = await(timerCap.deviceMonitor()::getLinkedDevices);
        System.out.println("devices: " + devices);
        List<TCHistoryRecord> history = await(callback -> timerCap.medicationsManager().getHistory(medication.getId(), callback));
        for (TCHistoryRecord record : history) {
            System.out.println("history: " + record);
        }
    }

    /**
     * Adapts any SDK method whose last argument is a Callback into something await can start.
     */
    private interface Call<T> {
        void start(Callback<T> callback);
    }

    /** Runs the main looper, as an app's would run, until the callback has its result. */
    private <T> T await(Call<T> call) {
        // Value and error are kept as a pair; compareAndSet keeps the first completion if the
        // callback is called again.
        AtomicReference<Object[]> result = new AtomicReference<>();
        call.start((value, error) -> result.compareAndSet(null, new Object[]{value, error}));
        idleUntil(() -> result.get() != null);
        // An error is rethrown wrapped, so the example stops at the first failing step.
        if (result.get()[1] != null) {
            throw new IllegalStateException((Exception) result.get()[1]);
        }
        // Unchecked because the pair is stored as Object[], which loses the type.
        @SuppressWarnings("unchecked")
        T value = (T) result.get()[0];
        return value;
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Checks the condition before each round, then runs the main looper's pending tasks and sleeps
     * 5 ms. It stops when the condition holds, after 120,000 ms (two minutes), or on interrupt,
     * and it returns normally in every case.
     */
    private static void idleUntil(Condition condition) {
        long deadline = System.currentTimeMillis() + 120_000;
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so the caller can still see it.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
