/*
 * Abstract base whose subclasses supply a name, size, timeout, byte data and two flags.
 */
package o;

public abstract class SmsRetriever {
    abstract long getTimeoutMillis();

    public abstract String getName();

    abstract int getSize();

    abstract boolean isEnabled();

    abstract boolean isValid();

    SmsRetriever() {
    }

    abstract byte[] getData();
}
