package com.elnero.sdk;

import bolts.Task;
import com.elnero.sdk.tasks.TaskExecutors;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Responsible for managing medication schedules
 * and maintaining medication administration history.
 */
public class TCMedicationManager {

    private final Store store;
    private final TCScheduledScanner scheduledScanner;

    /**
     * This constructor is package-private, so instances are created only inside this package.
     */
    TCMedicationManager(
            final Store store,
            final TCScheduledScanner scheduledScanner) {
        this.store = store;
        this.scheduledScanner = scheduledScanner;
    }

    /**
     * Call to register new medications
     * @param medication TCMedication
     * @param callback Callback
     */
    public void registerMedication(final TCMedication medication, final Callback<TCMedication> callback) {
        // The caller's executor is captured before chaining, so the callback runs there while
        // store work runs on the io executor.
        final Executor executor = TaskExecutors.current();
        // continueWith runs whether the previous task succeeded or failed. onSuccess runs only on
        // success, so monitoring restarts only after a successful write.
        Task.forResult(null)
                .continueWith(task -> store.addMedication(medication), TaskExecutors.io())
                .onSuccess(task -> {
                    // The scanner is restarted so that it monitors against the updated medication
                    // list.
                    scheduledScanner.restartMonitoring();
                    return task.getResult();
                })
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Modify previously registered medication
     * @param medication TCMedication with a valid id, matching the existing medication
     * @param callback Callback
     */
    public void updateMedication(final TCMedication medication, final Callback<TCMedication> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .<TCMedication>continueWith(task -> {
                    // check if medication with a given id was registered
                    final TCMedication existingMedication = store.getMedication(medication.getId());
                    if (existingMedication == null) {
                        // Throwing faults the task, so onSuccess skips the monitoring restart and
                        // the fault goes on to the callback step.
                        throw new RuntimeException("Medication not registered.");
                    }
                    // An unchanged medication is returned without a write, so its sync flag is
                    // left as it is. onSuccess still restarts monitoring for this path.
                    if (existingMedication.equals(medication)) {
                        return medication;
                    }
                    // mark medication for schedule sync
                    final TCMedication modifiedMedication = TCMedicationBuilder.from(medication).setShouldSyncSchedule(true).build();
                    return store.addOrUpdateMedication(modifiedMedication);
                }, TaskExecutors.io())
                .onSuccess(task -> {
                    scheduledScanner.restartMonitoring();
                    return task.getResult();
                })
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Retrieves all registered medications
     * @param callback Callback
     */
    public void getRegisteredMedications(final Callback<List<TCMedication>> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(task -> store.getAllMedications(), TaskExecutors.io())
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Retrieves a registered medication by a given id
     * @param id TCMedication id
     * @param callback Callback
     */
    public void getRegisteredMedicationById(final long id, final Callback<TCMedication> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(task -> store.getMedication(id), TaskExecutors.io())
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Retrieves medication schedule by a given id
     * @param id TCMedication id
     * @param callback Callback
     */
    public void getScheduleByMedicationId(final long id, final Callback<List<TCScheduleEntry>> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(task -> store.getScheduleByMedicationId(id), TaskExecutors.io())
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Adds a schedule entry for a medication.
     * @param medicationId id of the medication for which entry is to be made
     * @param entry TCScheduleEntry
     * @param callback Callback
     */
    public void registerScheduleEntry(
            final long medicationId,
            final TCScheduleEntry entry,
            final Callback<TCScheduleEntry> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .<TCScheduleEntry>continueWith(task -> {
                    // The medication is loaded before the entry is stored, so an unknown
                    // medication fails the task without leaving an orphan entry.
                    // mark corresponding medication for schedule sync
                    final TCMedication medication = TCMedicationBuilder.from(
                            store.getMedication(medicationId)
                    ).setShouldSyncSchedule(true).build();
                    final TCScheduleEntry newEntry = store.addScheduleEntry(entry);
                    store.addOrUpdateMedication(medication);
                    return newEntry;
                }, TaskExecutors.io())
                .onSuccess(task -> {
                    scheduledScanner.restartMonitoring();
                    return task.getResult();
                })
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Deletes a schedule entry by a given id
     * @param entryId id of the entry to be removed
     * @param callback Callback
     */
    public void removeScheduleEntry(final long entryId, final Callback<Boolean> callback) {
        // The owning medication is looked up before the entry is deleted, because its id is only
        // reachable through the entry. An unknown entryId makes existingEntry null and throws
        // here, so nothing is removed.
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(task -> {
                    final TCScheduleEntry existingEntry = store.getScheduleEntry(entryId);
                    // mark corresponding medication for schedule sync
                    final TCMedication medication = TCMedicationBuilder.from(
                            store.getMedication(existingEntry.getMedicationId())
                    ).setShouldSyncSchedule(true).build();
                    // The entry is removed before the flagged medication is saved. A failure in
                    // between leaves the entry gone and the medication unflagged.
                    store.removeScheduleEntry(entryId);
                    store.addOrUpdateMedication(medication);
                    return true;
                }, TaskExecutors.io())
                .onSuccess(task -> {
                    scheduledScanner.restartMonitoring();
                    return task.getResult();
                })
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Retrieves all history records.
     * @param callback Callback
     */
    public void getHistory(final Callback<List<TCHistoryRecord>> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(task -> store.getAllHistoryRecords(), TaskExecutors.io())
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }

    /**
     * Retrieves medication's history records by a given id.
     * @param id id of the medication
     * @param callback Callback
     */
    public void getHistory(final long id, final Callback<List<TCHistoryRecord>> callback) {
        final Executor executor = TaskExecutors.current();
        Task.forResult(null)
                .continueWith(task -> store.getHistoryRecordsForMedicationId(id), TaskExecutors.io())
                .continueWith(task -> CallbackUtils.taskToCallback(task, callback), executor);
    }
}
