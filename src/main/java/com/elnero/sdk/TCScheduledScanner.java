/*
 * Runs Bluetooth discovery for timer-cap devices either continuously or in windows placed around
 * each stored scheduled dosage. enable registers an adapter-state receiver and calls
 * resumeMonitoring, and disable undoes both; adapter on/off and scans started or stopped by other
 * code resume or pause monitoring. In scheduled mode, scheduleNextScan asks nextScan for the next
 * window, waits on a cancellable delay, then starts and later stops discovery on the UI thread
 * before scheduling again. The two from-here flags let the scan start/stop callbacks tell this
 * class's own calls from outside ones. Discovery results are throttled and passed to the Callback.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elnero.sdk.bluetooth.gatt.GattDeviceScanner;
import com.elnero.sdk.bluetooth.gatt.GattScanCallback;
import com.elnero.sdk.bluetooth.gatt.GattScanResult;
import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;
import com.elnero.sdk.util.DateUtils;
import com.elnero.sdk.util.TCLog;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements both scanner callbacks: the scan start/stop notifications registered in the
 * constructor and the per-device results requested in startScan.
 */
class TCScheduledScanner implements GattScanCallback, GattDeviceScanner.DeviceScanCallback {
    public interface Callback {
        void onTimerCapDeviceDiscovered(BluetoothDevice device);
    }

    /**
     * Safety margin added both before the early allowance and after the late allowance, so every
     * window is 180 s wider than the allowances alone.
     */
    private static final long SCAN_EXTRA_SECONDS = 90;

    private final Context context;
    private final TCDeviceScanner deviceScanner;
    private final Store store;
    /**
     * Only STATE_ON and STATE_OFF act; the turning-on and turning-off states, and a missing extra
     * (read as -1), are ignored.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    resumeMonitoring();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    pauseMonitoring();
                }
            }
        }
    };
    /**
     * Master switch set by enable and disable; resumeMonitoring does nothing while it is false.
     */
    private boolean enabled;
    /**
     * Chooses the mode used by resume and pause: a plain start/stop scan when true, the dosage
     * schedule when false.
     */
    private boolean continuous;
    private boolean isMonitoring;
    /**
     * Set just before this class starts or stops discovery, so the matching
     * onScanStarted/onScanStopped is treated as internal and only clears the flag.
     */
    private boolean startDeviceDiscoveryFromHere;
    private boolean stopDeviceDiscoveryFromHere;
    private boolean bluetoothStateReceiverRegistered;
    /**
     * Cancellation source of the current scheduled window; replaced for each window and cancelled
     * and cleared by stopDelayedScan.
     */
    private CancellationTokenSource currentCTS;
    private Callback callback;
    /**
     * Time in ms of the last accepted scan result; 0 means none yet.
     */
    private long previousDiscovery;

    /**
     * Registers itself as the scanner's start/stop callback here, so deviceScanner must already be
     * usable; monitoring starts disabled.
     */
    public TCScheduledScanner(Context context, TCDeviceScanner deviceScanner, Store store) {
        this.enabled = false;
        this.continuous = false;
        this.currentCTS = null;
        this.previousDiscovery = 0;
        this.context = context;
        this.deviceScanner = deviceScanner;
        this.store = store;
        deviceScanner.setScanCallback(this);
    }

    @Override
    public void onScanStarted() {
        if (startDeviceDiscoveryFromHere) {
            // Internal start: just reset the flag
            startDeviceDiscoveryFromHere = false;
        } else {
            // External start: pause the ongoing monitoring process
            pauseMonitoring();
        }
    }

