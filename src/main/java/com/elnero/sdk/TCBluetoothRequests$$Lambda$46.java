/*
 * Captures a TCBluetoothRequests owner, a GattConnection and an AlarmTimerCharacteristic, and when
 * bolts runs it as a Continuation it calls the owner's _lambda$writeAlarmTimers$125 with the
 * connection, the characteristic and the finished Task.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;
import com.elnero.sdk.characteristics.AlarmTimerCharacteristic;


final /* synthetic */ class TCBluetoothRequests$$Lambda$46 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final GattConnection arg$2;
    private final AlarmTimerCharacteristic arg$3;

    private TCBluetoothRequests$$Lambda$46(TCBluetoothRequests owner, GattConnection gattConnection, AlarmTimerCharacteristic alarmTimer) {
        this.arg$1 = owner;
        this.arg$2 = gattConnection;
        this.arg$3 = alarmTimer;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, GattConnection gattConnection, AlarmTimerCharacteristic alarmTimer) {
        return new TCBluetoothRequests$$Lambda$46(owner, gattConnection, alarmTimer);
    }

    /**
     * Returning the owner method's result lets bolts chain the next step on it, and an exception
     * thrown there faults the continued task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$writeAlarmTimers$125(this.arg$2, this.arg$3, task);
    }
}
