/*
 * Captures a TCBluetoothRequests owner, a GattConnection and a HistoryRequestCharacteristic, and
 * when bolts runs it as a Continuation it calls the owner's _lambda$null$118 with them and the
 * finished Task.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;
import com.elnero.sdk.characteristics.HistoryRequestCharacteristic;


final /* synthetic */ class TCBluetoothRequests$$Lambda$50 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final GattConnection arg$2;
    private final HistoryRequestCharacteristic arg$3;

    private TCBluetoothRequests$$Lambda$50(TCBluetoothRequests owner, GattConnection gattConnection, HistoryRequestCharacteristic historyRequest) {
        this.arg$1 = owner;
        this.arg$2 = gattConnection;
        this.arg$3 = historyRequest;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, GattConnection gattConnection, HistoryRequestCharacteristic historyRequest) {
        return new TCBluetoothRequests$$Lambda$50(owner, gattConnection, historyRequest);
    }

    /**
     * The owner method's return value, or the exception it throws, decides whether the continued
     * task succeeds or faults.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$118(this.arg$2, this.arg$3, task);
    }
}
