package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class FinishStepContinuation implements Continuation {

    /**
     * Stateless, so a single instance is reused. The static finishStep receives only the task.
     */
    private static final FinishStepContinuation instance = new FinishStepContinuation();

    private FinishStepContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor.finishStep(task);
    }
}
