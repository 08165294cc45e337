/*
 * Touch listener that hands every MotionEvent to a stored handler and returns its boolean, which
 * Android takes as whether the touch was consumed.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class Credential$Builder implements View.OnTouchListener {
    private setIntegerInternal touchHandler;

    public Credential$Builder(setIntegerInternal setIntegerInternal) {
        touchHandler = setIntegerInternal;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return touchHandler.getComponentType(motionEvent);
    }
}
