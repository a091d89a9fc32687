/*
 * Single-method callback whose done receives a value of an Exception subtype.
 */
package com.elnero.sdk.tasks;

/**
 * 结果返回回调
 */
public interface TaskCallback1<T extends Exception> {
    void done(final T e);

}
