/*
 * Wraps android.util.Log with one global switch and two ways of naming the source. Overloads with
 * a tag use it as given. Tagless overloads find the caller by walking a new Throwable's stack past
 * every LogHelper frame, and tagOf and simpleClassName turn that caller's class into a short tag.
 * format tolerates bad format strings, while LogLongMessage and getCompactStackTrace shape long or
 * stack-based output. No state is kept besides ENABLE_LOG.
 */
package com.soldatec.android.streaming.helpers;

import android.util.Log;

/**
 * ENABLE_LOG switches verbose, debug and info output; warnings and errors are always written.
 * Calls without a tag log under the calling class, prefixed with the calling method.
 */
public final class LogHelper {

    /**
     * Public and mutable: false silences v, d, i, m, Log, printInfo and LogLongMessage below WARN,
     * while w and e ignore it.
     */
    public static boolean ENABLE_LOG = true;

    // logcat truncates longer entries
    private static final int MAX_LOG_ENTRY_LENGTH = 4000;
    /**
     * Frames getCompactStackTrace writes before ending with " < ...".
     */
    private static final int COMPACT_STACK_TRACE_DEPTH = 8;

    private LogHelper() {
    }

    public static void v(Object message) {
        if (ENABLE_LOG) {
            // caller() returns the first frame outside LogHelper, so the tag and method name
            // belong to the code calling v, not to v.
            StackTraceElement caller = caller();
            Log.v(tagOf(caller), caller.getMethodName() + ": " + message);
        }
    }

    public static void v(String tag, String method, Object message) {
        if (ENABLE_LOG) {
            Log.v(tag, method + ": " + message);
        }
    }

    public static void v(String tag, String method, String format, Object... args) {
        if (ENABLE_LOG) {
            Log.v(tag, method + ": " + format(format, args));
        }
    }

    public static void d() {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.d(tagOf(caller), caller.getMethodName());
        }
    }

    public static void d(Object message) {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.d(tagOf(caller), caller.getMethodName() + ": " + message);
        }
    }

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static void d(String tag, String message) {
        if (ENABLE_LOG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (ENABLE_LOG) {
            Log.d(tag, format(format, args));
        }
    }

    public static void i() {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.i(tagOf(caller), caller.getMethodName());
        }
    }

    public static void i(Object message) {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.i(tagOf(caller), caller.getMethodName() + ": " + message);
        }
    }

    public static void i(String tag, String message) {
        if (ENABLE_LOG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String method, Object message) {
        if (ENABLE_LOG) {
            Log.i(tag, method + ": " + message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String method, Object message) {
        Log.w(tag, method + ": " + message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String method, Object message) {
        Log.e(tag, method + ": " + message);
    }

    /** Logs the calling method. */
    public static void m() {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.d(tagOf(caller), caller.getMethodName() + "()");
        }
    }

    /** Logs the calling method with a message. */
    public static void m(Object message) {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.d(tagOf(caller), caller.getMethodName() + "(): " + message);
        }
    }

    /** Logs the calling method with its source line. */
    public static void Log() {
        if (ENABLE_LOG) {
            StackTraceElement caller = caller();
            Log.d(tagOf(caller), caller.getMethodName() + "() line " + caller.getLineNumber());
        }
    }

    public static void printInfo(String tag, String message) {
        if (ENABLE_LOG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    /** Writes a message of any length as consecutive log entries of the given priority (Log.INFO, ...). */
    public static void LogLongMessage(int priority, String tag, String message) {
        // With logging off, WARN, ERROR and ASSERT still pass; only lower priorities are dropped.
        if (!ENABLE_LOG && priority < Log.WARN) {
            return;
        }
        if (message == null) {
            Log.println(priority, tag, "null");
            return;
        }
        int length = message.length();
        if (length <= MAX_LOG_ENTRY_LENGTH) {
            Log.println(priority, tag, message);
            return;
        }
        // Ceiling division: a 9000-character message gives (9000 + 3999) / 4000 = 3 parts. These
        // cover 0–4000, 4000–8000 and 8000–9000, each prefixed like "[1/3] ".
        int parts = (length + MAX_LOG_ENTRY_LENGTH - 1) / MAX_LOG_ENTRY_LENGTH;
        for (int part = 0; part < parts; part++) {
            int start = part * MAX_LOG_ENTRY_LENGTH;
            int end = Math.min(start + MAX_LOG_ENTRY_LENGTH, length);
            Log.println(priority, tag, "[" + (part + 1) + "/" + parts + "] " + message.substring(start, end));
        }
    }

    /** The calling code's stack as "Class.method:line < Class.method:line ...", at most a few frames. */
    public static String getCompactStackTrace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StringBuilder builder = new StringBuilder();
        int written = 0;
        for (StackTraceElement element : stack) {
            // LogHelper frames are skipped wherever they occur, including this method's own top
            // frame, so only callers' frames are counted.
            if (element.getClassName().equals(LogHelper.class.getName())) {
                continue;
            }
            // The " < ..." marker is added only when a ninth non-LogHelper frame exists; a stack
            // of exactly eight ends without it.
            if (written == COMPACT_STACK_TRACE_DEPTH) {
                builder.append(" < ...");
                break;
            }
            if (written > 0) {
                builder.append(" < ");
            }
            builder.append(simpleClassName(element.getClassName()))
                    .append('.').append(element.getMethodName())
                    .append(':').append(element.getLineNumber());
            written++;
        }
        return builder.toString();
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the format is returned as is, so a message containing % is not
        // interpreted and cannot throw.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            StringBuilder builder = new StringBuilder(format);
            for (Object arg : args) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }

    private static StackTraceElement caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(LogHelper.class.getName())) {
                return element;
            }
        }
        // Only reached when every frame belongs to LogHelper; the placeholder yields tag "?" and
        // method "?".
        return new StackTraceElement("?", "?", null, -1);
    }

    private static String tagOf(StackTraceElement caller) {
        String name = simpleClassName(caller.getClassName());
        // Cuts the name at its first '$', so nested and anonymous classes log under the outer
        // class: LoginDialog$3$1 becomes LoginDialog. A name starting with '$' has index 0 and is
        // kept whole.
        int inner = name.indexOf('$');
        if (inner > 0) {
            name = name.substring(0, inner);
        }
        // logcat tags longer than 23 characters were rejected before API 26
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    private static String simpleClassName(String className) {
        // A name with no dot, such as the "?" placeholder, is returned unchanged.
        int dot = className.lastIndexOf('.');
        return dot >= 0 ? className.substring(dot + 1) : className;
    }
}
