/*
 * Stateless Bolts continuation: then passes the finished Task straight to static
 * TCDeviceMonitor._lambda$null$229, and lambdaFactory$ reuses a single instance instead of
 * allocating.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$63 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$63 instance = new TCDeviceMonitor$$Lambda$63();

    private TCDeviceMonitor$$Lambda$63() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$229(task);
    }
}
