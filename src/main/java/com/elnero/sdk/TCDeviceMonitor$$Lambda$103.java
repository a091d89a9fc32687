/*
 * Stateless continuation kept as one shared instance, so lambdaFactory$ never allocates. Its then
 * forwards each completed task to the static TCDeviceMonitor._lambda$null$169.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$103 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$103 instance = new TCDeviceMonitor$$Lambda$103();

    private TCDeviceMonitor$$Lambda$103() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$169(task);
    }
}
