/*
 * Forwards a finished task to the static doSyncHistoryOnMainThread. Having no state, one shared
 * instance is returned by every create call instead of a new one each time.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class DoSyncHistoryMainThreadContinuation implements Continuation {

    private static final DoSyncHistoryMainThreadContinuation instance = new DoSyncHistoryMainThreadContinuation();

    private DoSyncHistoryMainThreadContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor.doSyncHistoryOnMainThread(task);
    }
}
