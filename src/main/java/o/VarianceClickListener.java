/*
 * Keeps a listener, an id and a target from construction and passes all three to
 * trackViews.ViewClickHandler.handleClick on each click. Two static counters shared by every
 * instance are stepped around that call, and their parity picks a branch.
 */
package o;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

public final class VarianceClickListener implements View.OnClickListener {
    private static int stateA = 0;
    private static int stateB = 1;
    private trackViews.ViewClickHandler listener;
    private int viewId;
    private trackViews.ViewClickHandler.Target viewTracker;

    /**
     * Maps each Variance constant to the ProjectionKind of the same meaning; any other value
     * throws NoWhenBranchMatchedException.
     */
    public static final ProjectionKind toProjectionKind(Variance variance) {
        switch (variance) {
            case INVARIANT:
                return ProjectionKind.INV;
            case IN_VARIANCE:
                return ProjectionKind.IN;
            case OUT_VARIANCE:
                return ProjectionKind.OUT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public VarianceClickListener(trackViews.ViewClickHandler varianceListener, int varianceID, trackViews.ViewClickHandler.Target varianceView) {
        this.listener = varianceListener;
        this.viewId = varianceID;
        this.viewTracker = varianceView;
    }

    @Override
    public final void onClick(View view) {
        // Counter update; an odd value faults right after the click is handled.
        int i = stateB;
        // (i & 109) + (i | 109) equals i + 109, so stateB at its initial 1 gives 110.
        int i2 = (i & 109) + (i | 109);
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            trackViews.ViewClickHandler.handleClick(this.listener, this.viewId, this.viewTracker);
        } else {
            trackViews.ViewClickHandler.handleClick(this.listener, this.viewId, this.viewTracker);
            ((Object) null).hashCode();
        }
        // Second counter update; an even value faults before returning.
        int i3 = stateA;
        int i4 = (i3 & 18) + (i3 | 18);
        // ~x + (x << 1) equals x - 1, so i5 is stateA + 17; stateA 110 gives 127.
        int i5 = ~i4 + ((i4 & ~0) << 1);
        stateB = i5 % 128;
        if (i5 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
