/*
 * Checks the medication manager's asynchronous calls and the Store beneath them: registering,
 * updating and fetching medications, adding and removing schedule entries, reading dose history,
 * and the Store's own insert, update, all-or-nothing batch insert and dosage-window queries.
 * Manager calls go through TestSupport.call, which hands in a result callback and runs the main
 * looper until it fires. Store calls are made directly on a new Store over the same application,
 * so data written one way is read back the other. Each test starts with the TimerCap and DbHelper
 * singletons reset by setUp.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Jobs 2 to 4 through TimerCap.getInstance().medicationsManager(), and the store under them. */
@RunWith(RobolectricTestRunner.class)
public class MedicationManagerTest {

    private TCMedicationManager medications;

    @Before
    public void setUp() throws Exception {
        medications = TestSupport.startTimerCap().medicationsManager();
    }

    @Test
    public void registersUpdatesListsAndGetsMedications() throws Exception {
        TCMedication aspirin = register("Aspirin");
        TCMedication ibuprofen = register("Ibuprofen");

        TCMedication updated = TestSupport.call(callback -> medications.updateMedication(
                TCMedicationBuilder.from(ibuprofen).setName("Advil").build(), callback));

        // The update keeps the id and turns on the schedule-sync flag, even though only the name
        // changed.
        assertEquals(ibuprofen.getId(), updated.getId());
        assertTrue(updated.shouldSyncSchedule());
        List<TCMedication> all = TestSupport.call(medications::getRegisteredMedications);
        assertEquals(2, all.size());
        // Advil is expected first although Aspirin was registered first, so the list is not
        // expected in registration order.
        assertEquals("Advil", all.get(0).getName());
        assertEquals("Aspirin", TestSupport.<TCMedication>call(callback -> medications.getRegisteredMedicationById(aspirin.getId(), callback)).getName());

        // Id 99 was never registered, so the callback is expected to get an error instead of a
        // medication.
        Exception unknown = TestSupport.<TCMedication>callError(callback -> medications.updateMedication(
                new TCMedicationBuilder().setId(99).setName("Nothing").build(), callback));
        assertEquals("Medication not registered.", unknown.getMessage());
    }

    @Test
    public void addsListsAndRemovesScheduleEntriesMarkingTheMedicationForSync() throws Exception {
        TCMedication aspirin = register("Aspirin");

        TCScheduleEntry evening = addEntry(aspirin, 20 * 3600);
        // Added out of order; the schedule read below is expected sorted by seconds since
        // midnight, 28800 before 72000.
        addEntry(aspirin, 8 * 3600);
        assertTrue(byId(aspirin).shouldSyncSchedule());
        List<TCScheduleEntry> schedule = TestSupport.call(callback -> medications.getScheduleByMedicationId(aspirin.getId(), callback));
        assertEquals(8 * 3600, schedule.get(0).getSecondsSinceMidnight());
        assertEquals(20 * 3600, schedule.get(1).getSecondsSinceMidnight());

        Store store = new Store(RuntimeEnvironment.getApplication());
        // Clears the sync flag directly in the Store so the check after removal shows that
        // removing an entry sets it again.
        store.addOrUpdateMedication(TCMedicationBuilder.from(byId(aspirin)).setShouldSyncSchedule(false).build());
        assertTrue(TestSupport.<Boolean>call(callback -> medications.removeScheduleEntry(evening.getId(), callback)));

        assertEquals(1, TestSupport.<List<TCScheduleEntry>>call(callback -> medications.getScheduleByMedicationId(aspirin.getId(), callback)).size());
        assertTrue(byId(aspirin).shouldSyncSchedule());
    }

    @Test
    public void historyComesNewestFirstForAllOrOneMedication() throws Exception {
        TCMedication aspirin = register("Aspirin");
        TCMedication ibuprofen = register("Ibuprofen");
        Store store = new Store(RuntimeEnvironment.getApplication());
        // Close dates 1000, 2000 and 3000 are inserted oldest first to show the reads reorder them
        // newest first.
        store.addHistoryRecords(Arrays.asList(record(aspirin, 1, 1_000), record(ibuprofen, 1, 2_000), record(aspirin, 2, 3_000)));

        List<TCHistoryRecord> all = TestSupport.call(medications::getHistory);
        List<TCHistoryRecord> aspirinOnly = TestSupport.call(callback -> medications.getHistory(aspirin.getId(), callback));

        assertEquals(Arrays.asList(3_000L, 2_000L, 1_000L), Arrays.asList(all.get(0).getCloseDate(), all.get(1).getCloseDate(), all.get(2).getCloseDate()));
        assertEquals(2, aspirinOnly.size());
        // Aspirin's newest record is index 2, closed at 3000.
        assertEquals(2, aspirinOnly.get(0).getRecordIndex());
    }

