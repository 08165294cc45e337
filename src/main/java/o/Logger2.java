/*
 * Abstract logger taking a level with a plain message or a format plus arguments.
 */
package o;

public abstract class Logger2 {
    public abstract void log(Level level, String message);

    public abstract void log(Level level, String format, Object... args);

    public enum Level {
                DEBUG,
                INFO,
                WARNING,
                ERROR,
    }
}
