/*
 * Lists five backpressure strategy constants; the enum adds no fields or methods.
 */
package o;

public enum BackpressureStrategy {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST;

}
