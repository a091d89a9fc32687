/*
 * Drives the cap requests end to end against a test cap created through the SDK's own startup. It
 * covers connecting, passkey authentication in both directions, reading the cap code and status,
 * linking, and history reads with range clamping and re-requests. Linking means reading the
 * current record, cancelling alarms, then writing the default actions and the timers. The file
 * also checks that queued GATT writes and request-response exchanges each deliver their own value
 * in call order. It confirms that a refused operation fails alone and that a service lookup with
 * nothing discovered is reported as not found.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import com.elnero.sdk.bluetooth.gatt.GattServiceCollection;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattServiceNotFoundException;
import com.elnero.sdk.characteristics.AlarmTimerCharacteristic;
import com.elnero.sdk.characteristics.CurrentRecordCharacteristic;
import com.elnero.sdk.characteristics.HistoryRecordCharacteristic;
import com.elnero.sdk.characteristics.HistoryRequestCharacteristic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bolts.Task;

/**
 * Job 13: the cap requests, through the GattDeviceManager and TCBluetoothRequests that
 * TimerCap.initialize builds, against the stand-in cap.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothRequestsTest {

    private TCBluetoothRequests requests;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started SDK and its requests object, and uses its own device
        // address so caps stay apart.
        requests = TestSupport.startTimerCap().bluetoothRequests();
    }

    @Test
    public void connectsAuthenticatesAndReadsTheCap() throws Exception {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:00:01");

        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));
        // Authentication returns true only after the cap's passkey checks out and the cap has
        // accepted the central's passkey. The cap then keeps the cap code it was linked with.
        assertTrue(TestSupport.await(requests.authenticate(connection, "12345678")));
        assertTrue(cap.isCentralPasskeyAccepted());
        assertEquals("12345678", cap.getLinkedCapCode());
        assertEquals("12345678", TestSupport.await(requests.readCapCode(connection)));
        assertEquals(Collections.singletonList(TCCapStatus.CapStatusClosed),
                TestSupport.await(requests.readCapStatus(connection)).getDeviceStatus());
        // disconnect resolves to true and leaves the cap disconnected.
        assertTrue(TestSupport.await(requests.disconnect(cap.getDevice())));
        assertFalse(cap.isConnected());
    }

    @Test
    public void refusesACapWhosePasskeyWasMadeWithAnotherSecret() throws Exception {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:00:02");
        // The cap's passkey is now derived with a different secret, so the check on the central
        // side fails.
        cap.setSecret("another maker".getBytes(StandardCharsets.UTF_8));

        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));
        // The failure comes before the central sends its own passkey, so the cap neither accepts a
        // passkey nor stores a cap code.
        assertThrows(TCAuthenticationException.class, () -> TestSupport.await(requests.authenticate(connection, "12345678")));
        assertFalse(cap.isCentralPasskeyAccepted());
        assertNull(cap.getLinkedCapCode());
    }

    @Test
    public void readsABoxStatusAsSixtySlots() throws Exception {
        SimulatedTimerCap box = new SimulatedTimerCap("iBox7-1234-5678", "AA:BB:CC:00:00:03");
        // Opening slot 3 changes only that slot's status, and its neighbours stay closed.
        box.open(3);

        GattConnection connection = TestSupport.await(requests.connect(box.getDevice()));
        List<TCCapStatus> statuses = TestSupport.await(requests.readCapStatus(connection)).getDeviceStatus();
        assertEquals(60, statuses.size());
        assertEquals(TCCapStatus.CapStatusOpen, statuses.get(3));
        assertEquals(TCCapStatus.CapStatusClosed, statuses.get(2));
    }

    @Test
    public void linkReturnsTheRecordReadBeforeTheActionsAndTimersAreWritten() throws Exception {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:00:04");
        long now = System.currentTimeMillis();
        // Records are indexed in the order they are added, so the one from an hour ago is record
        // 2.
        cap.addRecord(now - 7_200_000, 20);
        cap.addRecord(now - 3_600_000, 30);
        List<AlarmTimerCharacteristic> timers = Arrays.asList(
                AlarmTimerCharacteristic.builder().alarmIndex(1).nextAlarmIndex(2).build(),
                AlarmTimerCharacteristic.builder().alarmIndex(2).nextAlarmIndex(2).build());

        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));
        CurrentRecordCharacteristic record = TestSupport.await(requests.link(connection, timers));

        // link returns the current record it read first: index 2, closed 3600 seconds ago.
        assertEquals(2, record.getRecordIndex());
        assertEquals(3600, record.getTimeSinceClose());
        // Alarms are cancelled once, and then the default actions and the two timers are written
        // in order.
        assertEquals(1, cap.getCancelCount());
        assertEquals(TCDefaultAlarmActions.get().size(), cap.getAlarmActions().size());
        assertArrayEquals(TCDefaultAlarmActions.get().get(0).getDataBytes(), cap.getAlarmActions().get(0));
        assertEquals(2, cap.getAlarmTimers().size());
        assertArrayEquals(timers.get(1).getDataBytes(), cap.getAlarmTimers().get(1));
    }

    @Test
    public void readHistoryClampsTheRangeToTheRecordsTheCapHolds() throws Exception {
        SimulatedTimerCap cap = capWithRecords("AA:BB:CC:00:00:05", 5);

        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));
        // The cap holds five records, so an end of 80 is lowered to 5 and exactly one request for
        // 2 to 5 goes out.
        List<HistoryRecordCharacteristic> records = TestSupport.await(requests.readHistory(connection, 2, 80));

        assertEquals(Arrays.asList(2, 3, 4, 5), indexes(records));
        assertArrayEquals(new int[]{2, 5}, cap.getHistoryRequests().get(0));
        // a range above the newest record holds nothing, so nothing is requested
        assertTrue(TestSupport.await(requests.readHistory(connection, 7, 9)).isEmpty());
        assertEquals(1, cap.getHistoryRequests().size());
    }

    @Test
    public void queuedWritesAndRequestsSendTheirOwnValues() throws Exception {
        SimulatedTimerCap cap = capWithRecords("AA:BB:CC:00:00:07", 3);
        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));
        TestSupport.await(requests.enableHistoryNotification(connection));

        // This write is not awaited, but the next write queues behind it, so the cap still sees 1
        // before 2.
        connection.writeCharacteristic(UUIDS.WriteAlarmActionCharacteristic, new byte[]{1});
        TestSupport.await(connection.writeCharacteristic(UUIDS.WriteAlarmActionCharacteristic, new byte[]{2}));
        // Each request-response waits for its own expected count of history records, 1 and then 2.
        // The second is sent only after the first exchange ends, so the answers don't mix.
        Task<List<byte[]>> first = connection.requestResponse(UUIDS.WriteHistoryRequestCharacteristic,
                UUIDS.HistoryRecordCharacteristic, HistoryRequestCharacteristic.create(1, 1).getDataBytes(), 1, 40_000);
        Task<List<byte[]>> second = connection.requestResponse(UUIDS.WriteHistoryRequestCharacteristic,
                UUIDS.HistoryRecordCharacteristic, HistoryRequestCharacteristic.create(2, 3).getDataBytes(), 2, 40_000);

        assertArrayEquals(new byte[]{1}, cap.getAlarmActions().get(0));
        assertArrayEquals(new byte[]{2}, cap.getAlarmActions().get(1));
        assertEquals(1, TestSupport.await(first).size());
        assertEquals(2, TestSupport.await(second).size());
        assertArrayEquals(new int[]{1, 1}, cap.getHistoryRequests().get(0));
        assertArrayEquals(new int[]{2, 3}, cap.getHistoryRequests().get(1));
    }

    @Test
    public void aReadOrWriteTheCapRefusesFails() throws Exception {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", "AA:BB:CC:00:00:08");
        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));

        // The cap refuses a read of a write-side characteristic and a write to the current record,
        // and each attempt fails with GattOperationException.
        assertThrows(GattOperationException.class, () -> TestSupport.await(connection.readCharacteristic(UUIDS.WriteCancelAlarmsCharacteristic)));
        assertThrows(GattOperationException.class, () -> TestSupport.await(connection.writeCharacteristic(UUIDS.CurrentRecordCharacteristic, new byte[]{1})));
        // The connection stays usable after the refused operations.
        assertEquals("12345678", TestSupport.await(requests.readCapCode(connection)));
    }

    /** Slow: the short first answer ends only at the request's own timeout. */
    @Test
    public void requestsTheRecordsThatTheCapLeftOutAgain() throws Exception {
        SimulatedTimerCap cap = capWithRecords("AA:BB:CC:00:00:06", 6);
        // The cap skips records 2, 3 and 5, but only in its first answer.
        cap.leaveOutOnce(2, 3, 5);

        GattConnection connection = TestSupport.await(requests.connect(cap.getDevice()));
        List<HistoryRecordCharacteristic> records = TestSupport.await(requests.readHistory(connection, 1, 6));

        List<Integer> indexes = indexes(records);
        // Re-requested records can arrive after the others, so the test sorts the indexes instead
        // of asserting their order.
        Collections.sort(indexes);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), indexes);
        // Three requests in all: the first range plus two more for the records left out.
        assertEquals(3, cap.getHistoryRequests().size());
    }

    @Test
    public void aServiceLookupWithNoServicesDiscoveredIsNotFound() {
        // A collection built from no services has nothing to search.
        GattServiceCollection none = new GattServiceCollection(Collections.emptyList());

        assertThrows(GattServiceNotFoundException.class, () -> none.getCharacteristic(UUIDS.MainService, UUIDS.CurrentRecordCharacteristic));
    }

    private static SimulatedTimerCap capWithRecords(String address, int count) {
        SimulatedTimerCap cap = new SimulatedTimerCap("iCap 1234-5678", address);
        long now = System.currentTimeMillis();
        // Counting down from count adds the oldest record first, one minute apart, so indexes run
        // from 1 to count in time order.
        for (int i = count; i > 0; i--) {
            cap.addRecord(now - i * 60_000L, 10);
        }
        return cap;
    }

    private static List<Integer> indexes(List<HistoryRecordCharacteristic> records) {
        List<Integer> indexes = new ArrayList<>();
        for (HistoryRecordCharacteristic record : records) {
            indexes.add(record.getRecordIndex());
        }
        return indexes;
    }
}
