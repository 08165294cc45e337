/*
 * Android interpolator whose subclasses must also return a float from getValue.
 */
package o;

import android.view.animation.Interpolator;

public abstract class ValueInterpolator implements Interpolator {
    public abstract float getValue();
}
