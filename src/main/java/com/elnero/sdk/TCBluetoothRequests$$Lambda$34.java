/*
 * Holds a TCBluetoothRequests owner, a HistoryRequestCharacteristic, a BluetoothDevice and a
 * GattConnection, and when bolts runs it as a Continuation it hands all four, plus the finished
 * Task, to the owner's _lambda$readHistoryRecords$110. The constructor is private, so
 * lambdaFactory$ is the only way to build one.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;
import com.elnero.sdk.characteristics.HistoryRequestCharacteristic;


final /* synthetic */ class TCBluetoothRequests$$Lambda$34 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final HistoryRequestCharacteristic arg$2;
    private final BluetoothDevice arg$3;
    private final GattConnection arg$4;

    private TCBluetoothRequests$$Lambda$34(TCBluetoothRequests owner, HistoryRequestCharacteristic historyRequest, BluetoothDevice bluetoothDevice, GattConnection gattConnection) {
        this.arg$1 = owner;
        this.arg$2 = historyRequest;
        this.arg$3 = bluetoothDevice;
        this.arg$4 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, HistoryRequestCharacteristic historyRequest, BluetoothDevice bluetoothDevice, GattConnection gattConnection) {
        return new TCBluetoothRequests$$Lambda$34(owner, historyRequest, bluetoothDevice, gattConnection);
    }

    /**
     * Bolts calls this with the completed antecedent task. Whatever the owner method returns
     * becomes the continued task's result, and anything it throws faults that task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$readHistoryRecords$110(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
