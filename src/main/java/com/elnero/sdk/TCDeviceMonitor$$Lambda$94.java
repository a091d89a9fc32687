/*
 * Stateless Bolts Continuation that forwards the completed task to the static
 * TCDeviceMonitor._lambda$null$161.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$94 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$94 instance = new TCDeviceMonitor$$Lambda$94();

    private TCDeviceMonitor$$Lambda$94() {
    }

    /**
     * Reuses one instance for every call, which works because it has no fields.
     */
    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$161(task);
    }
}
