package com.elnero.sdk.util;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import bolts.Task;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志类
 */
public final class TCLog {
    /**
     * Above every Android level, so setting it silences all output.
     */
    public final static int NONE = Integer.MAX_VALUE;

    public final static int VERBOSE = Log.VERBOSE;
    public final static int DEBUG = Log.DEBUG;
    public final static int INFO = Log.INFO;
    public final static int WARN = Log.WARN;
    public final static int ERROR = Log.ERROR;
    public final static int ASSERT = Log.ASSERT;

    public interface Listener {
        void onMessageLogged(int level, String tag, String message);
    }

    /**
     * Starts at NONE's value, so nothing is logged until setLogLevel lowers it.
     */
    private static int logLevel = Integer.MAX_VALUE;

    private static Listener listener = null;

    protected TCLog() {
    }

    public static void setLogLevel(int level) {
        TCLog.logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * One process-wide listener; passing null stops callbacks.
     */
    public static void setListener(Listener listener) {
        TCLog.listener = listener;
    }

    private static Listener getListener() {
        return listener;
    }

    /**
     * Send a {@link #VERBOSE} log message.
     * @param msg The message you would like logged.
     */
    public static void v(Object msg) {
        // Each public method checks the level first, so formatting and stack walking are skipped
        // for filtered messages.
        if (isLoggable(VERBOSE)) log(VERBOSE, msg);
    }

    /**
     * Send a {@link #VERBOSE} log message.
     * @param fmt The format to use to format {@code args}.
     * @param args Arguments to {@link java.util.Formatter#format(String, Object...)}}.
     */
    public static void v(String fmt, Object... args) {
        if (isLoggable(VERBOSE)) log(VERBOSE, fmt, args);
    }

    /**
     * Send a {@link #DEBUG} log message.
     * @param msg The message you would like logged.
     */
    public static void d(Object msg) {
        if (isLoggable(DEBUG)) log(DEBUG, msg);
    }

    /**
     * Send a {@link #DEBUG} log message.
     * @param fmt The format to use to format {@code args}.
     * @param args Arguments to {@link java.util.Formatter#format(String, Object...)}}.
     */
    public static void d(String fmt, Object... args) {
        if (isLoggable(DEBUG)) log(DEBUG, fmt, args);
    }

    /**
     * Send an {@link #INFO} log message.
     * @param msg The message you would like logged.
     */
    public static void i(Object msg) {
        if (isLoggable(INFO)) log(INFO, msg);
    }

    /**
     * Send a {@link #INFO} log message.
     * @param fmt The format to use to format {@code args}.
     * @param args Arguments to {@link java.util.Formatter#format(String, Object...)}.
     */
    public static void i(String fmt, Object... args) {
        if (isLoggable(INFO)) log(INFO, fmt, args);
    }

    /**
     * Send a {@link #WARN} log message.
     * @param msg The message you would like logged.
     */
    public static void w(Object msg) {
        if (isLoggable(WARN)) log(WARN, msg);
    }

    /**
     * Send a {@link #WARN} log message.
     * @param fmt The format to use to format {@code args}.
     * @param args Arguments to {@link java.util.Formatter#format(String, Object...)}}.
     */
    public static void w(String fmt, Object... args) {
        if (isLoggable(WARN)) log(WARN, fmt, args);
    }

    /**
     * Send an {@link #ERROR} log message.
     * @param msg The message you would like logged.
     */
    public static void e(Object msg) {
        if (isLoggable(ERROR)) log(ERROR, msg);
    }

    /**
     * Send a {@link #ERROR} log message.
     * @param fmt The format to use to format {@code args}.
     * @param args Arguments to {@link java.util.Formatter#format(String, Object...)}}.
     */
    public static void e(String fmt, Object... args) {
        if (isLoggable(ERROR)) log(ERROR, fmt, args);
    }

    /**
     * Send a {@link #ASSERT} log message.
     * @param msg The message you would like logged.
     */
    public static void wtf(Object msg) {
        if (isLoggable(ASSERT)) log(ASSERT, msg);
    }

    /**
     * Send a {@link #ASSERT} log message.
     * @param fmt The format to use to format {@code args}.
     * @param args Arguments to {@link java.util.Formatter#format(String, Object...)}}.
     */
    public static void wtf(String fmt, Object... args) {
        if (isLoggable(ASSERT)) log(ASSERT, fmt, args);
    }

    /**
     * Send an {@link #ASSERT} log message.
     */
    public static void wtf() {
        if (isLoggable(ASSERT)) log(ASSERT, "WTF");
    }

    /**
     * Levels follow Android's ordering; a message passes when its level is at or above the
     * threshold.
     */
    public static boolean isLoggable(int level) {
        return level >= TCLog.getLogLevel();
    }

    private static void log(int level, Object msg) {
        String message;
        Throwable throwable = null;
        // A Throwable becomes its stack trace and is also passed on, so throwShade appends
        // Log.getStackTraceString of it as well.
        if (msg instanceof Throwable) {
            throwable = (Throwable) msg;
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            message = writer.toString();
        } else {
            // Ensure this is always a string.
            message = String.valueOf(msg);
            // Whitespace-only text is logged as two quote characters, so the entry is not blank.
            if (message == null || message.trim().length() == 0) {
                message = "\"\"";
            }
        }
        throwShade(level, message, throwable);
    }

    private static void log(int level, String fmt, Object... args) {
        String message = formatString(fmt, args);
        throwShade(level, message, null);
    }

    private static String formatString(String fmt, Object... args) {
        // With no args the format is used verbatim, so a '%' in a plain message is not
        // interpreted.
        return args.length == 0 ? fmt : String.format(fmt, args);
    }

    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("\\$\\d+$");
    /**
     * One-shot tag for the current thread, removed once used.
     */
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<String>();

    private static String createTag() {
        String customTag = NEXT_TAG.get();
        if (customTag != null) {
            NEXT_TAG.remove();
            return customTag;
        }

        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Frames at this point are createTag, throwShade, log, the public method and the caller,
        // so fewer than 5 means frames are missing.
        if (stackTrace.length < 5) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }

        String tag = TCLog.class.getName();
        // Walk up the stack skipping our own TCLog class to find the call site
        for (StackTraceElement stack : stackTrace) {
            tag = stack.getClassName();
            if (!tag.equals(TCLog.class.getName())) {
                break;
            }
        }

        // Strips a trailing $ and digits, e.g. com.a.Foo$1 becomes com.a.Foo; named inner classes
        // keep their $ part.
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            // If this is an anonymous class, use the enclosing class name but note
            // that this is ambiguous based on stack trace.
            tag = m.replaceAll("");
        }

