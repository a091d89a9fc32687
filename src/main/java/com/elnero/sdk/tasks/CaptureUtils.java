/*
 * Reads the task's result, stores it in the given capture, and returns it.
 */
package com.elnero.sdk.tasks;

import bolts.Capture;
import bolts.Task;

public final class CaptureUtils {
    public static <TResult> TResult captureTask(Capture<TResult> capture, Task<TResult> task) {
        TResult result = task.getResult();
        capture.set(result);
        return result;
    }
}