    @Test
    public void addOrUpdateInsertsOnceThenUpdatesInPlace() {
        Store store = new Store(RuntimeEnvironment.getApplication());
        TCMedication added = store.addOrUpdateMedication(new TCMedicationBuilder().setName("Aspirin").build());

        // Built from the returned medication so it carries the id assigned on insert, which makes
        // this an update rather than a second row.
        store.addOrUpdateMedication(TCMedicationBuilder.from(added).setName("Advil").build());

        assertEquals(1, store.getAllMedications().size());
        assertEquals("Advil", store.getMedication(added.getId()).getName());
    }

    @Test
    public void aFailedInsertKeepsNoneOfTheScheduleEntries() {
        Store store = new Store(RuntimeEnvironment.getApplication());
        TCMedication aspirin = store.addMedication(new TCMedicationBuilder().setName("Aspirin").build());
        TCScheduleEntry existing = store.addScheduleEntry(new TCScheduleEntry(aspirin.getId(), 3600));
        TCScheduleEntry clash = new TCScheduleEntry(aspirin.getId(), 7200);
        // Gives the second entry the id already used by the first, so its insert hits the taken
        // key.
        clash.setId(existing.getId());

        try {
            store.addScheduleEntries(Arrays.asList(new TCScheduleEntry(aspirin.getId(), 5400), clash));
        } catch (android.database.SQLException expected) {
            // the second insert fails on the taken id
        }

        // Only the earlier entry remains: the 5400 s entry that went in before the failure was
        // undone along with the failed one.
        assertEquals(1, store.getScheduleByMedicationId(aspirin.getId()).size());
    }

    @Test
    public void scheduledDosagesJoinTheAllowanceAndSortByWindowStart() {
        Store store = new Store(RuntimeEnvironment.getApplication());
        TCMedication wide = store.addMedication(new TCMedicationBuilder().setName("Wide").setDosageAllowance(1800).build());
        TCMedication narrow = store.addMedication(new TCMedicationBuilder().setName("Narrow").setDosageAllowance(0).build());
        store.addScheduleEntry(new TCScheduleEntry(narrow.getId(), 28000));
        // Wide's window opens at 28800 - 1800 = 27000 s, before Narrow's at 28000 - 0 = 28000 s,
        // so Wide sorts first despite its later time.
        TCScheduleEntry early = store.addScheduleEntry(new TCScheduleEntry(wide.getId(), 28800));

        List<ScheduledDosage> dosages = store.getScheduledDosages();

        assertEquals(2, dosages.size());
        assertEquals(early.getId(), dosages.get(0).scheduleEntryId);
        assertEquals(wide.getId(), dosages.get(0).medicationId);
        assertEquals(1800, dosages.get(0).earlyAllowanceSeconds);
        // Both early and late allowances are taken from the medication's single dosage allowance.
        assertEquals(1800, dosages.get(0).lateAllowanceSeconds);
        assertEquals(0, dosages.get(1).earlyAllowanceSeconds);
        assertFalse(dosages.get(1).scheduleEntryId == early.getId());
    }

    private TCMedication register(String name) throws Exception {
        // Every medication registered here gets an 1800 s dosage allowance.
        return TestSupport.call(callback -> medications.registerMedication(
                new TCMedicationBuilder().setName(name).setDosageAllowance(1800).build(), callback));
    }

    private TCScheduleEntry addEntry(TCMedication medication, long seconds) throws Exception {
        return TestSupport.call(callback -> medications.registerScheduleEntry(
                medication.getId(), new TCScheduleEntry(medication.getId(), seconds), callback));
    }

    private TCMedication byId(TCMedication medication) throws Exception {
        return TestSupport.call(callback -> medications.getRegisteredMedicationById(medication.getId(), callback));
    }

    private static TCHistoryRecord record(TCMedication medication, int index, long closeDate) {
        // Fills the fields the history queries read, with a fixed cap code and a closed status.
        return new TCHistoryRecordBuilder().setMedicationId(medication.getId()).setRecordIndex(index)
                .setCloseDate(closeDate).setCapCode("12345678").setCapStatus(TCCapStatus.CapStatusClosed).build();
    }
}
