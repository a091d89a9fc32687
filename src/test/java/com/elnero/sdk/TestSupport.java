package com.elnero.sdk;

import java.lang.reflect.Field;

/**
 * Test helpers: what an app does through TimerCap, plus resetting the process-wide singletons
 * between tests.
 */
final class TestSupport {

    private TestSupport() {
    }

    static void resetTimerCap() throws Exception {
        Field instance = TimerCap.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field helper = DbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }
}
