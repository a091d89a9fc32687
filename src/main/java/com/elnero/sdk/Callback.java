package com.elnero.sdk;

import com.elnero.sdk.tasks.TaskCallback2;

/**
 * The app's completion callback: a result, or the error that ended the operation.
 */
public interface Callback<T> extends TaskCallback2<T, Exception> {
}
