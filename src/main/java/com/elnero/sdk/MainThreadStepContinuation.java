package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class MainThreadStepContinuation implements Continuation {

    /**
     * Stateless, so a single instance is reused. The static mainThreadStep receives only the task.
     */
    private static final MainThreadStepContinuation instance = new MainThreadStepContinuation();

    private MainThreadStepContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor.mainThreadStep(task);
    }
}
