/*
 * Captures a TCBluetoothRequests owner, a GattConnection, a HistoryRequestCharacteristic and a
 * List, and when bolts runs it as a Continuation it forwards them with the finished Task to the
 * owner's _lambda$readDroppedHistoryRecords$114.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;
import com.elnero.sdk.characteristics.HistoryRequestCharacteristic;

import java.util.List;

final /* synthetic */ class TCBluetoothRequests$$Lambda$38 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final GattConnection arg$2;
    private final HistoryRequestCharacteristic arg$3;
    /**
     * Only the reference is stored, so the owner method receives the same list object the factory
     * got, not a snapshot. Additions made through either reference are visible to both.
     */
    private final List arg$4;

    private TCBluetoothRequests$$Lambda$38(TCBluetoothRequests owner, GattConnection gattConnection, HistoryRequestCharacteristic historyRequest, List items) {
        this.arg$1 = owner;
        this.arg$2 = gattConnection;
        this.arg$3 = historyRequest;
        this.arg$4 = items;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, GattConnection gattConnection, HistoryRequestCharacteristic historyRequest, List items) {
        return new TCBluetoothRequests$$Lambda$38(owner, gattConnection, historyRequest, items);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$readDroppedHistoryRecords$114(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
