/*
 * Binds a capture and a TCDevice to the monitor's captureStep, so a Bolts chain can run that step
 * after the preceding task.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class CaptureStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    /**
     * The Capture reference itself is kept, so values that earlier steps put into it are what
     * captureStep reads.
     */
    private final Capture capture;
    private final TCDevice device;

    private CaptureStepContinuation(TCDeviceMonitor monitor, Capture capture, TCDevice device) {
        this.monitor = monitor;
        this.capture = capture;
        this.device = device;
    }

    public static Continuation create(TCDeviceMonitor monitor, Capture capture, TCDevice device) {
        return new CaptureStepContinuation(monitor, capture, device);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.captureStep(capture, device, task);
    }
}
