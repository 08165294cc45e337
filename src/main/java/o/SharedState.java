/*
 * Public static char and int fields plus a LOCK object; there are no methods.
 */
package o;

public final class SharedState {
    public static char keyChar;
    public static int position;
    public static int count;
    public static int index;
    public static char seedChar;
    public static int length;
    public static int state;
    public static final Object LOCK = new Object();
}
