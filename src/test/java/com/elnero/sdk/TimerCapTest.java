/*
 * Checks the TimerCap lifecycle: before initialize, getInstance throws; after it, the instance is
 * reported initialized and the same object is returned each time; and a second initialize throws.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimerCapTest {

    @Test
    public void initializesOnceAndHandsOutItsParts() throws Exception {
        // Clears the singleton left by any earlier test so the uninitialized state can be checked.
        TestSupport.resetTimerCap();
        assertThrows(RuntimeException.class, TimerCap::getInstance);

        TimerCap.initialize(RuntimeEnvironment.getApplication());

        assertTrue(TimerCap.isInitialized());
        TimerCap timerCap = TimerCap.getInstance();
        assertSame(timerCap, TimerCap.getInstance());
        assertThrows(RuntimeException.class, () -> TimerCap.initialize(RuntimeEnvironment.getApplication()));
    }
}
