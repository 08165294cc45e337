/*
 * Abstracts a nanosecond time source; SYSTEM scales wall-clock milliseconds, so its readings
 * advance in whole-millisecond steps.
 */
package o;

import java.util.concurrent.TimeUnit;

public interface Clock {
    public static final Clock SYSTEM = new Clock() {
        @Override // o.Clock
        public final long nanoTime() {
            return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        }
    };

    long nanoTime();
}
