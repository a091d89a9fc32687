package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Hands the collected records, bonded list, device and result to readHistoryResult. The lists are
 * held by reference, so they reflect anything added before this step runs.
 */
final class ReadHistoryResultContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final List records;
    private final List bonded;
    private final TCDevice device;
    private final TCRecordsResult result;

    private ReadHistoryResultContinuation(TCDeviceMonitor monitor, List records, List bonded, TCDevice device, TCRecordsResult result) {
        this.monitor = monitor;
        this.records = records;
        this.bonded = bonded;
        this.device = device;
        this.result = result;
    }

    public static Continuation create(TCDeviceMonitor monitor, List records, List bonded, TCDevice device, TCRecordsResult result) {
        return new ReadHistoryResultContinuation(monitor, records, bonded, device, result);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.readHistoryResult(records, bonded, device, result, task);
    }
}
