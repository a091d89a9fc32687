package com.elnero.sdk.bluetooth.gatt.operations;

import bolts.Task;
import bolts.TaskCompletionSource;
import com.elnero.sdk.tasks.TaskExecutors;

public final class GattOperationUtils
{
    /**
     * @param <TResult> What the operation yields upon completion.
     * @param operation The operation to execute.
     *
     * @return A task representing the pending completion of the operation.
     */
    public static <TResult> Task<TResult> taskForOperationOnMainThread(GattOperation<TResult> operation)
    {
        final TaskCompletionSource tcs = new TaskCompletionSource<TResult>();
        // An error takes precedence over a result; a null result with no error still completes the
        // task successfully.
        operation.setCallback((result, error) -> {
            if (error != null)
                tcs.setError(error);
            else
                tcs.setResult(result);
        });
        // The operation runs on the main-thread executor, but the task completes only when the
        // operation's callback fires, which may be much later.
        TaskExecutors.main().execute(operation);
        //noinspection unchecked
        return tcs.getTask();
    }
}
