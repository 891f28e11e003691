package h.b.g;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag given to the constructor. A message is dropped
 * unless Log.isLoggable allows its priority for that tag.
 */
class a_2 extends h.b.f.b_2 {
    a_2(String name) {
        this.a = name;
    }

    @Override
    public void a(String str, Object obj) {
        // Priority 5 is Log.WARN. The other methods use 4 (INFO), 3 (DEBUG) and 6 (ERROR).
        a(5, str, obj);
    }

    @Override
    public void b(String str) {
        a(4, str, (Throwable) null);
    }

    @Override
    public void c(String str) {
        a(5, str, (Throwable) null);
    }

    @Override
    public void d(String str) {
        a(3, str, (Throwable) null);
    }

    private void b(int i2, String str, Throwable th) {
        if (th != null) {
            // The stack trace goes after a newline, so the message and the trace form one
            // Log.println entry.
            str = str + "\n" + Log.getStackTraceString(th);
        }
        Log.println(i2, this.a, str);
    }

    @Override
    public void a(String str, Object obj, Object obj2) {
        a(5, str, obj, obj2);
    }

    @Override
    public void a(String str) {
        a(6, str, (Throwable) null);
    }

    @Override
    public void a(String str, Throwable th) {
        a(6, str, th);
    }

    private void a(int i2, String str, Object... objArr) {
        // The level is checked first, so arguments are not formatted when the priority is off.
        if (a(i2)) {
            h.b.f.a_2 tuple = h.b.f.c_2.a(str, objArr);
            b(i2, tuple.a(), tuple.b());
        }
    }

    private void a(int i2, String str, Throwable th) {
        if (a(i2)) {
            b(i2, str, th);
        }
    }

    private boolean a(int i2) {
        return Log.isLoggable(this.a, i2);
    }
}