        // Removes every "Impl" and "TC" anywhere in the full name, then keeps the simple name,
        // e.g. com.x.TCScanImpl gives TC#Scan.
        tag = tag.replace("Impl", "");
        tag = tag.replace("TC", "");
        return "TC#" + tag.substring(tag.lastIndexOf('.') + 1);
    }

    private static void throwShade(int level, String message, Throwable throwable) {
        // Repeats the threshold check the public methods already made.
        if (level < logLevel) return;
        // An empty message with a throwable logs the trace alone; with neither, nothing is logged
        // or sent to the listener.
        if (message == null || message.length() == 0) {
            if (throwable == null) {
                return; // Swallow message if it's null and there's no throwable.
            }
            message = Log.getStackTraceString(throwable);
        } else {
            if (throwable != null) {
                message += "\n" + Log.getStackTraceString(throwable);
            }
        }
        // The tag is built only after filtering, so the stack walk runs only for emitted messages.
        String tag = createTag();
        println(level, tag, message);

        // The listener gets the same tag and the final message, including any appended trace,
        // after Logcat output.
        Listener listener = getListener();
        if (listener != null) {
            listener.onMessageLogged(level, tag, message);
        }
    }

    /**
     * {@link Log} has a maximum loggable message size of 4000 characters.
     *
     * Messages of 4000 characters or more are logged line by line, preserving the given
     * level and tag.
     */
    private static void println(int level, String tag, String msg) {
        // Longer messages are split on newlines only; a single line of 4000 or more characters is
        // still sent whole.
        if (msg.length() < 4000) {
            Log.println(level, tag, msg);
        } else {
            String[] lines = msg.split("\n");
            for (String line : lines) {
                Log.println(level, tag, line);
            }
        }
    }

    /**
     * Logs msg at DEBUG with the device name prefixed and returns r unchanged, for use as a
     * continuation result.
     */
    public static <TResult> TResult logReturn(TResult r, BluetoothDevice device, String msg) throws Exception {
        d("[" + device.getName() + "] " + msg);
        return r;
    }

    /**
     * A faulted task logs errorMsg at ERROR, otherwise msg at DEBUG; the task is returned
     * unchanged either way.
     */
    public static <TResult> Task<TResult> logReturnTask(Task<TResult> task, BluetoothDevice device, String msg, String errorMsg) {
        if (task.isFaulted())
            e("[" + device.getName() + "] " + errorMsg);
        else
            d("[" + device.getName() + "] " + msg);
        return task;
    }

    /**
     * Faults are not logged here; the task is returned unchanged.
     */
    public static <TResult> Task<TResult> logReturnTask(Task<TResult> task, BluetoothDevice device, String msg) {
        if (!task.isFaulted())
            d("[" + device.getName() + "] " + msg);
        return task;
    }

    /**
     * Rethrows a fault so the continuation fails with the original error; otherwise logs msg and
     * returns null.
     */
    public static <TResult> Void logReturnVoid(Task<TResult> task, BluetoothDevice device, String msg) throws Exception {
        if (task.isFaulted()) throw task.getError();
        d("[" + device.getName() + "] " + msg);
        return null;
    }
    /**
     * Same as above, but logs errorMsg at ERROR before rethrowing.
     */
    public static <TResult> Void logReturnVoid(Task<TResult> task, BluetoothDevice device, String msg, String errorMsg) throws Exception {
        if (task.isFaulted()) {
            e("[" + device.getName() + "] " + errorMsg);
            throw task.getError();
        }
        else d("[" + device.getName() + "] " + msg);
        return null;
    }
}
