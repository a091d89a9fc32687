/*
 * Links stored medications to Bluetooth devices, reads device history into the store and passes
 * device events to listeners. Each operation is a chain of bolts tasks: store work runs on the io
 * executor, GATT steps run on the main executor, and the caller's callback runs on the executor
 * that was current when the public method was called. Linking and history sync share the isRunning
 * flag, so only one of them works with a device at a time. Each of them pauses the scheduled
 * scanner around its Bluetooth work and resumes it in a closing step. A link connects,
 * authenticates with the cap code, reads the status, installs status listeners, then writes alarm
 * timers or reads the current record, and on every outcome removes the listeners and waits for the
 * disconnect; a history sync reads the records newer than those stored, dates them and may rewrite
 * the device's timers.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Task;
import com.elnero.sdk.characteristics.AlarmTimerCharacteristic;
import com.elnero.sdk.characteristics.CapStatusCharacteristic;
import com.elnero.sdk.characteristics.CurrentRecordCharacteristic;
import com.elnero.sdk.characteristics.HistoryRecordCharacteristic;
import com.elnero.sdk.tasks.CaptureUtils;
import com.elnero.sdk.tasks.TaskExecutors;
import com.elnero.sdk.tasks.TaskUtils;
import com.elnero.sdk.util.TCHistoryUtils;
import com.elnero.sdk.util.TCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Final, with a package-private constructor, so SDK code supplies the requests object, the store
 * and the scanner it works with.
 */
public final class TCDeviceMonitor {

    /**
     * All Bluetooth work in this class goes through this object, including adding and removing
     * characteristic-changed listeners.
     */
    private final TCBluetoothRequests reqs;
    /**
     * Derives a TCDeviceType from the advertised device name; on the new-device link path this
     * decides whether a cap code's previous medication is unlinked.
     */
    private final TCDeviceInfoParser infoParser = new TCDeviceInfoParser();
    /**
     * Turns medications and their index-aligned schedule lists into the alarm timers written to a
     * device.
     */
    private final TCAlarmScheduler alarmScheduler = new TCAlarmScheduler();
    /**
     * Holds devices, medications, schedules and history records; it is written from io steps and
     * also from the box status listener.
     */
    private final Store store;
    /**
     * Bound to the main looper, so events posted by notify reach the TCEventListener on the main
     * thread whatever thread raised them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gate shared by the three link paths and history sync: each claims it with
     * compareAndSet(false, true) and clears it in a closing step chained with continueWithTask, so
     * the flag is cleared after a failure too.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Paused before a link or sync does its Bluetooth work and resumed in the same closing step
     * that clears isRunning.
     */
    private final TCScheduledScanner scheduledScanner;

    /**
     * Optional; when null, records read during a history sync are still stored but no one is told
     * about them.
     */
    private TCRecordsUpdateListener recordsCallback;
    /**
     * Package-private and read again by dispatchEvent at delivery, so clearing it also drops
     * events already posted but not yet delivered.
     */
    TCEventListener deviceListener;

    /**
     * Takes its collaborators from the caller; the scanner gets its callback here, once, before
     * any enable call on this instance can start it.
     */
    TCDeviceMonitor(TCBluetoothRequests reqs, Store store, TCScheduledScanner scheduledScanner) {
        this.reqs = reqs;
        this.store = store;
        this.scheduledScanner = scheduledScanner;
        this.scheduledScanner.setCallback(TCDeviceMonitor$$Lambda$1.lambdaFactory$(this));
    }

    // Scanner interface
    public void enable(Boolean isIgnoreRecordScan) {
        // Passes the flag unchanged to the scanner, which decides what it affects.
        scheduledScanner.enable(isIgnoreRecordScan);
    }

    public void enable() {
        // Default enable, with the flag set to false.
        enable(false);
    }

    public void disable() {
        // Only stops the scheduled scanner; a link or sync already in progress is not cancelled by
        // this call.
        scheduledScanner.disable();
    }

    // Internal events
    public void setRecordsUpdateListener(TCRecordsUpdateListener callback) {
        // Replaces any earlier listener; the sync step copies the field into a local before
        // calling it, so a change made meanwhile cannot make that call hit null.
        this.recordsCallback = callback;
    }

    /**
     * Looks up the device's address in the store on the io executor, then picks the link path in
     * linkMedicationAfterSavedCheck on the caller's executor. Returns at once; the outcome only
     * reaches the callback.
     */
    public void linkMedication(long medicationId, BluetoothDevice device, Callback<TCLinkResult> callback) {
        // Captured on the calling thread so the follow-up step and the callback run back on it.
        Executor continuationExecutor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(LinkMedicationContinuation.create(this, device), TaskExecutors.io())
                .continueWith(LinkMedicationAfterCheckContinuation.create(this, medicationId, device, callback, continuationExecutor), continuationExecutor);
    }

    /**
     * True when any stored device has this address; the task argument is not read.
     */
    Boolean isDeviceSaved(BluetoothDevice device, Task<Object> _task) throws Exception {
        TCDevice storedDevice = store.getDeviceByAddress(device.getAddress());
        return storedDevice != null;
    }

    /**
     * Second step of the device-based link. A saved device is linked through
     * linkMedicationToLinkedDevice, which reuses its stored cap code; a new device goes through
     * the private linkMedication, which reads the cap code and saves the device. Always returns
     * null because the outcome reaches the callback through the inner chain.
     */
    Object linkMedicationAfterSavedCheck(
            long medicationId,
            BluetoothDevice device,
            Callback<TCLinkResult> callback,
            Executor continuationExecutor,
            Task<Boolean> task) throws Exception {
        boolean isDeviceSaved = task.getResult();
        if (isDeviceSaved) {
            // Both the BluetoothDevice and its address are passed, so a connection is attempted;
            // with a null device the same method only updates the store.
            linkMedicationToLinkedDevice(medicationId, device, device.getAddress())
                    .continueWith(TCDeviceMonitor$$Lambda$112.lambdaFactory$(callback), continuationExecutor);
        } else {
            // new device, connect and link regularly
            linkMedication(medicationId, device)
                    .continueWith(TCDeviceMonitor$$Lambda$113.lambdaFactory$(callback), continuationExecutor);
        }
        return null;
    }

