/*
 * Runs the SDK's Bluetooth LE discovery and dose-window monitoring against Robolectric's shadow LE
 * scanner, judging each by the scan results it reports and by whether a scan is active. Each test
 * starts from a freshly initialized TimerCap and injects advertisements into the shadow scanner.
 * It then drives the main looper with TestSupport.idleUntil until the expected scan state appears,
 * failing after the helper's timeout.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.elnero.sdk.bluetooth.gatt.GattScanCallback;
import com.elnero.sdk.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Job 5, and the monitoring windows that TCScheduledScanner opens around each dose. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {

    private TimerCap timerCap;
    /**
     * Shadow of the adapter's LE scanner: tests feed it scan results and read its active scans to
     * tell whether discovery or monitoring is running.
     */
    private ShadowBluetoothLeScanner leScanner;

    @Before
    public void setUp() throws Exception {
        timerCap = TestSupport.startTimerCap();
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        leScanner = shadowOf(manager.getAdapter().getBluetoothLeScanner());
    }

    @Test
    public void findsOnlyDevicesAdvertisingTheMainServiceAndStops() {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:02:01");
        cap.advertise();
        BluetoothDevice headset = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice("AA:BB:CC:00:02:02");
        // Adds a second, unrelated device with RSSI -40; the assertion below expects it to be
        // filtered out, leaving only the simulated cap.
        leScanner.addScanResult(new ScanResult(headset, ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06}), -40, 0));
        // Synchronized so the callback's appends and the test's reads share one lock.
        List<BluetoothDevice> found = Collections.synchronizedList(new ArrayList<>());
        GattScanCallback callback = (result, error) -> found.add(result.bluetoothDevice);

        timerCap.deviceScanner().startTimerCapDeviceDiscovery(callback);
        TestSupport.idleUntil(() -> !leScanner.getActiveScans().isEmpty());

        assertEquals(Collections.singletonList(cap.getDevice()), found);
        timerCap.deviceScanner().stopDiscovery(callback);
        TestSupport.idleUntil(() -> leScanner.getActiveScans().isEmpty());

        // a stop that comes before the scan has started still stops it
        timerCap.deviceScanner().startTimerCapDeviceDiscovery(callback);
        timerCap.deviceScanner().stopDiscovery(callback);
        // A condition that is already true skips the wait loop and idles the main looper exactly
        // once, draining the start and stop posted so far.
        TestSupport.idleUntil(() -> true);
        assertTrue(leScanner.getActiveScans().isEmpty());
    }

    @Test
    public void monitoringScansNowInsideADoseWindowAndWaitsOutsideOne() throws Exception {
        TCMedicationManager medications = timerCap.medicationsManager();
        // Seconds since midnight; schedule times below wrap with % 86400, so at 80000 s the
        // three-hour entry lands at 4400 s the next day.
        long now = DateUtils.timeSinceMidnight(new Date()) / 1000;
        TCMedication later = TestSupport.call(callback -> medications.registerMedication(
                new TCMedicationBuilder().setName("Later").setDosageAllowance(0).build(), callback));
        TestSupport.call((Callback<TCScheduleEntry> callback) -> medications.registerScheduleEntry(
                later.getId(), new TCScheduleEntry(later.getId(), (now + 3 * 3600) % 86400), callback));

        timerCap.deviceMonitor().enable();
        // Real-time pause so work off the main looper can run before the looper is drained and the
        // absence of a scan is checked.
        Thread.sleep(500);
        TestSupport.idleUntil(() -> true);
        assertTrue(leScanner.getActiveScans().isEmpty());

        // a dose a minute away: its window opened 30 s ago, less than half of it has passed
        TestSupport.call((Callback<TCScheduleEntry> callback) -> medications.registerScheduleEntry(
                later.getId(), new TCScheduleEntry(later.getId(), (now + 60) % 86400), callback));
        TestSupport.idleUntil(() -> !leScanner.getActiveScans().isEmpty());

        timerCap.deviceMonitor().disable();
        TestSupport.idleUntil(() -> leScanner.getActiveScans().isEmpty());
    }
}
