/*
 * Passes slf4j logging calls on to android.util.Log. Each public method fixes a priority and hands
 * off to log for plain messages or formatAndLog for format strings. formatAndLog runs the
 * formatter only after the priority check passes, so dropped messages cost no formatting. Both
 * paths end in logInternal.
 */
package org.slf4j.impl;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag given to the constructor. A message is dropped
 * unless Log.isLoggable allows its priority for that tag. It is abstract: it implements only some
 * of the Logger methods.
 */
abstract class AndroidLoggerAdapter extends org.slf4j.helpers.MarkerIgnoringBase {
    AndroidLoggerAdapter(String name) {
        this.name = name;
    }

    @Override
    public void warn(String format, Object arg) {
        formatAndLog(Log.WARN, format, arg);
    }

    @Override
    public void info(String message) {
        log(Log.INFO, message, null);
    }

    @Override
    public void warn(String message) {
        log(Log.WARN, message, null);
    }

    @Override
    public void debug(String message) {
        log(Log.DEBUG, message, null);
    }

    private void logInternal(int priority, String message, Throwable throwable) {
        if (throwable != null) {
            // Putting the stack trace after a newline in the same println keeps the message and
            // its trace in one log entry under the tag.
            message = message + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, this.name, message);
    }

    @Override
    public void warn(String format, Object arg, Object arg2) {
        formatAndLog(Log.WARN, format, arg, arg2);
    }

    @Override
    public void error(String message) {
        log(Log.ERROR, message, null);
    }

    @Override
    public void error(String message, Throwable throwable) {
        log(Log.ERROR, message, throwable);
    }

    private void formatAndLog(int priority, String format, Object... args) {
        if (isLoggable(priority)) {
            // arrayFormat fills the {} placeholders in order. A Throwable left over as the last
            // argument comes back through getThrowable, so warn("x {}", a, ex) logs "x a" followed
            // by ex's stack trace.
            org.slf4j.helpers.FormattingTuple tuple = org.slf4j.helpers.MessageFormatter.arrayFormat(format, args);
            logInternal(priority, tuple.getMessage(), tuple.getThrowable());
        }
    }

    private void log(int priority, String message, Throwable throwable) {
        if (isLoggable(priority)) {
            logInternal(priority, message, throwable);
        }
    }

    private boolean isLoggable(int priority) {
        return Log.isLoggable(this.name, priority);
    }
}
