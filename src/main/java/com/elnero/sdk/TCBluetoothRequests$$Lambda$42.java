/*
 * Captures a TCBluetoothRequests owner, a GattConnection and an AlarmActionCharacteristic, and
 * when bolts runs it as a Continuation it calls the owner's _lambda$writeAlarmActions$121 with the
 * connection, the characteristic and the finished Task.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;
import com.elnero.sdk.characteristics.AlarmActionCharacteristic;


final /* synthetic */ class TCBluetoothRequests$$Lambda$42 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final GattConnection arg$2;
    private final AlarmActionCharacteristic arg$3;

    private TCBluetoothRequests$$Lambda$42(TCBluetoothRequests owner, GattConnection gattConnection, AlarmActionCharacteristic alarmAction) {
        this.arg$1 = owner;
        this.arg$2 = gattConnection;
        this.arg$3 = alarmAction;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, GattConnection gattConnection, AlarmActionCharacteristic alarmAction) {
        return new TCBluetoothRequests$$Lambda$42(owner, gattConnection, alarmAction);
    }

    /**
     * Returning the owner method's result lets bolts chain the next step on it, and an exception
     * thrown there faults the continued task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$writeAlarmActions$121(this.arg$2, this.arg$3, task);
    }
}
