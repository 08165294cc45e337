/*
 * Models a version number that is checked against 1.6.0, either strictly or loosely depending on a
 * flag. It also holds a nested click listener that passes a view click and its position to a
 * mediation listener.
 */
package o;

import android.view.View;

import java.util.Arrays;

public final class SdkVersion extends VersionArray {
    public static final SdkVersion VERSION_1_6_0;
    private final boolean strict;

    static {
        VERSION_1_6_0 = new SdkVersion(1, 6, 0);
        new SdkVersion();
    }

    /**
     * Copies the array so later changes by the caller do not alter this version. A null array
     * throws NullPointerException at increments.length.
     */
    public SdkVersion(int[] increments, boolean snapshot) {
        super(Arrays.copyOf(increments, increments.length));
        this.strict = snapshot;
    }

    public SdkVersion(int... version) {
        this(version, false);
    }

    public final boolean isCompatible() {
        boolean z = false;
        // A version with major 1 and minor 0 is rejected in both modes.
        if (this.major != 1 || this.minor != 0) {
            boolean compatible;
            if (this.strict) {
                // Strict mode leaves the whole comparison to isAtLeast.
                compatible = isAtLeast(VERSION_1_6_0);
            } else {
                // Loose mode accepts major 1 with minor up to 7, whatever the patch part: 1.7
                // passes, while 1.8 and 2.0 fail.
                compatible = this.major == VERSION_1_6_0.major ? this.minor <= VERSION_1_6_0.minor + 1 : false;
            }
            if (compatible) {
                z = true;
            }
        }
        return z;
    }

    public static final class ClickHandler implements View.OnClickListener {
        private static int clickSeed;
        private static int clickState = 1;
        private MediationAdapter.Listener listener;
        private int position;

        private ClickHandler() {}

        public ClickHandler(MediationAdapter.Listener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            int next = clickSeed + 51;
            clickState = next % 128;
            // Forwards the stored listener and position; handlers built with the private
            // constructor pass a null listener.
            MediationAdapter.Listener.handleClick(listener, position);
            if (next % 2 == 0) {
                // clickSeed is never written, so next is always odd and this is not reached
                ((ClickHandler) null).superHashCode();
            }
            clickState = (clickSeed + 61) % 128;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
