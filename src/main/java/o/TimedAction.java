/*
 * Callback base whose perform receives a millisecond value and does nothing by default.
 */
package o;

public abstract class TimedAction {
    public void perform(long millis) {
    }
}