    @Override
    public void onScanStopped() {
        if (stopDeviceDiscoveryFromHere) {
            // Internal stop: just reset the flag
            stopDeviceDiscoveryFromHere = false;
        } else {
            // External stop: resume the monitoring process
            resumeMonitoring();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void enable() {
        enable(false);
    }

    /**
     * The receiver is registered only once however often enable is called. If monitoring is
     * already running, resumeMonitoring returns early and no new scan or schedule starts.
     */
    public void enable(Boolean continuous) {
        if (!bluetoothStateReceiverRegistered) {
            this.context.registerReceiver(this.bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            bluetoothStateReceiverRegistered = true;
        }
        this.enabled = true;
        this.continuous = continuous;
        resumeMonitoring();
    }

    /**
     * Unregisters only when registered, because unregistering a receiver that is not registered
     * makes Android throw IllegalArgumentException.
     */
    public void disable() {
        if (bluetoothStateReceiverRegistered) {
            this.context.unregisterReceiver(this.bluetoothStateReceiver);
            bluetoothStateReceiverRegistered = false;
        }
        this.enabled = false;
        pauseMonitoring();
    }

    public void resumeMonitoring() {
        // The isMonitoring guard makes repeated resume and pause calls no-ops, and nothing resumes
        // while monitoring is disabled.
        if (isMonitoring || !enabled) return;
        isMonitoring = true;

        if (this.continuous) {
            startScan();
        } else {
            scheduleNextScan();
        }
    }

    /**
     * In scheduled mode this only cancels the pending window; the scan stop and the end of the
     * schedule chain follow from that cancellation (see stopDelayedScan).
     */
    public void pauseMonitoring() {
        if (!isMonitoring) return;
        isMonitoring = false;

        if (this.continuous) {
            stopScan();
        } else {
            stopDelayedScan();
        }
    }

    /**
     * Cancelling the current window makes the chain in scheduleNextScan run again while still
     * enabled and monitoring, so nextScan recomputes the window from the store's current dosages.
     */
    public void restartMonitoring() {
        if (enabled && isMonitoring && !this.continuous) {
            stopDelayedScan();
        }
    }

    /**
     * Start of the window in ms since midnight. Example: a dose at 08:00 (28800 s) with 600 s
     * early allowance gives 28800 - 600 - 90 = 28110 s, i.e. 28110000 ms. A dose at 00:05 (300 s)
     * gives -390 s, which wraps to 86010 s (23:53:30).
     */
    private long scanStartMs(ScheduledDosage event) {
        long secondsSinceMidnight = event.secondsSinceMidnight;
        long earlyAllowance = event.earlyAllowanceSeconds;
        long startSeconds = secondsSinceMidnight - earlyAllowance - SCAN_EXTRA_SECONDS;

        if (startSeconds < 0) {
            // wrap to the previous day: seconds in a day
            startSeconds += 86400L;
        }

        return startSeconds * 1000;
    }

    /**
     * Example: early 600 s and late 1800 s give 600 + 1800 + 180 = 2580 s, i.e. 2580000 ms.
     */
    private long scanDurationMs(ScheduledDosage event) {
        long earlyAllowance = event.earlyAllowanceSeconds;
        long lateAllowance = event.lateAllowanceSeconds;
        long durationSeconds = earlyAllowance + lateAllowance + (2 * SCAN_EXTRA_SECONDS);

        return durationSeconds * 1000;
    }

    /**
     * Returns null when the store has no dosages. Otherwise it sorts by window start and scans the
     * list for the first window that starts later today (delay until it) or has started but not
     * passed its midpoint (delay 0, remaining duration). If none match, it adds one day and
     * retries, so the loop ends by the second pass. Example: now 36000000 ms, start 35400000,
     * duration 2580000: midpoint 36690000 is not yet passed, giving delay 0 and duration 1980000.
     */
    private ScanTask nextScan() {
        List<ScheduledDosage> events = store.getScheduledDosages();
        int eventsCount = events.size();
        if (eventsCount == 0) {
            return null;
        }

        //sort by time since midnight of scan start
        Collections.sort(events, (event, event2) -> (int) (scanStartMs(event) - scanStartMs(event2)));
        // Compared directly with the millisecond start values below.
        long currentTimeSinceMidnight = DateUtils.timeSinceMidnight(new Date());

        ScanTask scan = null;
        long dayDelta = 0;

        while (scan == null) {
            for (ScheduledDosage event : events) {
                long scanStart = scanStartMs(event) + dayDelta;
                long scanDuration = scanDurationMs(event);

                if (scanStart > currentTimeSinceMidnight) {
                    scan = new ScanTask(event.scheduleEntryId, scanStart - currentTimeSinceMidnight, scanDuration);
                    break;
                } else if (scanStart <= currentTimeSinceMidnight && currentTimeSinceMidnight <= scanStart + scanDuration / 2) {
                    scan = new ScanTask(event.scheduleEntryId, 0, scanDuration - (currentTimeSinceMidnight - scanStart));
                    break;
                }
            }

            // advance by one day in milliseconds
            dayDelta = dayDelta + 86400000L;
        }

        return scan;
    }

    /**
     * Runs nextScan on the background executor and chains itself after each window completes,
     * whether that window finished or was cancelled. The chain ends when monitoring is off or the
     * store has no dosages.
     */
    private Task<Void> scheduleNextScan() {
        if (!enabled || !isMonitoring) {
            return Task.forResult(null);
        }

        return Task.forResult(null)
                .continueWithTask(task -> {
                    ScanTask scan = nextScan();
                    if (scan == null) {
                        return Task.forResult(null);
                    }
                    TCLog.d("Scheduling next scan: " + scan);
                    return startDelayedScan(scan.delay, scan.duration)
                            .continueWithTask(scanTask -> scheduleNextScan());
                }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Each call replaces currentCTS, so stopDelayedScan always cancels the newest window. Scan
     * start and stop run on the UI thread.
     */
    private Task<Void> startDelayedScan(long scanStartDelay, long scanDuration) {
        currentCTS = new CancellationTokenSource();
        CancellationToken cancellationToken = currentCTS.getToken();

        return Task.delay(scanStartDelay, cancellationToken)
            .onSuccess(task -> {
                if (!task.isCancelled()) {
                    startScan();
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR)
            .onSuccessTask(task -> Task.delay(scanDuration, cancellationToken)
                    .continueWith(stopScanTask -> {
                        stopScan();
                        return null;
                    }, Task.UI_THREAD_EXECUTOR));
    }

    /**
     * If the token is cancelled during the start delay, the later steps are skipped and no scan is
     * started or stopped. If it is cancelled during the duration delay, continueWith still runs,
     * so stopScan is called.
     */
    private void stopDelayedScan() {
        if (currentCTS != null) {
            currentCTS.cancel();
            currentCTS = null;
        }
    }

    /**
     * The flag is set before the call so that the onScanStarted this call triggers is seen as
     * internal.
     */
    private void startScan() {
        startDeviceDiscoveryFromHere = true;
        deviceScanner.startTimerCapDeviceDiscovery(this);
    }

    private void stopScan() {
        stopDeviceDiscoveryFromHere = true;
        deviceScanner.stopDiscovery(this);
    }

    /**
     * Results within 3000 ms of the last accepted one are dropped. Example: results at 0, 1000 and
     * 3500 ms forward the first and third. The timestamp is also updated for error results, which
     * are not forwarded.
     */
    @Override
    public void onScanResult(GattScanResult result, Throwable error) {
        long now = System.currentTimeMillis();
        if (previousDiscovery > 0 && (now - previousDiscovery < 3000)) {
            return;
        } else {
            previousDiscovery = now;
        }

        if (callback != null && error == null) {
            callback.onTimerCapDeviceDiscovered(result.bluetoothDevice);
        }
    }

    /**
     * delay is the ms from now until the scan starts, and duration is the ms it runs; toString
     * omits the entry id.
     */
    private class ScanTask {
        public final long scheduleEntryId;
        public final long delay;
        public final long duration;

        public ScanTask(long scheduleEntryId, long delay, long duration) {
            this.scheduleEntryId = scheduleEntryId;
            this.delay = delay;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "ScanTask{" +
                    "delay=" + delay +
                    ", duration=" + duration +
                    '}';
        }
    }
}
