/*
 * Single-method callback whose done receives one value plus an Exception subtype.
 */
package com.elnero.sdk.tasks;

/**
 * 结果返回回调
 */
public interface TaskCallback2<T1, T2 extends Exception> {
    void done(final T1 t1,final T2 e);
}
