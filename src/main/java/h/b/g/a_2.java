package h.b.g;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag given to the constructor. A message is dropped
 * unless Log.isLoggable allows its priority for that tag. It is abstract: only the Logger methods
 * that were kept are here.
 */
abstract class a_2 extends org.slf4j.helpers.MarkerIgnoringBase {
    a_2(String name) {
        this.name = name;
    }

    @Override
    public void warn(String str, Object obj) {
        // Priority 5 is Log.WARN. The other methods use 4 (INFO), 3 (DEBUG) and 6 (ERROR).
        formatAndLog(5, str, obj);
    }

    @Override
    public void info(String str) {
        log(4, str, (Throwable) null);
    }

    @Override
    public void warn(String str) {
        log(5, str, (Throwable) null);
    }

    @Override
    public void debug(String str) {
        log(3, str, (Throwable) null);
    }

    private void logInternal(int i2, String str, Throwable th) {
        if (th != null) {
            // The stack trace goes after a newline, so the message and the trace form one
            // Log.println entry.
            str = str + "\n" + Log.getStackTraceString(th);
        }
        Log.println(i2, this.name, str);
    }

    @Override
    public void warn(String str, Object obj, Object obj2) {
        formatAndLog(5, str, obj, obj2);
    }

    @Override
    public void error(String str) {
        log(6, str, (Throwable) null);
    }

    @Override
    public void error(String str, Throwable th) {
        log(6, str, th);
    }

    private void formatAndLog(int i2, String str, Object... objArr) {
        // The level is checked first, so arguments are not formatted when the priority is off.
        if (isLoggable(i2)) {
            org.slf4j.helpers.FormattingTuple tuple = org.slf4j.helpers.MessageFormatter.arrayFormat(str, objArr);
            logInternal(i2, tuple.getMessage(), tuple.getThrowable());
        }
    }

    private void log(int i2, String str, Throwable th) {
        if (isLoggable(i2)) {
            logInternal(i2, str, th);
        }
    }

    private boolean isLoggable(int i2) {
        return Log.isLoggable(this.name, i2);
    }
}
