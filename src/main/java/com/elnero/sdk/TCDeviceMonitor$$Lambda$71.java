/*
 * Stateless continuation whose then passes the completed Task to static
 * TCDeviceMonitor._lambda$null$195. lambdaFactory$ therefore returns one shared instance rather
 * than a new object.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$71 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$71 instance = new TCDeviceMonitor$$Lambda$71();

    private TCDeviceMonitor$$Lambda$71() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$195(task);
    }
}
