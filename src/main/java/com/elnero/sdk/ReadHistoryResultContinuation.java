package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Hands the medications, the collected records, the device and the result to readHistoryResult.
 * The lists are held by reference, so they reflect anything added before this step runs.
 */
final class ReadHistoryResultContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final List medications;
    private final List recordHistories;
    private final TCDevice device;
    private final TCRecordsResult result;

    private ReadHistoryResultContinuation(TCDeviceMonitor monitor, List medications, List recordHistories, TCDevice device, TCRecordsResult result) {
        this.monitor = monitor;
        this.medications = medications;
        this.recordHistories = recordHistories;
        this.device = device;
        this.result = result;
    }

    public static Continuation create(TCDeviceMonitor monitor, List medications, List recordHistories, TCDevice device, TCRecordsResult result) {
        return new ReadHistoryResultContinuation(monitor, medications, recordHistories, device, result);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.readHistoryResult(medications, recordHistories, device, result, task);
    }
}
