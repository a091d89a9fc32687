package com.elnero.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import bolts.Task;

/**
 * Test helpers: the app's part (permissions, Bluetooth on, TimerCap.initialize), resetting the
 * process-wide singletons between tests, and waiting for results while the main looper runs.
 */
final class TestSupport {

    private static final long TIMEOUT_MS = 90_000;

    private TestSupport() {
    }

    /** What an app does before it uses the SDK; returns the started TimerCap. */
    static TimerCap startTimerCap() throws Exception {
        resetTimerCap();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(true);
        TimerCap.initialize(application);
        return TimerCap.getInstance();
    }

    static void resetTimerCap() throws Exception {
        Field instance = TimerCap.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field helper = DbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** A callback that keeps what it was handed. */
    static final class Result<T> implements Callback<T> {
        volatile boolean done;
        volatile T value;
        volatile Exception error;

        /** Keeps the first call. */
        @Override
        public void done(T t1, Exception e) {
            if (done) {
                return;
            }
            value = t1;
            error = e;
            done = true;
        }

        /** Runs the main looper until the callback came; its value, or its error thrown. */
        T await() throws Exception {
            idleUntil(() -> done);
            if (error != null) {
                throw error;
            }
            return value;
        }

        /** Runs the main looper until the callback came; the error it was handed. */
        Exception awaitError() {
            idleUntil(() -> done);
            return error;
        }
    }

    interface Call<T> {
        void start(Callback<T> callback);
    }

    /** Makes an SDK call and waits for what its callback is handed. */
    static <T> T call(Call<T> call) throws Exception {
        Result<T> result = new Result<>();
        call.start(result);
        return result.await();
    }

    /** Makes an SDK call and waits for the error its callback is handed. */
    static <T> Exception callError(Call<T> call) {
        Result<T> result = new Result<>();
        call.start(result);
        return result.awaitError();
    }

    static <T> T await(Task<T> task) throws Exception {
        idleUntil(task::isCompleted);
        if (task.isFaulted()) {
            throw task.getError();
        }
        return task.getResult();
    }

    interface Condition {
        boolean met() throws Exception;
    }

    static void idleUntil(Condition condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!met(condition)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean met(Condition condition) {
        try {
            return condition.met();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
