/*
 * Keeps a List reference and, when bolts runs it as a Continuation, passes it with the finished
 * Task to the static _lambda$readDroppedHistoryRecords$115 of TCBluetoothRequests, sharing the
 * list object rather than copying it.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

final /* synthetic */ class TCBluetoothRequests$$Lambda$39 implements Continuation {
    private final List arg$1;

    private TCBluetoothRequests$$Lambda$39(List items) {
        this.arg$1 = items;
    }

    public static Continuation lambdaFactory$(List items) {
        return new TCBluetoothRequests$$Lambda$39(items);
    }

    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readDroppedHistoryRecords$115(this.arg$1, task);
    }
}
