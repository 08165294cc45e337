/*
 * Groups three mutable static int fields and one static lock object.
 */
package app;

public final class SharedState {
    public static int state;
    public static int offset;
    public static int seed;
    public static final Object lock = new Object();
}
