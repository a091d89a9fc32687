/*
 * Base for GATT operations run as Runnables, each reporting once through a Callback with either a
 * result or an exception.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

public abstract class GattOperation<TResult> implements Runnable
{
    private Callback<TResult> callback;

    protected final Callback<TResult> callback()
    {
        // With no callback set, a no-op one is stored, so subclasses can call done without null
        // checks.
        if (callback == null)
            callback = (__, ___) -> {};
        return callback;
    }

    public void setCallback(Callback<TResult> callback)
    {
        this.callback = callback;
    }

    public interface Callback<TResult>
    {
        void done(TResult result, Exception e);
    }

    @Override
    public abstract void run();
}
