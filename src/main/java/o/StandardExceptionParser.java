/*
 * Abstract base exposing a delay; an instance may keep a reference to a parent parser.
 */
package o;

public abstract class StandardExceptionParser {
    public abstract long getDelay();

    public StandardExceptionParser(StandardExceptionParser exceptionParser) {
        this.parent = exceptionParser;
    }

    public StandardExceptionParser() {
    }

    private StandardExceptionParser parent;
}
