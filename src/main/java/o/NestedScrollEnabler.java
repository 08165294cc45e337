/*
 * A Runnable that turns on nested scrolling for its captured view each time it runs.
 */
package o;

import android.view.View;

final class NestedScrollEnabler implements Runnable {
    final View view;

    NestedScrollEnabler(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setNestedScrollingEnabled(true);
    }
}