    /**
     * Sends the outcome of the saved-device link to the caller's callback.
     */
    static Void linkedDeviceCallback(Callback callback, Task<TCLinkResult> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Sends the outcome of the new-device link to the caller's callback.
     */
    static Void linkCallback(Callback callback, Task<TCLinkResult> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Links by address only, with no BluetoothDevice to connect to. checkDeviceSaved stops an
     * unknown address early, and because the next step is onSuccess it is skipped when that check
     * cancels the task.
     */
    public void linkMedication(long medicationId, String deviceAddress, Callback<TCLinkResult> callback) {
        Executor continuationExecutor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(LinkMedicationContinuation.create(this, deviceAddress, callback), TaskExecutors.io())
                .onSuccess(LinkMedicationAfterCheckContinuation.create(this, medicationId, deviceAddress, callback, continuationExecutor), continuationExecutor);
    }

    /**
     * Address precondition for the address-only path; returns null when the address is stored so
     * the chain goes on to the link step.
     */
    Void checkDeviceSaved(String deviceAddress, Callback<TCLinkResult> callback, Task<Object> task) throws Exception {
        TCDevice storedDevice = store.getDeviceByAddress(deviceAddress);
        if (storedDevice == null) {
            // no saved device, requires bluetooth connection
            CallbackUtils.taskToCallback(
                    Task.forError(new RuntimeException("Device is not saved")), callback);
            // Cancelling stops the link here, so the callback is told only once.
            throw new CancellationException();
        }
        return null;
    }

    /**
     * Passes the task's result or error on to the callback.
     */
    static Void unsavedCallback(Callback callback, Task<TCLinkResult> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Reached only after checkDeviceSaved succeeded. The null BluetoothDevice means
     * linkMedicationToLinkedDevice never connects: it records the link in the store, flags the
     * medication with shouldSyncCap, and the callback gets the result on continuationExecutor.
     */
    Task linkMedicationToAddress(
            long medicationId,
            String deviceAddress,
            Callback<TCLinkResult> callback,
            Executor continuationExecutor,
            Task<Void> task) throws Exception {
        return linkMedicationToLinkedDevice(
                medicationId, null, deviceAddress)
                .continueWith(TCDeviceMonitor$$Lambda$111.lambdaFactory$(callback), continuationExecutor);
    }

    /**
     * Links a medication to a device not yet stored. On io it loads the medication and schedules.
     * On main it pauses the scanner and runs doLink, then saves the device times, the initial
     * record and the link on io. Back on main it resumes the scanner and clears isRunning, and
     * last it may start a history sync. Fails with "Already running. Skip." while another link or
     * sync holds isRunning.
     */
    private Task<TCLinkResult> linkMedication(long medicationId, BluetoothDevice device) {
        // Claimed here and released by the third step, which is a continueWithTask and so also
        // runs after a failure.
        if (isRunning.compareAndSet(false, true)) {
            // Set from the doLink result and read by the last step, after isRunning is cleared.
            Capture<Boolean> capClosedDuringLink = new Capture<>(false);
            // Captures let later continuations read values that earlier steps set: the first step
            // fills these and the second reads the medication.
            Capture<TCMedication> medication = new Capture<>();
            Capture<List<TCScheduleEntry>> schedules = new Capture<>();
            return Task
                    .forResult(null)
                    .continueWithTask(TCDeviceMonitor$$Lambda$6.lambdaFactory$(this, medicationId, medication, schedules), TaskExecutors.io())
                    .continueWithTask(TCDeviceMonitor$$Lambda$7.lambdaFactory$(this, medication, device, capClosedDuringLink), TaskExecutors.main())
                    .continueWithTask(TCDeviceMonitor$$Lambda$8.lambdaFactory$(this, device), TaskExecutors.main())
                    .onSuccessTask(TCDeviceMonitor$$Lambda$9.lambdaFactory$(this, capClosedDuringLink, device));
        } else {
            // isRunning is left as is because it belongs to the operation already running.
            TCLog.e("[" + device.getName() + "] " + "Already running. Skip.");
            return Task.forError(new Exception("Already running. Skip."));
        }
    }

    /**
     * First link step, on io. Fails with a RuntimeException when the medication is unknown or has
     * no schedule entries, so no connection is made in those cases. On success it sets both
     * captures and returns the schedules.
     */
    Task<List<TCScheduleEntry>> _lambda$linkMedication$136(long medicationId, Capture<TCMedication> medication, Capture<List<TCScheduleEntry>> schedules, Task<Object> task) throws Exception {
        TCMedication storedMedication = store.getMedication(medicationId);
        if (storedMedication == null) {
            return Task.forError(new RuntimeException("No registered medication found."));
        }
        medication.set(storedMedication);
        List<TCScheduleEntry> storedSchedules = store.getScheduleByMedicationId(medicationId);
        if (storedSchedules.size() == 0) {
            return Task.forError(new RuntimeException("Link failed. Add a schedule first."));
        }
        schedules.set(storedSchedules);
        return Task.forResult(storedSchedules);
    }

    /**
     * Store update after doLink succeeded, on io. The previous owner of the cap code is unlinked
     * before the new link is saved; in the other order getMedicationForCapCode would find the
     * medication just linked. getDevice finds the device row because doLink saved it under the
     * read cap code.
     */
    TCLinkResult _lambda$null$137(BluetoothDevice device, Capture<Boolean> capClosedDuringLink, TCMedication storedMedication, Task<BluetoothLinkResult> task2) throws Exception {
        BluetoothLinkResult result = task2.getResult();
        TCDeviceType deviceType = infoParser.parseType(device.getName());
        // Unlink the medication previously linked to this cap
        TCMedication removedMedication = store.getMedicationForCapCode(result.capCode);
        // Only a device whose name parses as a cap drops its old medication; for other types the
        // medication already linked to this code keeps its link.
        if (removedMedication != null && deviceType == TCDeviceType.Cap) {
            TCMedication medication1 = TCMedicationBuilder
                    .from(removedMedication)
                    .setLinkedCapCode(null)
                    .build();
            store.addOrUpdateMedication(medication1);
        }

        capClosedDuringLink.set(result.capClosedDuringLink);
        // Both sync times are stamped now, since doLink has just written timers built from this
        // medication's schedule.
        long now = System.currentTimeMillis();
        TCDevice savedDevice = store.getDevice(result.capCode);
        savedDevice.setLastScheduleSync(now);
        savedDevice.setLastSync(System.currentTimeMillis());
        store.addOrUpdateDevice(savedDevice);

        // The current record returned by the timer write is saved as an initial history record for
        // this medication.
        TCHistoryRecord record = mapCurrentRecord(result.initialRecord, storedMedication.getId(), result.capCode, true);
        store.addHistoryRecord(record);
        // shouldSyncSchedule is cleared because the timers written in doLink already include this
        // medication's schedule.
        TCMedication linkedMedication = TCMedicationBuilder
                .from(storedMedication)
                .setLinkedCapCode(result.capCode)
                .setShouldSyncSchedule(false)
                .build();
        // The value returned by the store, not the built object, goes into the link result.
        TCMedication linkedAndUpdatedMedications = store.addOrUpdateMedication(linkedMedication);
        return new TCLinkResult(linkedAndUpdatedMedications, savedDevice);
    }

    /**
     * Hands the task to TCLog.logReturnTask with success and failure messages; its return value
     * becomes the step's result.
     */
    static Task<TCLinkResult> _lambda$null$138(BluetoothDevice device, Task<TCLinkResult> t) throws Exception {
        return TCLog.logReturnTask(t, device, "Linking completed.", "Linking not completed.");
    }

    /**
     * Second link step, on main. A loading error is passed on as a new error task and the scanner
     * is left alone. Otherwise the scanner is paused, doLink runs, the store update runs on io
     * only if doLink succeeded, and the outcome is logged.
     */
    Task<TCLinkResult> _lambda$linkMedication$139(Capture<TCMedication> medication, BluetoothDevice device, Capture<Boolean> capClosedDuringLink, Task<List<TCScheduleEntry>> task) throws Exception {
        if (task.isFaulted()) {
            return Task.forError(task.getError());
        } else {
            TCMedication storedMedication = medication.get();
            scheduledScanner.pauseMonitoring();
            return doLink(device, storedMedication).onSuccess(TCDeviceMonitor$$Lambda$109.lambdaFactory$(this, device, capClosedDuringLink, storedMedication), TaskExecutors.io()).continueWithTask(TCDeviceMonitor$$Lambda$110.lambdaFactory$(device));
        }
    }

    /**
     * Closing step: runs whatever happened before it, resumes the scanner and clears isRunning,
     * then returns the task so the caller still sees any failure.
     */
    Task<TCLinkResult> _lambda$linkMedication$140(BluetoothDevice device, Task<TCLinkResult> task) throws Exception {
        scheduledScanner.resumeMonitoring();
        isRunning.set(false);
        if (task.isFaulted()) {
            TCLog.e("[" + device.getName() + "] " + task.getError());
        }
        return task;
    }

    /**
     * Runs only on success and after isRunning is cleared; syncHistory claims isRunning itself and
     * would skip with "Already running" if started earlier. The sync is started but not awaited,
     * so the link result returns at once.
     */
    Task<TCLinkResult> _lambda$linkMedication$141(Capture<Boolean> capClosedDuringLink, BluetoothDevice device, Task<TCLinkResult> task) throws Exception {
        if (capClosedDuringLink.get()) {
            TCLog.d("[" + device.getName() + "] Cap status was changed during linking. Starting history sync.");
            syncHistory(device);
        }
        return task;
    }

    /**
     * Links a medication to a device already in the store, reusing its cap code. device may be
     * null: then no connection is tried, the store still records the link, and the medication is
     * saved with shouldSyncCap set. The step order and the isRunning handling are the same as in
     * linkMedication.
     */
    private Task<TCLinkResult> linkMedicationToLinkedDevice(
            long medicationId, BluetoothDevice device, String deviceAddress) {
        if (isRunning.compareAndSet(false, true)) {
            Capture<Boolean> capClosedDuringLink = new Capture<>(false);
            Capture<TCMedication> medication = new Capture<>();
            Capture<List<TCScheduleEntry>> schedules = new Capture<>();
            Capture<TCDevice> savedDevice = new Capture<>();
            return Task
                    .forResult(null)
                    .continueWithTask(TCDeviceMonitor$$Lambda$10.lambdaFactory$(this, medicationId, medication, schedules, deviceAddress, savedDevice), TaskExecutors.io())
                    .continueWithTask(TCDeviceMonitor$$Lambda$11.lambdaFactory$(this, medication, device, capClosedDuringLink, savedDevice), TaskExecutors.main())
                    .continueWithTask(TCDeviceMonitor$$Lambda$12.lambdaFactory$(this), TaskExecutors.main())
                    .onSuccessTask(TCDeviceMonitor$$Lambda$13.lambdaFactory$(this, capClosedDuringLink, device));
        } else {
            // device can be null on this path, so the name prefix is optional.
            TCLog.e((device != null ? "[" + device.getName() + "] " : "") + "Already running. Skip.");
            return Task.forError(new Exception("Already running. Skip."));
        }
    }

    /**
     * First step, on io. Besides the medication and schedule checks, the address must belong to a
     * stored device; that device goes into savedDevice and its cap code becomes the result the
     * connected steps authenticate with.
     */
    Task<String> _lambda$linkMedicationToLinkedDevice$142(long medicationId, Capture<TCMedication> medication, Capture<List<TCScheduleEntry>> schedules, String deviceAddress, Capture<TCDevice> savedDevice, Task<Object> task) throws Exception {
        TCMedication storedMedication = store.getMedication(medicationId);
        if (storedMedication == null) {
            return Task.forError(new RuntimeException("No registered medication found."));
        }
        medication.set(storedMedication);
        List<TCScheduleEntry> storedSchedules = store.getScheduleByMedicationId(medicationId);
        if (storedSchedules.size() == 0) {
            return Task.forError(new RuntimeException("Link failed. Add a schedule first."));
        }
        schedules.set(storedSchedules);

        TCDevice device1 = store.getDeviceByAddress(deviceAddress);
        if (device1 == null) {
            return Task.forError(new Exception("Device not linked"));
        }
        savedDevice.set(device1);

        return Task.forResult(device1.getCapCode());
    }

    /**
     * Runs only if doLinkToLinkedDevice succeeded: saves the initial record and both sync times,
     * then passes the Bluetooth result to the store step that follows.
     */
    BluetoothLinkResult _lambda$null$143(Capture<Boolean> capClosedDuringLink, Capture<TCDevice> savedDevice, TCMedication storedMedication, Task<BluetoothLinkResult> task2) throws Exception {
        BluetoothLinkResult result = task2.getResult();

        capClosedDuringLink.set(result.capClosedDuringLink);
        TCDevice device1 = savedDevice.get();
        TCHistoryRecord record = mapCurrentRecord(result.initialRecord, storedMedication.getId(), device1.getCapCode(), true);
        store.addHistoryRecord(record);

        long now = System.currentTimeMillis();
        device1.setLastSync(now);
        device1.setLastScheduleSync(now);
        store.addOrUpdateDevice(device1);
        return result;
    }

    /**
     * Runs after success or failure alike, so the link is stored even when the device could not be
     * reached; task2 is read only for isFaulted. Example: with a null device the previous task is
     * the "No connection established" error, so the medication is saved with shouldSyncCap true,
     * while after a successful link it is saved with false.
     */
    TCLinkResult _lambda$null$144(Capture<TCDevice> savedDevice, TCMedication storedMedication, Task<BluetoothLinkResult> task2) throws Exception {
        TCDevice device1 = savedDevice.get();
        // Unlink the medication previously linked to this cap
        TCMedication removedMedication = store.getMedicationForCapCode(device1.getCapCode());
        // Here the type comes from the stored device row, not from the advertised name as on the
        // new-device path.
        if (removedMedication != null && device1.getType() == TCDeviceType.Cap) {
            TCMedication medication1 = TCMedicationBuilder
                    .from(removedMedication)
                    .setLinkedCapCode(null)
                    .build();
            store.addOrUpdateMedication(medication1);
        }
        // Without a completed connection the cap has to be synced later
        TCMedication linkedMedication = TCMedicationBuilder
                .from(storedMedication)
                .setLinkedCapCode(device1.getCapCode())
                .setShouldSyncSchedule(false)
                .setShouldSyncCap(task2.isFaulted())
                .build();
        TCMedication linkedAndUpdatedMedications = store.addOrUpdateMedication(linkedMedication);
        return new TCLinkResult(linkedAndUpdatedMedications, device1);
    }

    /**
     * With no BluetoothDevice the outcome is logged at debug level without a name prefix and the
     * task is returned unchanged.
     */
    static Task<TCLinkResult> _lambda$null$145(BluetoothDevice device, Task<TCLinkResult> t) throws Exception {
        if (device != null) {
            return TCLog.logReturnTask(t, device, "Linking completed.", "Linking not completed.");
        } else {
            if (t.isFaulted()) {
                TCLog.d("Linking not completed");
            } else {
                TCLog.d("Linking completed");
            }
            return t;
        }
    }

    /**
     * Second step, on main. The scanner is paused even when device is null. With a null device the
     * chain starts from a failed task, so the onSuccess step is skipped and the always-run store
     * step records the link with shouldSyncCap set.
     */
    Task<TCLinkResult> _lambda$linkMedicationToLinkedDevice$146(Capture<TCMedication> medication, BluetoothDevice device, Capture<Boolean> capClosedDuringLink, Capture<TCDevice> savedDevice, Task<String> task) throws Exception {
        if (task.isFaulted()) {
            return Task.forError(task.getError());
        } else {
            TCMedication storedMedication = medication.get();
            scheduledScanner.pauseMonitoring();
            return (device != null
                    ? doLinkToLinkedDevice(device, storedMedication, task.getResult())
                    : Task.<BluetoothLinkResult>forError(new Exception("No connection established")))
                    .onSuccess(TCDeviceMonitor$$Lambda$106.lambdaFactory$(this, capClosedDuringLink, savedDevice, storedMedication), TaskExecutors.io())
                    .continueWith(TCDeviceMonitor$$Lambda$107.lambdaFactory$(this, savedDevice, storedMedication), TaskExecutors.io())
                    .continueWithTask(TCDeviceMonitor$$Lambda$108.lambdaFactory$(device));
        }
    }

    /**
     * Closing step: resumes the scanner, clears isRunning and logs any error without a device name
     * because the device may be null.
     */
    Task<TCLinkResult> _lambda$linkMedicationToLinkedDevice$147(Task<TCLinkResult> task) throws Exception {
        scheduledScanner.resumeMonitoring();
        isRunning.set(false);
        if (task.isFaulted()) {
            TCLog.e(task.getError());
        }
        return task;
    }

    /**
     * Starts a history sync only when a closed status arrived during the link and a
     * BluetoothDevice exists to connect to.
     */
    Task<TCLinkResult> _lambda$linkMedicationToLinkedDevice$148(Capture<Boolean> capClosedDuringLink, BluetoothDevice device, Task<TCLinkResult> task) throws Exception {
        if (capClosedDuringLink.get() && device != null) {
            TCLog.d("[" + device.getName() + "] Cap status was changed during linking. Starting history sync.");
            syncHistory(device);
        }

        return task;
    }

    /**
     * Stores a device without linking a medication; the result, whose medication is null, reaches
     * the callback on the executor current at this call.
     */
    public void linkDevice(
            BluetoothDevice device, Callback<TCLinkResult> callback) {
        // Captured here so the callback runs on the caller's executor, not on the executor the
        // link finished on.
        Executor continuationExecutor = TaskExecutors.current();
        linkDevice(device).continueWith(TCDeviceMonitor$$Lambda$14.lambdaFactory$(callback), continuationExecutor);
    }

    static Void toLinkDeviceCallback(Callback callback, Task<TCLinkResult> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Claims isRunning, then on main pauses the scanner, runs doLinkDevice and updates the store
     * on io. A second step on main resumes the scanner and clears isRunning. This path never
     * starts a history sync.
     */
    private Task<TCLinkResult> linkDevice(BluetoothDevice device) {
        if (isRunning.compareAndSet(false, true)) {
            Capture<Boolean> capClosedDuringLink = new Capture<>(false);
            return Task
                    .forResult(null)
                    .continueWithTask(TCDeviceMonitor$$Lambda$15.lambdaFactory$(this, device, capClosedDuringLink), TaskExecutors.main())
                    .continueWithTask(TCDeviceMonitor$$Lambda$16.lambdaFactory$(this, device), TaskExecutors.main());
        } else {
            TCLog.e("[" + device.getName() + "] " + "Already running. Skip.");
            return Task.forError(new Exception("Already running. Skip."));
        }
    }

    /**
     * Runs only after doLinkDevice succeeded; the device row it loads was saved under the read cap
     * code earlier in that chain. Returns a TCLinkResult with a null medication.
     */
    TCLinkResult _lambda$null$150(Capture<Boolean> capClosedDuringLink, Task<BluetoothLinkResult> task2) throws Exception {
        BluetoothLinkResult result = task2.getResult();

        capClosedDuringLink.set(result.capClosedDuringLink);
        long now = System.currentTimeMillis();
        TCDevice device1 = store.getDevice(result.capCode);
        device1.setLastScheduleSync(now);
        device1.setLastSync(System.currentTimeMillis());
        store.addOrUpdateDevice(device1);

        return new TCLinkResult(null, device1);
    }

    /**
     * Hands the task to TCLog.logReturnTask with this device's success and failure messages.
     */
    static Task<TCLinkResult> _lambda$null$151(BluetoothDevice device, Task<TCLinkResult> t) throws Exception {
        return TCLog.logReturnTask(t, device, "Linking completed.", "Linking not completed.");
    }

    /**
     * Pauses the scanner before connecting; the store update runs on io only if the Bluetooth part
     * succeeded.
     */
    Task<TCLinkResult> _lambda$linkDevice$152(BluetoothDevice device, Capture<Boolean> capClosedDuringLink, Task<Object> task) throws Exception {
        scheduledScanner.pauseMonitoring();
        return doLinkDevice(device).onSuccess(TCDeviceMonitor$$Lambda$104.lambdaFactory$(this, capClosedDuringLink), TaskExecutors.io()).continueWithTask(TCDeviceMonitor$$Lambda$105.lambdaFactory$(device));
    }

    /**
     * Closing step: runs on any outcome, resumes the scanner, clears isRunning and returns the
     * task unchanged.
     */
    Task<TCLinkResult> _lambda$linkDevice$153(BluetoothDevice device, Task<TCLinkResult> task) throws Exception {
        scheduledScanner.resumeMonitoring();
        isRunning.set(false);
        if (task.isFaulted()) {
            TCLog.e("[" + device.getName() + "] " + task.getError());
        }
        return task;
    }

    // Internal

    private Task<BluetoothLinkResult> doLink(BluetoothDevice device, TCMedication medication) {
        // Keep track if device is closed during linking.
        Capture<Boolean> capClosed = new Capture<>(false);
        // Built before connecting but registered only in the connected step; its status listener
        // only sets capClosed to true, and nothing sets it back.
        GattObservableCallback.CharacteristicChangedListener capClosedListener = capClosedListener(TCDeviceMonitor$$Lambda$17.lambdaFactory$(capClosed));

        // Filled by later steps: the code read from the device, the current record returned by the
        // timer write, and the open connection.
        Capture<String> capCode = new Capture<>();
        Capture<CurrentRecordCharacteristic> initialRecord = new Capture<>();
        Capture<GattConnection> connection = new Capture<>();

        // After connecting, the chain waits 600 ms before any GATT request. The continueWithTask
        // on main moves the rest there and passes on a connect failure, which makes the final
        // onSuccessTask skip, so no listener is added in that case.
        return reqs.connect(device, 3)
                .onSuccessTask(DoLinkCaptureContinuation.create(connection))
                .continueWithTask(DoLinkTaskContinuation.create(), TaskExecutors.main())
                .onSuccessTask(DoLinkFullContinuation.create(this, connection, capCode, device, medication, initialRecord, capClosed, capClosedListener));
    }

    /**
     * Any closed status reported during the link sets the flag.
     */
    static void _lambda$doLink$154(Capture<Boolean> capClosed, BluetoothDevice device, TCCapStatus capStatus) {
        capClosed.set(true);
    }

    /**
     * Keeps the connection for the connected step and returns a 600 ms delay, so the chain waits
     * that long after connecting.
     */
    static Task<Void> _lambda$doLink$155(Capture<GattConnection> connection, Task<GattConnection> task) throws Exception {
        connection.set(task.getResult());
        return Task.delay(600);
    }

    /**
     * Returns the task unchanged; chained on main with continueWithTask, it moves the following
     * steps onto that executor and lets errors through.
     */
    static Task<Void> _lambda$doLink$156(Task<Void> task) throws Exception {
        return task;
    }

    /**
     * Stores the cap code read from the device for the later steps.
     */
    static String _lambda$null$157(Capture<String> capCode, Task<String> task) throws Exception {
        return CaptureUtils.captureTask(capCode, task);
    }

    /**
     * Authenticates with the code just read from the same device.
     */
    Task<Boolean> _lambda$null$158(GattConnection conn, Capture<String> capCode, Task<String> task) throws Exception {
        return reqs.authenticate(conn, capCode.get());
    }

    /**
     * Reads the status once authentication has succeeded.
     */
    Task<CapStatusCharacteristic> _lambda$null$159(GattConnection conn, Task<Boolean> task) throws Exception {
        return reqs.readCapStatus(conn);
    }

    /**
     * On io, saves a new TCDevice for the read cap code with the advertised name, the parsed type,
     * the address, now twice, 0 and an empty list, then sets its status from the read
     * characteristic. Saving it before the timers are written lets the store step after the link
     * find it by cap code.
     */
    Task<CapStatusCharacteristic> _lambda$null$160(BluetoothDevice device, Capture<String> capCode, Task<CapStatusCharacteristic> task) throws Exception {
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        TCDeviceType type = infoParser.parseType(deviceName);
        long now = System.currentTimeMillis();
        TCDevice savedDevice = new TCDevice(
                capCode.get(),
                deviceName,
                type,
                deviceAddress,
                now, now,
                0, new ArrayList<>());
        CapStatusCharacteristic status = task.getResult();
        savedDevice.setStatus(status.getDeviceStatus());
        store.addOrUpdateDevice(savedDevice);
        return task;
    }

    /**
     * Returns the task unchanged; its place in the chain moves the next steps back to main.
     */
    static Task<CapStatusCharacteristic> _lambda$null$161(Task<CapStatusCharacteristic> task) throws Exception {
        return task;
    }

    /**
     * Chooses the listener by the length of the status list: a single entry gets
     * capUpdatedListener and a CapOpenedClosed event, any other length gets boxUpdatedListener,
     * which also saves changes, and a BoxOpenedClosed event. capListener keeps it so cleanup can
     * remove it.
     */
    Object _lambda$null$162(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> capListener, Task<CapStatusCharacteristic> task) throws Exception {
        CapStatusCharacteristic status = task.getResult();
        List<TCCapStatus> notificationStatus = status.getDeviceStatus();
        if (notificationStatus.size() == 1) {
            notify(device, TCEventType.CapOpenedClosed);
            capListener.set(capUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, capListener.get());
        } else {
            notify(device, TCEventType.BoxOpenedClosed);
            capListener.set(boxUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, capListener.get());
        }
        return null;
    }

    /**
     * Status notifications are enabled only after the listener is in place, so a notification that
     * arrives straight away is still handled.
     */
    Task<BluetoothGattDescriptor> _lambda$null$163(GattConnection conn, Task<Object> task) throws Exception {
        return reqs.enableCapStatusNotification(conn);
    }

    /**
     * On io, builds the full timer set for the device: the medications stored on this cap code,
     * minus those removeReplacedMedications drops, plus the one being linked. Example: a box
     * holding A and B, linking B again, gives [A, B]; a cap holding A, linking B, gives [B].
     */
    Task<List<AlarmTimerCharacteristic>> _lambda$null$164(Capture<String> capCode, TCMedication medication, BluetoothDevice device, Task<BluetoothGattDescriptor> task) throws Exception {
        // Get all attached medications
        List<TCMedication> medications = store.getMedicationsForCapCode(capCode.get());
        removeReplacedMedications(medications, medication, device.getName());
        // The medication being linked is appended to those that stay on this
        // cap, so the timers cover all of them. The list returned by the
        // store must be mutable.
        medications.add(medication);
        // Index i of the returned list holds the schedule of medication i.
        List<List<TCScheduleEntry>> schedules = getSchedules(medications, device.getName());
        List<AlarmTimerCharacteristic> timers = alarmScheduler.timersForMedications(medications, schedules);
        return Task.forResult(timers);
    }

    static Task<List<AlarmTimerCharacteristic>> _lambda$null$165(Task<List<AlarmTimerCharacteristic>> task) throws Exception {
        return task;
    }

    /**
     * Writes the timers to the device; the current record it returns becomes the link's initial
     * record.
     */
    Task<CurrentRecordCharacteristic> _lambda$null$166(GattConnection conn, Task<List<AlarmTimerCharacteristic>> task) throws Exception {
        return reqs.link(conn, task.getResult());
    }

    /**
     * Keeps the returned current record for the result step.
     */
    static CurrentRecordCharacteristic _lambda$null$167(Capture<CurrentRecordCharacteristic> initialRecord, Task<CurrentRecordCharacteristic> task) throws Exception {
        return CaptureUtils.captureTask(initialRecord, task);
    }

    /**
     * Packs the cap code, the captured current record and whether a closed status arrived at any
     * point after the listener was added.
     */
    BluetoothLinkResult _lambda$null$168(Capture<String> capCode, Capture<CurrentRecordCharacteristic> initialRecord, Capture<Boolean> capClosed, Task<CurrentRecordCharacteristic> task) throws Exception {
        return new BluetoothLinkResult(capCode.get(), initialRecord.get(), capClosed.get());
    }

    /**
     * Returns true whatever task it gets, so an error in that task does not carry on.
     */
    static Boolean _lambda$null$169(Task<Boolean> task) throws Exception {
        return true;
    }

    /**
     * Cleanup, on io and on every outcome: removes both listeners, blocks until the disconnect
     * task completes, and returns the link's own task, so its result or error is what the caller
     * sees.
     */
    Task<BluetoothLinkResult> _lambda$null$170(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> capListener, GattObservableCallback.CharacteristicChangedListener capClosedListener, Task<BluetoothLinkResult> t) throws Exception {
        reqs.removeCharacteristicChangedListener(device, capListener.get());
        reqs.removeCharacteristicChangedListener(device, capClosedListener);
        TaskUtils.wait(reqs.disconnect(device).continueWith(TCDeviceMonitor$$Lambda$103.lambdaFactory$()));
        return t;
    }

    /**
     * Connected part of doLink, on main. Order: read the cap code, authenticate with it, read the
     * status, save the device on io, add the status listener on main, enable notifications, build
     * timers on io, write them on main and keep the returned record, build the result, then clean
     * up on io. After a failure each onSuccess step is skipped, so only the cleanup runs.
     */
    Task<BluetoothLinkResult> _lambda$doLink$171(Capture<GattConnection> connection, Capture<String> capCode, BluetoothDevice device, TCMedication medication, Capture<CurrentRecordCharacteristic> initialRecord, Capture<Boolean> capClosed, GattObservableCallback.CharacteristicChangedListener capClosedListener, Task<Void> timeoutTask) throws Exception {
        GattConnection conn = connection.get();
        Capture<GattObservableCallback.CharacteristicChangedListener> capListener = new Capture<>();
        // Registered once connected; the cleanup step removes it whatever the outcome.
        reqs.addCharacteristicChangedListener(device, capClosedListener);
        return reqs.readCapCode(conn)
                .onSuccess(TCDeviceMonitor$$Lambda$90.lambdaFactory$(capCode))
                .onSuccessTask(TCDeviceMonitor$$Lambda$91.lambdaFactory$(this, conn, capCode))
                .onSuccessTask(TCDeviceMonitor$$Lambda$92.lambdaFactory$(this, conn))
                .onSuccessTask(TCDeviceMonitor$$Lambda$93.lambdaFactory$(this, device, capCode), TaskExecutors.io())
                .continueWithTask(TCDeviceMonitor$$Lambda$94.lambdaFactory$(), TaskExecutors.main())
                .onSuccess(TCDeviceMonitor$$Lambda$95.lambdaFactory$(this, device, capListener))
                .onSuccessTask(TCDeviceMonitor$$Lambda$96.lambdaFactory$(this, conn))
                .onSuccessTask(TCDeviceMonitor$$Lambda$97.lambdaFactory$(this, capCode, medication, device), TaskExecutors.io())
                .continueWithTask(TCDeviceMonitor$$Lambda$98.lambdaFactory$(), TaskExecutors.main())
                .onSuccessTask(TCDeviceMonitor$$Lambda$99.lambdaFactory$(this, conn))
                .onSuccess(TCDeviceMonitor$$Lambda$100.lambdaFactory$(initialRecord))
                .onSuccess(TCDeviceMonitor$$Lambda$101.lambdaFactory$(this, capCode, initialRecord, capClosed))
                // Runs on io: it waits for a disconnect that runs on the main thread.
                .continueWithTask(TCDeviceMonitor$$Lambda$102.lambdaFactory$(this, device, capListener, capClosedListener), TaskExecutors.io());
    }

    /**
     * Bluetooth outcome of a link, passed from the GATT chain to the store step: the device's cap
     * code, the current record read during the link, and whether a closed status arrived
     * meanwhile.
     */
    final class BluetoothLinkResult {
        final String capCode;
        final boolean capClosedDuringLink;
        final CurrentRecordCharacteristic initialRecord;

        BluetoothLinkResult(String capCode, CurrentRecordCharacteristic initialRecord, boolean capClosedDuringLink) {
            this.capCode = capCode;
            this.initialRecord = initialRecord;
            this.capClosedDuringLink = capClosedDuringLink;
        }
    }

    /**
     * Same shape as doLink for a device whose cap code is already stored: it authenticates with
     * the given code instead of reading it, refreshes the status of the existing device row
     * instead of creating one, and otherwise adds listeners, writes timers and cleans up the same
     * way.
     */
    private Task<BluetoothLinkResult> doLinkToLinkedDevice(
            BluetoothDevice device, TCMedication medication, String capCode) {
        // Keep track if device is closed during linking.
        Capture<Boolean> capClosed = new Capture<>(false);
        GattObservableCallback.CharacteristicChangedListener capClosedListener = capClosedListener(DoLinkToLinkedDeviceStatusListener.create(capClosed));

        Capture<CurrentRecordCharacteristic> initialRecord = new Capture<>();
        Capture<GattConnection> connection = new Capture<>();

        return reqs.connect(device, 3)
                .onSuccessTask(DoLinkToLinkedDeviceContinuation.create(connection))
                .continueWithTask(DoLinkToLinkedDeviceMainThreadContinuation.create(), TaskExecutors.main())
                .onSuccessTask(DoLinkToLinkedDeviceStringContinuation.create(this, connection, capCode, device, medication, initialRecord, capClosed, capClosedListener));
    }

    /**
     * Any closed status reported during this link sets the flag.
     */
    static void _lambda$doLinkToLinkedDevice$172(Capture<Boolean> capClosed, BluetoothDevice device, TCCapStatus capStatus) {
        capClosed.set(true);
    }

    /**
     * Keeps the connection and waits 600 ms before the GATT steps.
     */
    static Task<Void> _lambda$doLinkToLinkedDevice$173(Capture<GattConnection> connection, Task<GattConnection> task) throws Exception {
        connection.set(task.getResult());
        return Task.delay(600);
    }

    /**
     * Passes the task on; its place in the chain moves the next steps to main.
     */
    static Task<Void> _lambda$doLinkToLinkedDevice$174(Task<Void> task) throws Exception {
        return task;
    }

    /**
     * Reads the status once authentication with the stored code has succeeded.
     */
    Task<CapStatusCharacteristic> _lambda$null$175(GattConnection conn, Task<Boolean> task) throws Exception {
        return reqs.readCapStatus(conn);
    }

    /**
     * On io, refreshes the stored device's status; an unknown cap code is skipped, and the
     * characteristic is passed on in both cases.
     */
    CapStatusCharacteristic _lambda$null$176(String capCode, Task<CapStatusCharacteristic> task) throws Exception {
        TCDevice savedDevice = store.getDevice(capCode);
        CapStatusCharacteristic statusCharacteristic = task.getResult();
        List<TCCapStatus> statusList = statusCharacteristic.getDeviceStatus();
        if (savedDevice != null) {
            savedDevice.setStatus(statusList);
            store.addOrUpdateDevice(savedDevice);
        }
        return statusCharacteristic;
    }

    static Task<CapStatusCharacteristic> _lambda$null$177(Task<CapStatusCharacteristic> task) throws Exception {
        return task;
    }

    /**
     * Same listener choice as in doLink: a single status entry gets the cap listener, any other
     * count the box listener.
     */
    Object _lambda$null$178(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> capListener, Task<CapStatusCharacteristic> task) throws Exception {
        CapStatusCharacteristic status = task.getResult();
        List<TCCapStatus> notificationStatus = status.getDeviceStatus();
        if (notificationStatus.size() == 1) {
            notify(device, TCEventType.CapOpenedClosed);
            capListener.set(capUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, capListener.get());
        } else {
            notify(device, TCEventType.BoxOpenedClosed);
            capListener.set(boxUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, capListener.get());
        }
        return null;
    }

    /**
     * Timer set for the stored cap code, built the same way as in doLink: the medications on the
     * code, minus those dropped, plus the one being linked.
     */
    Task<List<AlarmTimerCharacteristic>> _lambda$null$179(String capCode, TCMedication medication, BluetoothDevice device, Task<Object> task) throws Exception {
        // Get all attached medications
        List<TCMedication> medications = store.getMedicationsForCapCode(capCode);
        removeReplacedMedications(medications, medication, device.getName());
        medications.add(medication);
        List<List<TCScheduleEntry>> schedules = getSchedules(medications, device.getName());
        List<AlarmTimerCharacteristic> timers = alarmScheduler.timersForMedications(medications, schedules);
        return Task.forResult(timers);
    }

    static Task<List<AlarmTimerCharacteristic>> _lambda$null$180(Task<List<AlarmTimerCharacteristic>> task) throws Exception {
        return task;
    }

    /**
     * Writes the timers; the returned current record becomes the initial record.
     */
    Task<CurrentRecordCharacteristic> _lambda$null$181(GattConnection conn, Task<List<AlarmTimerCharacteristic>> task) throws Exception {
        return reqs.link(conn, task.getResult());
    }

    static CurrentRecordCharacteristic _lambda$null$182(Capture<CurrentRecordCharacteristic> initialRecord, Task<CurrentRecordCharacteristic> task) throws Exception {
        return CaptureUtils.captureTask(initialRecord, task);
    }

    /**
     * Uses the cap code passed in, since this flow never reads it from the device.
     */
    BluetoothLinkResult _lambda$null$183(String capCode, Capture<CurrentRecordCharacteristic> initialRecord, Capture<Boolean> capClosed, Task<CurrentRecordCharacteristic> task) throws Exception {
        return new BluetoothLinkResult(capCode, initialRecord.get(), capClosed.get());
    }

    /**
     * Returns true whatever task it gets, so an error in that task does not carry on.
     */
    static Boolean _lambda$null$184(Task<Boolean> task) throws Exception {
        return true;
    }

    /**
     * Cleanup on every outcome: removes both listeners, waits for the disconnect and returns the
     * link's own task.
     */
    Task<BluetoothLinkResult> _lambda$null$185(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> capListener, GattObservableCallback.CharacteristicChangedListener capClosedListener, Task<BluetoothLinkResult> t) throws Exception {
        reqs.removeCharacteristicChangedListener(device, capListener.get());
        reqs.removeCharacteristicChangedListener(device, capClosedListener);
        TaskUtils.wait(reqs.disconnect(device).continueWith(TCDeviceMonitor$$Lambda$89.lambdaFactory$()));
        return t;
    }

    /**
     * Connected part of doLinkToLinkedDevice, on main: authenticate with the stored code, read the
     * status, update the stored device on io, add the listener on main, build timers on io, write
     * them on main, build the result, and finally clean up on io whatever the outcome.
     */
    Task<BluetoothLinkResult> _lambda$doLinkToLinkedDevice$186(Capture<GattConnection> connection, String capCode, BluetoothDevice device, TCMedication medication, Capture<CurrentRecordCharacteristic> initialRecord, Capture<Boolean> capClosed, GattObservableCallback.CharacteristicChangedListener capClosedListener, Task<Void> timeoutTask) throws Exception {
        GattConnection conn = connection.get();
        Capture<GattObservableCallback.CharacteristicChangedListener> capListener = new Capture<>();
        // Registered once connected; the cleanup step removes it whatever the outcome.
        reqs.addCharacteristicChangedListener(device, capClosedListener);
        return reqs.authenticate(conn, capCode)
                .onSuccessTask(TCDeviceMonitor$$Lambda$79.lambdaFactory$(this, conn))
                .onSuccess(TCDeviceMonitor$$Lambda$80.lambdaFactory$(this, capCode), TaskExecutors.io())
                .continueWithTask(TCDeviceMonitor$$Lambda$81.lambdaFactory$(), TaskExecutors.main())
                .onSuccess(TCDeviceMonitor$$Lambda$82.lambdaFactory$(this, device, capListener))
                .onSuccessTask(TCDeviceMonitor$$Lambda$83.lambdaFactory$(this, capCode, medication, device), TaskExecutors.io())
                .continueWithTask(TCDeviceMonitor$$Lambda$84.lambdaFactory$(), TaskExecutors.main())
                .onSuccessTask(TCDeviceMonitor$$Lambda$85.lambdaFactory$(this, conn))
                .onSuccess(TCDeviceMonitor$$Lambda$86.lambdaFactory$(initialRecord))
                .onSuccess(TCDeviceMonitor$$Lambda$87.lambdaFactory$(this, capCode, initialRecord, capClosed))
                // Runs on io: it waits for a disconnect that runs on the main thread.
                .continueWithTask(TCDeviceMonitor$$Lambda$88.lambdaFactory$(this, device, capListener, capClosedListener), TaskExecutors.io());
    }

    /**
     * Stores a device without timers: reads its cap code, refuses a code that any stored device
     * already has, authenticates, saves a new device row with its status, adds listeners, enables
     * notifications and reads the current record instead of writing timers, then cleans up.
     */
    private Task<BluetoothLinkResult> doLinkDevice(BluetoothDevice device) {
        // Keep track if device is closed during linking.
        Capture<Boolean> capClosed = new Capture<>(false);
        GattObservableCallback.CharacteristicChangedListener capClosedListener = capClosedListener(DoLinkDeviceStatusListener.create(capClosed));

        Capture<String> capCode = new Capture<>();
        Capture<CurrentRecordCharacteristic> initialRecord = new Capture<>();
        Capture<GattConnection> connection = new Capture<>();

        return reqs.connect(device, 3)
                .onSuccessTask(DoLinkDeviceCaptureContinuation.create(connection))
                .continueWithTask(DoLinkDeviceMainThreadContinuation.create(), TaskExecutors.main())
                .onSuccessTask(DoLinkDeviceContinuation.create(this, connection, capCode, device, initialRecord, capClosed, capClosedListener));
    }

    /**
     * Any closed status reported during this link sets the flag.
     */
    static void _lambda$doLinkDevice$187(Capture<Boolean> capClosed, BluetoothDevice device, TCCapStatus capStatus) {
        capClosed.set(true);
    }

    /**
     * Keeps the connection and waits 600 ms before the GATT steps.
     */
    static Task<Void> _lambda$doLinkDevice$188(Capture<GattConnection> connection, Task<GattConnection> task) throws Exception {
        connection.set(task.getResult());
        return Task.delay(600);
    }

    /**
     * Passes the task on; its place in the chain moves the next steps to main.
     */
    static Task<Void> _lambda$doLinkDevice$189(Task<Void> task) throws Exception {
        return task;
    }

    /**
     * Keeps the code read from the device for the later steps.
     */
    static String _lambda$null$190(Capture<String> capCode, Task<String> task) throws Exception {
        return CaptureUtils.captureTask(capCode, task);
    }

    /**
     * Fails the chain with "Device already exists" when any stored device has the code just read,
     * so authentication is never tried for it.
     */
    Task<String> _lambda$null$191(Capture<String> capCode, Task<String> task) throws Exception {
        return verifyIfCapCodeIsLinked(capCode.get());
    }

    /**
     * Authenticates with the read code once the duplicate check has passed.
     */
    Task<Boolean> _lambda$null$192(GattConnection conn, Capture<String> capCode, Task<String> task) throws Exception {
        return reqs.authenticate(conn, capCode.get());
    }

    Task<CapStatusCharacteristic> _lambda$null$193(GattConnection conn, Task<Boolean> task) throws Exception {
        return reqs.readCapStatus(conn);
    }

    /**
     * Saves a new device row built the same way as in doLink, with its status from the read
     * characteristic.
     */
    Task<CapStatusCharacteristic> _lambda$null$194(BluetoothDevice device, Capture<String> capCode, Task<CapStatusCharacteristic> task) throws Exception {
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        TCDeviceType type = infoParser.parseType(deviceName);
        long now = System.currentTimeMillis();
        TCDevice savedDevice = new TCDevice(
                capCode.get(),
                deviceName,
                type,
                deviceAddress,
                now, now,
                0, new ArrayList<>());
        CapStatusCharacteristic status = task.getResult();
        savedDevice.setStatus(status.getDeviceStatus());
        store.addOrUpdateDevice(savedDevice);
        return task;
    }

    static Task<CapStatusCharacteristic> _lambda$null$195(Task<CapStatusCharacteristic> task) throws Exception {
        return task;
    }

    /**
     * Same listener choice as in doLink: a single status entry gets the cap listener, any other
     * count the box listener.
     */
    Object _lambda$null$196(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> capListener, Task<CapStatusCharacteristic> task) throws Exception {
        CapStatusCharacteristic status = task.getResult();
        List<TCCapStatus> notificationStatus = status.getDeviceStatus();
        if (notificationStatus.size() == 1) {
            notify(device, TCEventType.CapOpenedClosed);
            capListener.set(capUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, capListener.get());
        } else {
            notify(device, TCEventType.BoxOpenedClosed);
            capListener.set(boxUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, capListener.get());
        }
        return null;
    }

    /**
     * Enables status notifications after the listener is registered.
     */
    Task<BluetoothGattDescriptor> _lambda$null$197(GattConnection conn, Task<Object> task) throws Exception {
        return reqs.enableCapStatusNotification(conn);
    }

    /**
     * Reads the current record instead of writing timers, because this flow links no medication.
     */
    Task<CurrentRecordCharacteristic> _lambda$null$198(GattConnection conn, Task<BluetoothGattDescriptor> task) throws Exception {
        return reqs.readCurrentRecord(conn);
    }

    /**
     * Keeps the current record for the result step.
     */
    static CurrentRecordCharacteristic _lambda$null$199(Capture<CurrentRecordCharacteristic> initialRecord, Task<CurrentRecordCharacteristic> task) throws Exception {
        return CaptureUtils.captureTask(initialRecord, task);
    }

    /**
     * Packs the read cap code, the current record and whether a closed status arrived.
     */
    BluetoothLinkResult _lambda$null$200(Capture<String> capCode, Capture<CurrentRecordCharacteristic> initialRecord, Capture<Boolean> capClosed, Task<CurrentRecordCharacteristic> task) throws Exception {
        return new BluetoothLinkResult(capCode.get(), initialRecord.get(), capClosed.get());
    }

    /**
     * Returns true whatever task it gets, so an error in that task does not carry on.
     */
    static Boolean _lambda$null$201(Task<Boolean> task) throws Exception {
        return true;
    }

    /**
     * Cleanup on every outcome: removes both listeners, waits for the disconnect and returns the
     * link's own task.
     */
    Task<BluetoothLinkResult> _lambda$null$202(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> capListener, GattObservableCallback.CharacteristicChangedListener capClosedListener, Task<BluetoothLinkResult> t) throws Exception {
        reqs.removeCharacteristicChangedListener(device, capListener.get());
        reqs.removeCharacteristicChangedListener(device, capClosedListener);
        TaskUtils.wait(reqs.disconnect(device).continueWith(TCDeviceMonitor$$Lambda$78.lambdaFactory$()));
        return t;
    }

    /**
     * Connected part of doLinkDevice, on main: read the code, check it against stored devices,
     * authenticate, read the status, save the device on io, add the listener on main, enable
     * notifications, read the current record, build the result, then clean up on io.
     */
    Task<BluetoothLinkResult> _lambda$doLinkDevice$203(Capture<GattConnection> connection, Capture<String> capCode, BluetoothDevice device, Capture<CurrentRecordCharacteristic> initialRecord, Capture<Boolean> capClosed, GattObservableCallback.CharacteristicChangedListener capClosedListener, Task<Void> timeoutTask) throws Exception {
        GattConnection conn = connection.get();
        Capture<GattObservableCallback.CharacteristicChangedListener> capListener = new Capture<>();
        // Registered once connected; the cleanup step removes it whatever the outcome.
        reqs.addCharacteristicChangedListener(device, capClosedListener);
        return reqs.readCapCode(conn)
                .onSuccess(TCDeviceMonitor$$Lambda$66.lambdaFactory$(capCode))
                .onSuccessTask(TCDeviceMonitor$$Lambda$67.lambdaFactory$(this, capCode))
                .onSuccessTask(TCDeviceMonitor$$Lambda$68.lambdaFactory$(this, conn, capCode))
                .onSuccessTask(TCDeviceMonitor$$Lambda$69.lambdaFactory$(this, conn))
                .onSuccessTask(TCDeviceMonitor$$Lambda$70.lambdaFactory$(this, device, capCode), TaskExecutors.io())
                .continueWithTask(TCDeviceMonitor$$Lambda$71.lambdaFactory$(), TaskExecutors.main())
                .onSuccess(TCDeviceMonitor$$Lambda$72.lambdaFactory$(this, device, capListener))
                .onSuccessTask(TCDeviceMonitor$$Lambda$73.lambdaFactory$(this, conn))
                .onSuccessTask(TCDeviceMonitor$$Lambda$74.lambdaFactory$(this, conn))
                .onSuccess(TCDeviceMonitor$$Lambda$75.lambdaFactory$(initialRecord))
                .onSuccess(TCDeviceMonitor$$Lambda$76.lambdaFactory$(this, capCode, initialRecord, capClosed))
                // Runs on io: it waits for a disconnect that runs on the main thread.
                .continueWithTask(TCDeviceMonitor$$Lambda$77.lambdaFactory$(this, device, capListener, capClosedListener), TaskExecutors.io());
    }

    /**
     * Clears the medication link for a cap code and passes the updated medication to the callback
     * on the caller's executor. The device row stays in the store.
     */
    public void unlinkDevice(String capCode, Callback<TCMedication> callback) {
        Executor continuationExecutor = TaskExecutors.current();
        unlink(capCode).continueWith(UnlinkDeviceContinuation.create(callback), continuationExecutor);
    }

    static Void unlinkCallback(Callback callback, Task<TCMedication> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Loads every stored device on io and hands the list to the callback on the executor current
     * at this call.
     */
    public void getLinkedDevices(Callback<List<TCDevice>> callback) {
        Executor continuationExecutor = TaskExecutors.current();
        Task
                .forResult(null)
                .continueWith(GetLinkedDevicesContinuation.create(this), TaskExecutors.io())
                .continueWith(GetLinkedDevicesCallbackContinuation.create(callback), continuationExecutor);
    }

    List<TCDevice> loadAllDevices(Task<Object> task) throws Exception {
        return store.getAllDevices();
    }

    static Void toDevicesCallback(Callback callback, Task<List<TCDevice>> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Store-only unlink on io, with the result handed back on main; no connection is made, so the
     * timers already on the device are not changed.
     */
    private Task<TCMedication> unlink(String capCode) {
        return Task
                .forResult(null)
                .continueWith(UnlinkContinuation.create(this, capCode), TaskExecutors.io())
                .continueWithTask(UnlinkFinalContinuation.create(), TaskExecutors.main());
    }

    /**
     * Rebuilds the medication linked to this code without a cap code and saves it; the value
     * returned by the store is the result.
     */
    TCMedication _lambda$unlink$207(String capCode, Task<Object> task) throws Exception {
        TCMedication medication = store.getMedicationForCapCode(capCode);
        TCMedication unlinkedMedication = TCMedicationBuilder
                .from(medication)
                .setLinkedCapCode(null)
                .build();
        return store.addOrUpdateMedication(unlinkedMedication);
    }

    static Task<TCMedication> _lambda$unlink$208(Task<TCMedication> task) throws Exception {
        return task;
    }

    /**
     * Fails with "Device already exists" when any stored device has this cap code, otherwise
     * succeeds with the code; the check runs on io and the result comes back on main.
     */
    private Task<String> verifyIfCapCodeIsLinked(String capCode) {
        return Task
                .forResult(null)
                .continueWithTask(VerifyCapCodeIsLinkedContinuation.create(this, capCode), TaskExecutors.io())
                .continueWithTask(VerifyCapCodeIsLinkedFinalContinuation.create(), TaskExecutors.main());
    }

    /**
     * Linear scan of every stored device with equals, so only an exact, case-sensitive match fails
     * the check.
     */
    Task<String> _lambda$verifyIfCapCodeIsLinked$209(String capCode, Task<Object> task) throws Exception {
        List<TCDevice> devices = store.getAllDevices();
        for (TCDevice device : devices) {
            if (device.getCapCode().equals(capCode)) {
                return Task.forError(new Exception("Device already exists"));
            }
        }
        return Task.forResult(capCode);
    }

    static Task<String> _lambda$verifyIfCapCodeIsLinked$210(Task<String> task) throws Exception {
        return task;
    }

    /**
     * Reads stored records on io and passes them to the callback on the caller's executor.
     */
    public void getHistory(String capCode, Callback<List<TCHistoryRecord>> callback) {
        Executor continuationExecutor = TaskExecutors.current();
        Task
                .forResult(null)
                .continueWith(GetHistoryContinuation.create(this, capCode), TaskExecutors.io())
                .continueWith(GetHistoryCallbackContinuation.create(callback), continuationExecutor);
    }

    /**
     * Returns whatever the store holds for the code; no device is contacted.
     */
    List<TCHistoryRecord> _lambda$getHistory$211(String capCode, Task<Object> task) throws Exception {
        return store.getHistoryRecordsByCapCode(capCode);
    }

    static Void toHistoryCallback(Callback callback, Task<List<TCHistoryRecord>> task) throws Exception {
        return CallbackUtils.taskToCallback(task, callback);
    }

    /**
     * Starts a history sync for a BluetoothDevice: on io it finds the stored device by address and
     * the medications on its cap code, then runs the private syncHistory with them. Both
     * medication link paths call it when a closed status arrived during linking.
     */
    final Task<Void> syncHistory(BluetoothDevice device) {
        return Task
                .forResult(null)
                .continueWithTask(SyncHistoryContinuation.create(this, device), TaskExecutors.io())
                .continueWithTask(SyncHistoryDeviceContinuation.create(this, device));
    }

    /**
     * Looks up by address, then lists the medications by that device's cap code; the address must
     * belong to a stored device.
     */
    Task<List<TCMedication>> _lambda$syncHistory$213(BluetoothDevice device, Task<Object> task) throws Exception {
        TCDevice registeredDevice = store.getDeviceByAddress(device.getAddress());
        List<TCMedication> medications = store.getMedicationsForCapCode(registeredDevice.getCapCode());
        return Task.forResult(medications);
    }

    /**
     * Forwards the loaded medications to the private overload, which claims isRunning.
     */
    Task<Void> syncHistoryDevice(BluetoothDevice device, Task<List<TCMedication>> task) throws Exception {
        return syncHistory(device, task.getResult());
    }

    /**
     * Claims isRunning like the link paths, but when busy it logs at debug level and succeeds with
     * null instead of failing, so a skipped sync is not reported as an error. The closing step
     * clears the flag on any outcome.
     */
    private Task<Void> syncHistory(BluetoothDevice device, List<TCMedication> medications) {
        if (isRunning.compareAndSet(false, true)) {
            return Task
                    .forResult(null)
                    .continueWithTask(SyncHistoryRecordsContinuation.create(this, device, medications), TaskExecutors.main())
                    .continueWithTask(SyncHistoryDoneContinuation.create(this, device), TaskExecutors.main());
        } else {
            TCLog.d("[" + device.getName() + "] " + "Already running. Skip.");
            return Task.forResult(null);
        }
    }

    /**
     * After a successful sync, on io, clears the medications' pending flags and stamps the device.
     * shouldSyncSchedule is cleared only if the sync rewrote the schedule, shouldSyncCap whenever
     * it was set, and a medication is saved only if one of them changed. lastScheduleSync moves
     * only with didSyncSchedule; lastSync always moves to the same now.
     */
    Object _lambda$null$215(List<TCMedication> medications, TCDevice storedDevice, Task<BluetoothSyncHistoryResult> task2) throws Exception {
        long now = System.currentTimeMillis();
        for (TCMedication medication : medications) {
            TCMedicationBuilder builder = TCMedicationBuilder.from(medication);
            boolean shouldUpdate = false;
            if (task2.getResult().didSyncSchedule && medication.shouldSyncSchedule()) {
                builder.setShouldSyncSchedule(false);
                shouldUpdate = true;
            }
            if (medication.shouldSyncCap()) {
                builder.setShouldSyncCap(false);
                shouldUpdate = true;
            }
            if (shouldUpdate) {
                store.addOrUpdateMedication(builder.build());
            }
        }
        if (task2.getResult().didSyncSchedule) {
            storedDevice.setLastScheduleSync(now);
        }
        storedDevice.setLastSync(now);
        store.addOrUpdateDevice(storedDevice);
        return null;
    }

    /**
     * Hands the outcome to TCLog.logReturnVoid with the history sync messages.
     */
    static Void _lambda$null$216(BluetoothDevice device, Task<Object> t) throws Exception {
        return TCLog.logReturnVoid(t, device, "History sync completed.", "History sync not completed.");
    }

    /**
     * On main, decides whether there is anything to sync: an unknown address or an empty
     * medication list ends the step with null and no connection. Otherwise it builds the timers in
     * advance so doSyncHistory can write them if it resets, pauses the scanner and syncs. The
     * non-empty list is what readHistoryConnected relies on when it reads index 0.
     */
    Task<Void> syncHistoryRecords(BluetoothDevice device, List<TCMedication> medications, Task<Object> task) throws Exception {
        TCDevice storedDevice = store.getDeviceByAddress(device.getAddress());
        if (storedDevice == null) {
            TCLog.d("[" + device.getName() + "] " + "Device not registered.");
            return Task.forResult(null);
        } else if (medications == null || medications.isEmpty()) {
            TCLog.d("[" + device.getName() + "] " + "Medication not linked.");
            return Task.forResult(null);
        } else {
            TCLog.d("[" + device.getName() + "] " + String.format("Found linked medication %s.", medications.toString()));
            TCLog.d("[" + device.getName() + "] " + "Enqueue history sync.");
            List<List<TCScheduleEntry>> schedules = getSchedules(medications, device.getName());
            List<AlarmTimerCharacteristic> timers = alarmScheduler.timersForMedications(medications, schedules);
            scheduledScanner.pauseMonitoring();
            return doSyncHistory(device, storedDevice, medications, timers)
                    .onSuccess(TCDeviceMonitor$$Lambda$64.lambdaFactory$(this, medications, storedDevice), TaskExecutors.io()).continueWith(TCDeviceMonitor$$Lambda$65.lambdaFactory$(device));
        }
    }

    /**
     * Closing step for the sync: runs on any outcome, resumes the scanner, clears isRunning and
     * logs any error.
     */
    Task<Void> syncHistoryDone(BluetoothDevice device, Task<Void> task) throws Exception {
        scheduledScanner.resumeMonitoring();
        isRunning.set(false);
        if (task.isFaulted()) {
            TCLog.e("[" + device.getName() + "] " + task.getError());
        }
        return task;
    }

    /**
     * Bluetooth outcome of a history sync, carrying the flag the timer step produced; it decides
     * whether shouldSyncSchedule and lastScheduleSync change.
     */
    final class BluetoothSyncHistoryResult {
        final boolean didSyncSchedule;

        BluetoothSyncHistoryResult(boolean didSyncSchedule) {
            this.didSyncSchedule = didSyncSchedule;
        }
    }

    /**
     * Connects, keeps the connection, waits 600 ms and moves to main before the authenticated
     * steps. shouldFixTime starts false and is set by the status step.
     */
    private Task<BluetoothSyncHistoryResult> doSyncHistory(
            BluetoothDevice device,
            TCDevice savedDevice,
            List<TCMedication> medications,
            List<AlarmTimerCharacteristic> timers) {
        Capture<GattConnection> connection = new Capture<>();
        Capture<Boolean> shouldFixTime = new Capture<>(false);

        return reqs.connect(device, 3)
                .onSuccessTask(DoSyncHistoryCaptureContinuation.create(connection))
                .continueWithTask(DoSyncHistoryMainThreadContinuation.create(), TaskExecutors.main())
                .onSuccessTask(DoSyncHistoryAllContinuation.create(this, connection, savedDevice, shouldFixTime, device, medications, timers));
    }

    /**
     * Discards the task's result and reports false.
     */
    static Boolean _lambda$null$227(Task<Boolean> t) throws Exception {
        return Boolean.valueOf(false);
    }

    /**
     * Discards the task's result and reports true.
     */
    static Boolean _lambda$null$228(Task<Boolean> t) throws Exception {
        return Boolean.valueOf(true);
    }

    /**
     * Discards the task's result and reports false.
     */
    static Boolean _lambda$null$229(Task<Boolean> t) throws Exception {
        return Boolean.valueOf(false);
    }

    /**
     * Decides whether to rewrite the device's actions and timers after the records are read. It
     * first hands the records result to recordsCallback, if any. When shouldFixTime is set, the
     * current records are marked unreliable and timers are reset. Otherwise any medication with
     * shouldSyncSchedule, a schedule sync two days old or more, or any medication with
     * shouldSyncCap causes a reset, and each reset ends in a step that replaces the result with a
     * fixed flag. With nothing to do it returns false.
     */
    Task<Boolean> _lambda$null$230(BluetoothDevice device, Capture<Boolean> shouldFixTime, GattConnection conn, List<AlarmTimerCharacteristic> timers, List<TCMedication> medications, TCDevice savedDevice, Task<TCRecordsResult> task) throws Exception {
        TCRecordsResult result = task.getResult();
        // The listener hears about the records before any reset is tried, so a failed reset does
        // not keep them from it.
        if (result != null) {
            // notify listeners
            TCRecordsUpdateListener callback = this.recordsCallback;
            if (callback != null) {
                callback.onRecordsUpdated(device, result);
            }
        }
        // Set by the status step when any of the three extra status checks is true; the current
        // records saved earlier in this sync are saved again, now marked unreliable.
        if (shouldFixTime.get()) {
            List<TCHistoryRecord> records = result.getCurrentRecords();
            for (TCHistoryRecord rec : records) {
                rec.setUnreliable(true);
                store.addOrUpdateHistoryRecord(rec);
            }

            return reqs.resetActionsAndTimers(conn, timers)
                    .onSuccess(TCDeviceMonitor$$Lambda$61.lambdaFactory$());
        }

        boolean shouldSyncSchedule = false;
        boolean shouldSyncCap = false;
        // A single medication with a flag set is enough to trigger the matching branch below.
        for (TCMedication storedMedication : medications) {
            if (storedMedication.shouldSyncSchedule()) {
                shouldSyncSchedule = true;
            }
            if (storedMedication.shouldSyncCap()) {
                shouldSyncCap = true;
            }
        }

        // Sync schedule every 2 days(172800000 milliseconds)
        boolean shouldSyncScheduleDaily = System.currentTimeMillis() - savedDevice.getLastScheduleSync() < 172800000L;
        // The check above is true while the last schedule sync is under two days old. Example: a
        // sync 3 days ago gives 259200000 ms, which is not under 172800000, so shouldReset is
        // true; a sync 1 day ago gives 86400000 and resets only if a medication asks for a
        // schedule sync.
        boolean shouldReset = shouldSyncSchedule || !shouldSyncScheduleDaily;
        if (shouldReset) {
            return reqs.resetActionsAndTimers(conn, timers)
                    .onSuccess(TCDeviceMonitor$$Lambda$62.lambdaFactory$());
        }
        // Checked after shouldReset, so it decides only when neither the schedule flags nor the
        // two-day rule asked for a reset.
        if (shouldSyncCap) {
            return reqs.resetActionsAndTimers(conn, timers)
                    .onSuccess(TCDeviceMonitor$$Lambda$63.lambdaFactory$());
        }
        // Nothing to write; the sync reports that no schedule was synced.
        return Task.forResult(false);
    }

    /**
     * Returns true whatever task it gets.
     */
    static Boolean _lambda$null$231(Task<Boolean> task) throws Exception {
        return true;
    }

    /**
     * Cleanup of the history sync, on io and on every outcome: removes the status listener and
     * waits for the disconnect, then rethrows the chain's error or wraps its Boolean in a
     * BluetoothSyncHistoryResult.
     */
    BluetoothSyncHistoryResult _lambda$null$232(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> resetListener, Task<Boolean> t) throws Exception {
        reqs.removeCharacteristicChangedListener(device, resetListener.get());
        TaskUtils.wait(reqs.disconnect(device).continueWith(TCDeviceMonitor$$Lambda$60.lambdaFactory$()));
        if (t.isFaulted()) {
            // Rethrowing inside continueWith makes this task fail with the same exception.
            throw t.getError();
        } else {
            return new BluetoothSyncHistoryResult(t.getResult());
        }
    }

    /**
     * Keeps the connection and waits 600 ms before the GATT steps.
     */
    static Task<Void> doSyncHistoryCapture(Capture<GattConnection> connection, Task<GattConnection> task) throws Exception {
        connection.set(task.getResult());
        return Task.delay(600);
    }

    /**
     * Passes the task on; its place in the chain moves the next steps to main.
     */
    static Task<Void> doSyncHistoryOnMainThread(Task<Void> task) throws Exception {
        return task;
    }

    /**
     * Reads the status once authentication with the stored cap code has succeeded.
     */
    Task<CapStatusCharacteristic> readCapStatusStep(GattConnection conn, Task<Boolean> task) throws Exception {
        return reqs.readCapStatus(conn);
    }

    /**
     * On io, sets shouldFixTime when any of the three extra status checks is true and saves the
     * device's new status; the characteristic is passed on.
     */
    CapStatusCharacteristic captureStep(Capture<Boolean> shouldFixTime, TCDevice savedDevice, Task<CapStatusCharacteristic> t) throws Exception {
        CapStatusCharacteristic characteristic = t.getResult();
        if (characteristic.isExtraStatusReset()
                || characteristic.isExtraStatusStorageInit()
                || characteristic.isExtraStatusTimeFix()) {
            shouldFixTime.set(true);
        }
        savedDevice.setStatus(characteristic.getDeviceStatus());
        store.addOrUpdateDevice(savedDevice);
        return t.getResult();
    }

    /**
     * Returns the task unchanged; its place in the chain moves the listener step back to main.
     */
    static Task<CapStatusCharacteristic> mainThreadStep(Task<CapStatusCharacteristic> task) throws Exception {
        return task;
    }

    /**
     * Same listener choice as the link flows; resetListener keeps it so cleanup can remove it.
     */
    Object captureDeviceStep(BluetoothDevice device, Capture<GattObservableCallback.CharacteristicChangedListener> resetListener, Task<CapStatusCharacteristic> task) throws Exception {
        CapStatusCharacteristic status = task.getResult();
        List<TCCapStatus> notificationStatus = status.getDeviceStatus();
        if (notificationStatus.size() == 1) {
            notify(device, TCEventType.CapOpenedClosed);
            resetListener.set(capUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, resetListener.get());
        } else {
            notify(device, TCEventType.BoxOpenedClosed);
            resetListener.set(boxUpdatedListener(notificationStatus));
            reqs.addCharacteristicChangedListener(device, resetListener.get());
        }
        return null;
    }

    /**
     * Enables status notifications after the listener is registered.
     */
    Task<BluetoothGattDescriptor> enableNotificationStep(GattConnection conn, Task<Object> task) throws Exception {
        return reqs.enableCapStatusNotification(conn);
    }

    /**
     * Starts the record read with an empty TCRecordsResult, which readHistory fills, possibly over
     * several passes.
     */
    Task<TCRecordsResult> listStep(GattConnection conn, TCDevice savedDevice, List<TCMedication> medications, Task<BluetoothGattDescriptor> task) throws Exception {
        return readHistory(conn, savedDevice, medications, new TCRecordsResult());
    }

    /**
     * Connected part of a history sync, on main: authenticate with the stored cap code, read and
     * save the status on io, add the listener on main, enable notifications, read records, decide
     * on a timer reset, then clean up on io.
     */
    Task<BluetoothSyncHistoryResult> doSyncHistoryAll(Capture<GattConnection> connection, TCDevice savedDevice, Capture<Boolean> shouldFixTime, BluetoothDevice device, List<TCMedication> medications, List<AlarmTimerCharacteristic> timers, Task<Void> timeoutTask) throws Exception {
        GattConnection conn = connection.get();
        Capture<GattObservableCallback.CharacteristicChangedListener> resetListener = new Capture<>();
        return reqs.authenticate(conn, savedDevice.getCapCode())
                .onSuccessTask(ReadCapStatusStepContinuation.create(this, conn))
                .onSuccess(CaptureStepContinuation.create(this, shouldFixTime, savedDevice), TaskExecutors.io())
                .continueWithTask(MainThreadStepContinuation.create(), TaskExecutors.main())
                .onSuccess(CaptureDeviceStepContinuation.create(this, device, resetListener))
                .onSuccessTask(EnableNotificationStepContinuation.create(this, conn))
                .onSuccessTask(ListStepContinuation.create(this, conn, savedDevice, medications))
                .onSuccessTask(TCDeviceMonitor$$Lambda$58.lambdaFactory$(this, device, shouldFixTime, conn, timers, medications, savedDevice))
                // Runs on io: it waits for a disconnect that runs on the main thread.
                .continueWith(TCDeviceMonitor$$Lambda$59.lambdaFactory$(this, device, resetListener), TaskExecutors.io());
    }

    /**
     * Reads the records newer than those stored. outResult is shared by every pass and is the
     * task's result.
     */
    private Task<TCRecordsResult> readHistory(
            GattConnection connection, TCDevice device, List<TCMedication> medications, TCRecordsResult outResult) {
        BluetoothDevice btDevice = connection.getBluetoothDevice();
        Capture<Boolean> capClosed = new Capture<>(false);

        GattObservableCallback.CharacteristicChangedListener capClosedListener = capClosedListener(ReadHistoryStatusListener.create(capClosed));

        // Added before the current record is read, so a close between that read and the record
        // read is still caught; readHistoryListener removes it whatever the outcome.
        reqs.addCharacteristicChangedListener(btDevice, capClosedListener);
        return reqs.readCurrentRecord(connection)
                .onSuccessTask(ReadHistoryConnectedContinuation.create(this, medications, device, outResult, btDevice, connection), TaskExecutors.io())
                .continueWithTask(ReadHistoryListenerContinuation.create(this, btDevice, capClosedListener, capClosed, connection, device, medications, outResult));
    }

    /**
     * Any closed status reported during the read sets the flag that triggers another pass.
     */
    static void readHistoryStatus(Capture<Boolean> capClosed, BluetoothDevice device, TCCapStatus capStatus) {
        capClosed.set(true);
    }

    /**
     * Maps the same device records once per medication, each with that medication's id and dated
     * from the first medication's current record, adds them all to outResult and saves them; the
     * list returned by the store is the result. Example: 3 records and 2 medications give 6 rows,
     * fewer if one of them has the current record's index.
     */
    List<TCHistoryRecord> readHistoryResult(List<TCMedication> medications, List<TCHistoryRecord> recordHistories, TCDevice device, TCRecordsResult outResult, Task<List<HistoryRecordCharacteristic>> task2) throws Exception {
        List<HistoryRecordCharacteristic> historyRecords = task2.getResult();
        List<TCHistoryRecord> responseList = new ArrayList<>();
        for (TCMedication medication : medications) {
            // isInitial follows the medication's shouldSyncCap flag, so records read while a cap
            // sync is pending are marked initial.
            List<TCHistoryRecord> mappedRecords = mapHistoryRecords(historyRecords, recordHistories.get(0), device.getCapCode(), medication.getId(), medication.shouldSyncCap());
            responseList.addAll(mappedRecords);
        }
        outResult.addPreviousRecords(responseList);

        return store.addHistoryRecords(responseList);
    }

    /**
     * On io, after the current record is read. Maps it to one record per medication and fetches
     * each medication's latest stored record. If the index getMinRecordsIndex gives for those
     * equals the current index, nothing is new. Otherwise the current records are saved, the
     * low-battery count is updated and the records in between are read.
     */
    Task<List<TCHistoryRecord>> readHistoryConnected(List<TCMedication> medications, TCDevice device, TCRecordsResult outResult, BluetoothDevice btDevice, GattConnection connection, Task<CurrentRecordCharacteristic> task) throws Exception {
        CurrentRecordCharacteristic curRecord = task.getResult();
        List<TCHistoryRecord> recordHistories = new ArrayList<>();
        List<TCHistoryRecord> recentHistories = new ArrayList<>();
        for (TCMedication medication : medications) {
            TCHistoryRecord recordHistory = mapCurrentRecord(curRecord, medication.getId(), device.getCapCode(), medication.shouldSyncCap());
            recordHistories.add(recordHistory);
            TCHistoryRecord mostRecent = store.getLatestHistoryRecordForMedicationId(medication.getId());
            recentHistories.add(mostRecent);
        }
        // Set before the early return, so a sync with no new records still reports the current
        // readings.
        outResult.setCurrentRecord(recordHistories);

        // Check if has new timer records
        if (TCHistoryUtils.getMinRecordsIndex(recentHistories) == recordHistories.get(0).getRecordIndex()) {
            // No new record, skip read
            return Task.forResult(Collections.<TCHistoryRecord>emptyList());
        }

        // Add new records; the result keeps them with their ids, so a later reset flag marks
        // these stored rows unreliable
        outResult.setCurrentRecord(store.addHistoryRecords(recordHistories));

        // Notify for low battery events
        if (curRecord.getBatteryLevel() < 50) {
            // Reached only when there are new records. A reading under 50 adds one to the stored
            // count and sends BatteryStatusChanged every time; a later reading of 50 or more sets
            // the count to 0 and notifies once, and nothing is sent while the count is already 0.
            device.setLowBatteryMeasurements(device.getLowBatteryMeasurements() + 1);
            store.addOrUpdateDevice(device);
            notify(btDevice, TCEventType.BatteryStatusChanged);
        } else if (device.getLowBatteryMeasurements() > 0) {
            device.setLowBatteryMeasurements(0);
            store.addOrUpdateDevice(device);
            notify(btDevice, TCEventType.BatteryStatusChanged);
        }

        // Read history records
        int oldestExistingRecord = TCHistoryUtils.getMinRecordsIndex(recentHistories) + 1;
        // Example: with getMinRecordsIndex giving 10 and a current index of 14, the read covers 11
        // to 13; with a current index of 11, start is not above 11 and nothing is read.
        int startHistoryRecord = recordHistories.get(0).getRecordIndex();
        if (startHistoryRecord <= oldestExistingRecord) {
            List<TCHistoryRecord> newRecords = new ArrayList<>();
            newRecords.addAll(recordHistories);
            return Task.forResult(Collections.<TCHistoryRecord>emptyList());
        }
        int maxRecord = startHistoryRecord - 1;
        // Reads indices oldestExistingRecord to maxRecord from the device, then maps and saves
        // them on io.
        return reqs.readHistory(connection, oldestExistingRecord, maxRecord)
                .onSuccess(ReadHistoryResultContinuation.create(this, medications, recordHistories, device, outResult), TaskExecutors.io());
    }

    /**
     * Removes this pass's listener, then passes a failure or cancellation on, runs the whole read
     * again when a closed status arrived during this pass, or finishes with outResult. Another
     * pass keeps the same outResult and repeats for as long as each pass sees a close.
     */
    Task<TCRecordsResult> readHistoryListener(BluetoothDevice btDevice, GattObservableCallback.CharacteristicChangedListener capClosedListener, Capture<Boolean> capClosed, GattConnection connection, TCDevice device, List<TCMedication> medications, TCRecordsResult outResult, Task<List<TCHistoryRecord>> task) throws Exception {
        reqs.removeCharacteristicChangedListener(btDevice, capClosedListener);
        // The listener goes whatever the outcome; a failed read fails the sync.
        if (task.isFaulted() || task.isCancelled()) {
            // cast() keeps the error or cancellation while matching the TCRecordsResult type.
            return task.cast();
        }
        if (capClosed.get()) {
            TCLog.d("[" + btDevice.getName() + "] " + "Cap status was changed during history sync. Resyncing.");
            return readHistory(connection, device, medications, outResult);
        }

        return Task.forResult(outResult);
    }

    /**
     * Dates the record from how long ago the device reports it closed. Example: getTimeSinceNow()
     * of 90 gives a close date 90000 ms before now. The cast to long comes before the
     * multiplication, so large values do not overflow int. The cap status is always set to closed.
     */
    private TCHistoryRecord mapCurrentRecord(CurrentRecordCharacteristic characteristic, long medicationId, String capCode, boolean isInitial) {
        long timestamp = System.currentTimeMillis() - (long) characteristic.getTimeSinceNow() * 1000L;
        return new TCHistoryRecordBuilder()
                .setRecordIndex(characteristic.getRecordIndex())
                .setSlotIndex(characteristic.getSlotIndex())
                .setTimeSinceClose(characteristic.getTimeSinceClose())
                .setOpenDuration(characteristic.getOpenDuration())
                .setBatteryLevel(characteristic.getBatteryLevel())
                .setTemperature(characteristic.getTemperature())
                .setCloseDate(timestamp)
                .setCapStatus(TCCapStatus.CapStatusClosed)
                .setMedicationId(medicationId)
                .setCapCode(capCode)
                .setIsInitial(isInitial)
                .build();
    }

    /**
     * Rebuilds close dates backwards from the current record. Each date is the previous one minus
     * the previous record's timeSinceClose in seconds. Example: current closed at T with
     * timeSinceClose 60, then records 13 (30) and 12 (45): record 13 gets T - 60000 and record 12
     * gets T - 90000.
     */
    private List<TCHistoryRecord> mapHistoryRecords(
            List<HistoryRecordCharacteristic> records, TCHistoryRecord currentRecord, String capCode, long medicationId, boolean isInitial) {
        // An empty read returns an immutable empty list; the caller only passes it to addAll.
        if (records.size() == 0) {
            return Collections.emptyList();
        }
        // Sort by recordIndex desc
        long prevTimestamp = currentRecord.getCloseDate();
        long timeSinceClose = currentRecord.getTimeSinceClose();
        // Sorts the caller's list in place, highest index first, so the list passed in is
        // reordered too.
        Collections.sort(records, HistoryRecordComparator.create());
        List<TCHistoryRecord> histories = new ArrayList<>(records.size());
        for (HistoryRecordCharacteristic characteristic : records) {
            // The current record can come back in the read as well; skipping it avoids a
            // duplicate, and the subtraction then continues from the last record kept.
            if (characteristic.getRecordIndex() == currentRecord.getRecordIndex()) {
                continue;
            }
            prevTimestamp -= (long) timeSinceClose * 1000L;
            timeSinceClose = characteristic.getTimeSinceClose();
            TCHistoryRecord mappedRecord = new TCHistoryRecordBuilder()
                    .setRecordIndex(characteristic.getRecordIndex())
                    .setSlotIndex(characteristic.getSlotIndex())
                    .setTimeSinceClose(characteristic.getTimeSinceClose())
                    .setOpenDuration(characteristic.getOpenDuration())
                    .setBatteryLevel(characteristic.getBatteryLevel())
                    .setTemperature(characteristic.getTemperature())
                    .setCloseDate(prevTimestamp)
                    .setCapStatus(TCCapStatus.CapStatusClosed)
                    .setMedicationId(medicationId)
                    .setCapCode(capCode)
                    .setIsInitial(isInitial)
                    .build();
            histories.add(mappedRecord);
        }
        return histories;
    }

    /**
     * Descending by recordIndex: the higher index sorts first.
     */
    static int compareHistoryRecords(HistoryRecordCharacteristic t1, HistoryRecordCharacteristic t2) {
        return t2.getRecordIndex() - t1.getRecordIndex();
    }

    // region Notification util

    // Listeners

    private GattObservableCallback.CharacteristicChangedListener capUpdatedListener(List<TCCapStatus> initialValue) {
        // Listener for a single-entry status: sends CapOpenedClosed whenever the parsed status
        // list differs from the last one it saw, starting from the list read at connect time. It
        // ignores other characteristics, and an unparseable value counts as an empty list.
        // prevStatus belongs to this listener instance only.
        return new GattObservableCallback.CharacteristicChangedListener() {
            private List<TCCapStatus> prevStatus = initialValue;

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (characteristic.getUuid().equals(UUIDS.CapStatusCharacteristic)) {
                    CapStatusCharacteristic characteristic1 = CapStatusCharacteristic.create(characteristic);
                    List<TCCapStatus> newStatus = new ArrayList<>(1);
                    if (characteristic1 != null) {
                        newStatus = characteristic1.getDeviceStatus();
                    }
                    if (!newStatus.equals(prevStatus)) {
                        TCDeviceMonitor.this.notify(gatt.getDevice(), TCEventType.CapOpenedClosed);
                        prevStatus = newStatus;
                    }
                }
            }
        };
    }

    /**
     * Like capUpdatedListener, but on a change it also saves the new status list to the stored
     * device found by the connection's address before sending CapOpenedClosed.
     */
    private GattObservableCallback.CharacteristicChangedListener boxUpdatedListener(List<TCCapStatus> initialValue) {
        return new GattObservableCallback.CharacteristicChangedListener() {
            private List<TCCapStatus> prevStatus = initialValue;

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (characteristic.getUuid().equals(UUIDS.CapStatusCharacteristic)) {
                    CapStatusCharacteristic characteristic1 = CapStatusCharacteristic.create(characteristic);
                    List<TCCapStatus> newStatus = new ArrayList<>();
                    if (characteristic1 != null) {
                        newStatus = characteristic1.getDeviceStatus();
                    }
                    if (!newStatus.equals(prevStatus)) {
                        // Update cap status
                        TCDevice savedDevice = store.getDeviceByAddress(gatt.getDevice().getAddress());
                        savedDevice.setStatus(newStatus);
                        store.addOrUpdateDevice(savedDevice);

                        // Notify listeners
                        TCDeviceMonitor.this.notify(gatt.getDevice(), TCEventType.CapOpenedClosed);
                        prevStatus = newStatus;
                    }
                }
            }
        };
    }

    /**
     * Wraps the given status listener with CapClosedListener bound to this monitor; each link flow
     * and readHistory use it to learn about a close during their work.
     */
    private GattObservableCallback.CharacteristicChangedListener capClosedListener(TCCapStatusListener listener) {
        return CapClosedListener.create(this, listener);
    }

    /**
     * The event goes through notify, so it reaches the event listener on the main thread, while
     * the given listener is called directly on the thread that delivered the characteristic
     * change.
     */
    void notifyIfCapClosed(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, TCCapStatusListener listener) {
        if (characteristic.getUuid().equals(UUIDS.CapStatusCharacteristic)) {
            CapStatusCharacteristic characteristic1 = CapStatusCharacteristic.create(characteristic);
            List<TCCapStatus> newStatus = new ArrayList<>(1);
            if (characteristic1 != null) {
                newStatus = characteristic1.getDeviceStatus();
            }
            // Only a first entry of CapStatusClosed sends the event and tells the listener. An
            // empty or unparseable status sends nothing.
            if (!newStatus.isEmpty() && newStatus.get(0) == TCCapStatus.CapStatusClosed) {
                notify(gatt.getDevice(), TCEventType.CapOpenedClosed);
                listener.onCapStatusUpdated(gatt.getDevice(), TCCapStatus.CapStatusClosed);
            }
        }
    }

    // Util

    /**
     * Drops the medications that linking medication takes off the device: a cap keeps only the
     * medication being linked, since the link unlinks the one it had, and a medication linked
     * again is not counted twice.
     */
    private void removeReplacedMedications(List<TCMedication> medications, TCMedication medication, String deviceName) {
        // The type is parsed once. For a cap every entry is removed; for other types only entries
        // with the id of the medication being linked. Removal goes through the iterator so the
        // list can change during the loop.
        boolean isCap = infoParser.parseType(deviceName) == TCDeviceType.Cap;
        for (Iterator<TCMedication> linked = medications.iterator(); linked.hasNext(); ) {
            if (linked.next().getId() == medication.getId() || isCap) {
                linked.remove();
            }
        }
    }

    /**
     * Returns one schedule list per medication at the same index, and logs each medication.
     */
    private List<List<TCScheduleEntry>> getSchedules(List<TCMedication> medications, String deviceName) {
        List<List<TCScheduleEntry>> schedules = new ArrayList<>();
        for (int i = 0; i < medications.size(); i++) {
            TCMedication medication = medications.get(i);
            List<TCScheduleEntry> schedule = store.getScheduleByMedicationId(medication.getId());
            schedules.add(schedule);
            TCLog.d("[" + deviceName + "] " + String.format("Found linked medication %s.", medications.get(i).toString()));
        }

        return schedules;
    }

    // endregion

    public void setEventListener(TCEventListener listener) {
        // Replacing or clearing the listener also affects events already posted, because
        // dispatchEvent reads the field at delivery.
        this.deviceListener = listener;
    }

    /**
     * Drops the event at once when no listener is set; otherwise posts it to the main looper, so
     * delivery happens later on the main thread and never inside the caller's own call.
     */
    void notify(BluetoothDevice device, TCEventType type) {
        if (deviceListener != null) {
            mainHandler.post(NotifyEventRunnable.create(this, type, device));
        }
    }

    void dispatchEvent(TCEventType type, BluetoothDevice device) {
        // The listener may have been cleared since the event was posted.
        TCEventListener listener = deviceListener;
        if (listener != null) {
            listener.onEvent(type, device);
        }
    }

    /**
     * Returns the status last saved for this address; the address must belong to a stored device.
     */
    public List<TCCapStatus> getDeviceStatus(String address) {
        return store.getDeviceByAddress(address).getStatus();
    }

    /**
     * Returns the low-battery count kept by the history sync; the address must belong to a stored
     * device.
     */
    public int getLowBatteryMeasurements(String address) {
        return store.getDeviceByAddress(address).getLowBatteryMeasurements();
    }
}
