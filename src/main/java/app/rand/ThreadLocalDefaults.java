/*
 * ThreadLocal whose per-thread initial value depends on the id: 0 gives a Random, 1 a Long of 0, 2
 * an HTTP-style GMT date formatter, and any other id a new io.sentry.util.g_2.
 */
package app.rand;

import io.sentry.util.g_2;

import app.http.TimeZoneHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final /* synthetic */ class ThreadLocalDefaults extends ThreadLocal {
    public final /* synthetic */ int $id$;

    public /* synthetic */ ThreadLocalDefaults(int i) {
        this.$id$ = i;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.$id$) {
            case 0:
                return new Random();
            case 1:
                return 0L;
            case 2:
                // SimpleDateFormat is not thread-safe, so each thread gets its own strict,
                // US-locale, GMT instance.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(TimeZoneHolder.GMT);
                return simpleDateFormat;
            default:
                return new g_2();
        }
    }
}
