/*
 * A Runnable whose run method does nothing when it is called.
 */
package app;

public final class EmptyRunnable implements Runnable
{
    @Override
    public final void run() {
    }
}
