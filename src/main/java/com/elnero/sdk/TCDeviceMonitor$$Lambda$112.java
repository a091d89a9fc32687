package com.elnero.sdk;

import com.elnero.sdk.bolts.Continuation;
import com.elnero.sdk.bolts.Task;

final class TCDeviceMonitor$$Lambda$112 implements Continuation {
    private final Callback arg$1;

    private TCDeviceMonitor$$Lambda$112(Callback callback) {
        this.arg$1 = callback;
    }

    public static Continuation lambdaFactory$(Callback callback) {
        return new TCDeviceMonitor$$Lambda$112(callback);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$130(this.arg$1, task);
    }
}
