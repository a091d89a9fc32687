/*
 * Holds a TCDeviceMonitor, a long, a String and three bolts Capture holders. This lets a bolts
 * Task chain resume the monitor's _lambda$linkMedicationToLinkedDevice$142 step once the preceding
 * task finishes.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$10 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final long arg$2;
    private final Capture arg$3;
    private final Capture arg$4;
    private final String arg$5;
    private final Capture arg$6;

    private TCDeviceMonitor$$Lambda$10(TCDeviceMonitor monitor, long value, Capture capture, Capture capture2, String text, Capture capture3) {
        this.arg$1 = monitor;
        this.arg$2 = value;
        this.arg$3 = capture;
        this.arg$4 = capture2;
        this.arg$5 = text;
        this.arg$6 = capture3;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, long value, Capture capture, Capture capture2, String text, Capture capture3) {
        return new TCDeviceMonitor$$Lambda$10(monitor, value, capture, capture2, text, capture3);
    }

    /**
     * The completed task goes last, after the five stored values in constructor order. Whatever
     * the target returns, or throws, becomes the outcome of this continuation's task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedicationToLinkedDevice$142(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, task);
    }
}
