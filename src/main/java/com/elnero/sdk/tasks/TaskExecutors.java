package com.elnero.sdk.tasks;

import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import java.util.concurrent.Executor;

/**
 * 线程调度
 */
public final class TaskExecutors {
  /**
   * An {@link java.util.concurrent.Executor} that executes tasks on the UI thread.
   */
  public static Executor main() {
    return Task.UI_THREAD_EXECUTOR;
  }

  /**
   * An {@link java.util.concurrent.Executor} that executes tasks on a background thread.
   */
  public static Executor io() {
    return Task.BACKGROUND_EXECUTOR;
  }

  /**
   * An {@link java.util.concurrent.Executor} that posts tasks to the current thread's looper,
   * or to the main looper if the current thread has none.
   */
  public static Executor current() {
    return new ExecuteOnCaller();
  }

  /**
   * An {@link java.util.concurrent.Executor} that posts to a handler bound to the calling thread's looper.
   */
  private static class ExecuteOnCaller implements Executor {
    /**
     * One handler per thread, created on that thread's first get; a thread without a looper falls
     * back to the main looper.
     */
    private static ThreadLocal<Handler> threadLocalHandler = new ThreadLocal<Handler>() {
      @Override
      protected Handler initialValue() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
          looper = Looper.getMainLooper();
        }
        return new Handler(looper);
      }
    };

    /**
     * Bound when the executor is constructed, so commands run on the constructing thread's looper,
     * not on the thread calling execute.
     */
    private final Handler handler = threadLocalHandler.get();

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  }
}
