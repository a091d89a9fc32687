/*
 * Checks TCLog's level filter and listener: messages below the set level are dropped. The rest
 * reach the listener with their level, a tag and the formatted text, and a logged throwable
 * arrives as its stack trace.
 */
package com.elnero.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 14: the log level filters messages and the listener gets each one with its tag. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    private final List<String> logged = new ArrayList<>();

    @After
    public void tearDown() {
        // The listener is static state on TCLog, so it is cleared to keep it from collecting
        // messages in later tests.
        TCLog.setListener(null);
    }

    @Test
    public void theListenerReceivesMessagesAtOrAboveTheLevel() {
        TCLog.setListener((level, tag, message) -> logged.add(level + " " + tag + " " + message));
        TCLog.setLogLevel(TCLog.INFO);

        TCLog.d("hidden");
        TCLog.i("shown");
        // Arguments are formatted into the message, giving value 7.
        TCLog.e("value %d", 7);

        assertEquals(2, logged.size());
        // The test expects the tag to be TC# followed by the calling class's simple name.
        assertEquals(TCLog.INFO + " TC#LogTest shown", logged.get(0));
        assertEquals(TCLog.ERROR + " TC#LogTest value 7", logged.get(1));
    }

    @Test
    public void aThrowableIsLoggedWithItsStackTraceAndNoneIsLoggedAtNone() {
        TCLog.setListener((level, tag, message) -> logged.add(message));
        TCLog.setLogLevel(TCLog.NONE);
        TCLog.wtf("nothing");
        assertTrue(logged.isEmpty());

        TCLog.setLogLevel(TCLog.VERBOSE);
        TCLog.e(new IllegalStateException("broken"));

        assertTrue(logged.get(0).startsWith("java.lang.IllegalStateException: broken"));
        assertTrue(logged.get(0).contains("at com.elnero.sdk.util.LogTest"));
    }
}
