/*
 * Captures a TCBluetoothRequests owner, an int, a GattConnection and a
 * HistoryRequestCharacteristic, and when bolts runs it as a Continuation it calls the owner's
 * _lambda$readHistoryRecords$113 with the int, connection, characteristic and finished Task, in
 * that order.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;
import com.elnero.sdk.characteristics.HistoryRequestCharacteristic;


final /* synthetic */ class TCBluetoothRequests$$Lambda$37 implements Continuation {
    private final TCBluetoothRequests arg$1;
    /**
     * The int is copied by value at creation, so later changes to the caller's variable do not
     * reach the owner method.
     */
    private final int arg$2;
    private final GattConnection arg$3;
    private final HistoryRequestCharacteristic arg$4;

    private TCBluetoothRequests$$Lambda$37(TCBluetoothRequests owner, int value, GattConnection gattConnection, HistoryRequestCharacteristic historyRequest) {
        this.arg$1 = owner;
        this.arg$2 = value;
        this.arg$3 = gattConnection;
        this.arg$4 = historyRequest;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, int value, GattConnection gattConnection, HistoryRequestCharacteristic historyRequest) {
        return new TCBluetoothRequests$$Lambda$37(owner, value, gattConnection, historyRequest);
    }

    /**
     * An exception thrown by the owner method faults the task that bolts returns for this
     * continuation.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$readHistoryRecords$113(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
