/*
 * Measures elapsed time as the ticker's current nanosecond reading minus startTick, reporting zero
 * while isRunning is false. Nothing here sets isRunning or startTick, so callers must set
 * startTick from this same ticker before marking the stopwatch running. toString chooses a
 * readable unit and formats the value.
 */
package o;

import java.util.concurrent.TimeUnit;

/**
 * An object that measures elapsed time in nanoseconds.
 */
public final class Stopwatch {
    public final TimeSource ticker = TimeSource.systemTimeSource();
    public boolean isRunning;
    public long startTick;

    /**
     * @param timeUnit the unit to convert to
     * @return current elapsed time converted to {@code timeUnit}
     */
    public final long elapsed(TimeUnit timeUnit) {
        // The conversion truncates, so 1,999,999 ns read in MILLISECONDS gives 1.
        return timeUnit.convert(isRunning ? ticker.readNanos() - startTick : 0, TimeUnit.NANOSECONDS);
    }

    /**
     * @return current elapsed time as a string
     */
    @Override
    public final String toString() {
        final long nanos = isRunning ? ticker.readNanos() - startTick : 0;
        final TimeUnit unit;
        // Picks the largest unit holding at least one whole unit, so 90 s of nanos gives 1 minute
        // and selects MINUTES. Zero nanos falls through to NANOSECONDS.
        if (TimeUnit.DAYS.convert(nanos, TimeUnit.NANOSECONDS) > 0)
            unit = TimeUnit.DAYS;
        else if (TimeUnit.HOURS.convert(nanos, TimeUnit.NANOSECONDS) > 0)
            unit = TimeUnit.HOURS;
        else if (TimeUnit.MINUTES.convert(nanos, TimeUnit.NANOSECONDS) > 0)
            unit = TimeUnit.MINUTES;
        else if (TimeUnit.SECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0)
            unit = TimeUnit.SECONDS;
        else if (TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0)
            unit = TimeUnit.MILLISECONDS;
        else if (TimeUnit.MICROSECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0)
            unit = TimeUnit.MICROSECONDS;
        else
            unit = TimeUnit.NANOSECONDS;
        // The value is divided as a double, so 90e9 ns divided by 60e9 ns per minute gives 1.5,
        // which prints with "min".
        final double value = (double) nanos / TimeUnit.NANOSECONDS.convert(1, unit);
        final String unitString;
        switch (unit) {
            case NANOSECONDS:
                unitString = "ns";
                break;
            case MICROSECONDS:
                unitString = "\u03bcs";
                break;
            case MILLISECONDS:
                unitString = "ms";
                break;
            case SECONDS:
                unitString = "s";
                break;
            case MINUTES:
                unitString = "min";
                break;
            case HOURS:
                unitString = "h";
                break;
            case DAYS:
                unitString = "d";
                break;
            default:
                // Unreachable, because the chain above picks only the seven units handled here.
                throw new AssertionError();
        }
        return NumberFormats.format(value) + " " + unitString;
    }
}
