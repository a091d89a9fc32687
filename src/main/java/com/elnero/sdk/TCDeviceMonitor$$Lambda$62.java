/*
 * Captures nothing, so one shared instance built at class load serves every lambdaFactory$ caller,
 * and each then call simply delegates to static TCDeviceMonitor._lambda$null$228.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$62 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$62 instance = new TCDeviceMonitor$$Lambda$62();

    private TCDeviceMonitor$$Lambda$62() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$228(task);
    }
}
