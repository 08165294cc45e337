/*
 * Wraps an inflated layout in binding objects: LayoutBinding keeps four views handed to its
 * constructor, and ViewFinder inflates a layout resource and checks that each required child is
 * present. ViewFinder.inflate inflates without attaching to the parent and passes the view to
 * bind. bind looks children up one at a time, in a fixed order, through the TypeReference helper.
 * It either returns a binding holding the root or throws, naming the first id that came back null.
 * Two static counters, flowCounter and flowState, are shared by every call on every instance. Each
 * step rewrites one from the other with bitwise arithmetic reduced modulo 128, and the parity of
 * the result picks between branches that look up the same id.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * Holds the root layout and three views supplied by the caller; the constructor only stores them
 * in the fields of the same names.
 */
public final class LayoutBinding implements setNavigationContentDescription {
    public final setStackedBackground backgroundView;
    public final setExpandedActionViewsExclusive actionView;
    public final getRequestId contentView;
    public final FakeAppLifecycleObserver rootLayout;

    public LayoutBinding(FakeAppLifecycleObserver rootLayout, setStackedBackground backgroundView,
            setExpandedActionViewsExclusive actionView, getRequestId contentView) {
        this.rootLayout = rootLayout;
        this.backgroundView = backgroundView;
        this.actionView = actionView;
        this.contentView = contentView;
    }

    /**
     * View binding for one layout. The counter arithmetic on the static state fields
     * and the deliberate faults on some branches come from the obfuscated original.
     */
    public static final class ViewFinder implements setNavigationContentDescription {
        /**
         * Static and unsynchronized, so all instances and threads share it with flowState;
         * starting from 0 and 1, each update adds a small positive amount and takes the result
         * modulo 128, keeping both counters within 0 to 127.
         */
        private static int flowCounter;
        private static int flowState = 1;
        public static final int[] viewAttributes = {2130903320,
                com.calmezo.camera.utils.R.attr.elevation, 2130903605, 2130903723, 2130904244, 2130904250};
        public static final int[] pairAttributes = {2130903151, 2130903152};
        private final FakeAppLifecycleObserver rootView;

        /**
         * Keeps only the root view; the child views that bind finds are passed in, but no field
         * holds them, so TypeReference() is the only accessor.
         */
        private ViewFinder(FakeAppLifecycleObserver rootView, setStackedBackground background,
                FakeAppLifecycleObserver root, setStackedBackground background1,
                setExpandedActionViewsExclusive action, setStackedBackground background2,
                setStackedBackground background3, setStackedBackground background4, SeekBar seekBar,
                setExpandedActionViewsExclusive action1, setExpandedActionViewsExclusive action2) {
            this.rootView = rootView;
        }

        // Looks up every required child view; throws with the id of the first one missing.
        private static ViewFinder bind(View view) {
            int step = flowCounter;
            // The three lines net to step + 0x65: lhs is step XOR 0x65, rhs is the doubled shared
            // bits, and XOR plus doubled AND rebuilds the sum; with flowCounter 0, flowState
            // becomes 101, which is odd, so the first branch runs.
            int lhs = step & ~0x65 | ~step & 0x65;
            int rhs = (step & 0x65) << 1;
            step = (lhs ^ rhs) + ((rhs & lhs) << 1);
            flowState = step % 128;
            // Preset to the first id so that a null first lookup skips the labeled block and
            // reports this id with no further assignment.
            int missingId = 2131361909;
            setStackedBackground background;
            // Both branches fetch the same id; the parity of the counter only decides which one
            // runs.
            if (step % 2 != 0) {
                background = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                        2131361909);
            } else {
                background = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                        2131361909);
                int length = ((Object[]) null).length;
            }
            step = flowState;
            // Computes flowState + 55: rhs is step XOR 0x37 and lhs is twice the common bits, so
            // 101 becomes 156, stored as 28.
            lhs = step & 0x37;
            rhs = (step | 0x37) & ~lhs;
            lhs = lhs << 1;
            step = (rhs ^ lhs) + ((rhs & lhs) << 1);
            flowCounter = step % 128;
            // Every failed lookup leaves this block with missingId holding the id that came back
            // null and falls through to the throw; only a complete set of views returns from
            // inside it.
            lookup: {
                if (background != null) {
                    step = flowCounter + 75;
                    flowState = step % 128;
                    // The inflated view itself is the root, cast directly; a view of another type
                    // fails with ClassCastException before any further lookup.
                    FakeAppLifecycleObserver root = (FakeAppLifecycleObserver) view;
                    setStackedBackground background1 = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                            2131362106);
                    step = flowCounter;
                    // Works out to flowCounter + 63, since twice the OR minus the XOR of step and
                    // 0x3f equals their sum.
                    lhs = step & 0x3f;
                    rhs = (step ^ 0x3f | lhs) << 1;
                    lhs = -(~lhs & (step | 0x3f));
                    step = (rhs & lhs) + (rhs | lhs);
                    flowState = step % 128;
                    if (background1 != null) {
                        step = flowCounter;
                        // AND plus OR of step and 0x4e equals step + 78, so with the trailing
                        // minus one this is flowCounter + 77.
                        step = (step & 0x4e) + (step | 0x4e) - 0 - 1;
                        flowState = step % 128;
                        setExpandedActionViewsExclusive action;
                        if (step % 2 == 0) {
                            action = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                    2131362160);
                            int trap = 73 / 0;
                        } else {
                            action = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                    2131362160);
                        }
                        if (action != null) {
                            // Adding 69 and removing one gives flowCounter + 68; the next line's
                            // NOT plus double yields one less, so flowState becomes flowCounter +
                            // 67 modulo 128.
                            step = flowCounter + 69 - 1;
                            step = ~step + ((step & ~0) << 1);
                            flowState = step % 128;
                            setStackedBackground background2;
                            // Both branches look up the same id, and in both a null result records
                            // it and leaves the block.
                            if (step % 2 != 0) {
                                background2 = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                        com.google.firebase.R.id.none);
                                if (background2 == null) {
                                    missingId = com.google.firebase.R.id.none;
                                    break lookup;
                                }
                            } else {
                                background2 = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                        com.google.firebase.R.id.none);
                                int length = ((Object[]) null).length;
                                if (background2 == null) {
                                    missingId = com.google.firebase.R.id.none;
                                    break lookup;
                                }
                            }
                            step = flowState;
                            // Equals flowState + 93, because XOR plus doubled AND is plain
                            // addition.
                            lhs = step ^ 0x5d;
                            rhs = (step & 0x5d) << 1;
                            step = (lhs ^ rhs) + ((rhs & lhs) << 1);
                            flowCounter = step % 128;
                            setStackedBackground background3 = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                    2131362285);
                            if (background3 != null) {
                                step = flowCounter;
                                // Reduces to flowCounter + 119: twice step OR 0x77, minus step XOR
                                // 0x77.
                                step = ((step ^ 0x77 | step & 0x77) << 1) - (step & ~0x77 | ~step & 0x77);
                                flowState = step % 128;
                                setStackedBackground background4 = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                        2131362369);
                                step = flowState;
                                // lhs and rhs sum to flowState + 67, and the next line rebuilds
                                // that sum from their OR and XOR; the parity of the result selects
                                // the branch, and both branches reject a null background4 the same
                                // way.
                                lhs = (step ^ 0x43 | step & 0x43) << 1;
                                rhs = -(step & ~0x43 | ~step & 0x43);
                                step = ((lhs | rhs) << 1) - (rhs ^ lhs);
                                flowCounter = step % 128;
                                if (step % 2 == 0) {
                                    if (background4 == null) {
                                        missingId = 2131362369;
                                        break lookup;
                                    }
                                } else {
                                    ((ViewFinder) null).hashCode();
                                    if (background4 == null) {
                                        missingId = 2131362369;
                                        break lookup;
                                    }
                                }
                                // The looked-up view is cast straight to SeekBar, so a view of
                                // another class under this id raises ClassCastException rather
                                // than the missing-view error.
                                SeekBar seekBar = (SeekBar) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                        2131362410);
                                step = flowCounter;
                                // lhs minus the NOT of (step OR 13) minus one equals AND plus OR,
                                // so flowState becomes flowCounter + 13.
                                lhs = step & 0xd;
                                step = lhs - ~(step ^ 0xd | lhs) - 1;
                                flowState = step % 128;
                                if (step % 2 != 0) {
                                    if (seekBar == null) {
                                        missingId = 2131362410;
                                        break lookup;
                                    }
                                } else {
                                    int length = ((Object[]) null).length;
                                    if (seekBar == null) {
                                        missingId = 2131362410;
                                        break lookup;
                                    }
                                }
                                setExpandedActionViewsExclusive action1 = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                        2131362528);
                                if (action1 != null) {
                                    step = flowCounter;
                                    // rhs is step OR 0x4d, so AND plus OR of lhs and rhs sums to
                                    // flowCounter + 77.
                                    lhs = step & 0x4d;
                                    rhs = step ^ 0x4d | lhs;
                                    step = (lhs & rhs) + (rhs | lhs);
                                    flowState = step % 128;
                                    setExpandedActionViewsExclusive action2;
                                    if (step % 2 == 0) {
                                        action2 = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                                2131362529);
                                        ((ViewFinder) null).hashCode();
                                    } else {
                                        action2 = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                                2131362529);
                                    }
                                    if (action2 != null) {
                                        // The root is passed twice, once as the binding's own root
                                        // and once as the layout root; the remaining arguments
                                        // follow lookup order.
                                        ViewFinder binding = new ViewFinder(root, background, root, background1, action,
                                                background2, background3, background4, seekBar, action1, action2);
                                        step = flowCounter;
                                        // Sets flowState to flowCounter + 25 modulo 128, via XOR
                                        // plus doubled AND.
                                        lhs = step ^ 0x19;
                                        rhs = (step & 0x19) << 1;
                                        step = (lhs & rhs) + (rhs | lhs);
                                        flowState = step % 128;
                                        if (step % 2 == 0) {
                                            int length = ((Object[]) null).length;
                                        }
                                        return binding;
                                    }
                                    missingId = 2131362529;
                                } else {
                                    missingId = 2131362528;
                                }
                            } else {
                                missingId = 2131362285;
                            }
                        } else {
                            missingId = 2131362160;
                        }
                    } else {
                        missingId = 2131362106;
                    }
                }
            }
            // Turns the numeric id into its package:type/name form for the message; an id unknown
            // to the resources would instead raise Resources.NotFoundException.
            String resourceName = view.getResources().getResourceName(missingId);
            // Thrown as NullPointerException carrying the resource name, so callers see which
            // child the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public static ViewFinder inflate(LayoutInflater inflater, ViewGroup parent) {
            int step = flowCounter;
            // Nets to flowCounter + 33: twice the OR, minus the XOR, of step and 0x21.
            int lhs = step & 0x21;
            int rhs = (step ^ 0x21 | lhs) << 1;
            lhs = -((step | 0x21) & ~lhs);
            step = (rhs ^ lhs) + ((lhs & rhs) << 1);
            flowState = step % 128;
            // Inflates with attachToRoot false, so parent, which may be null, only supplies layout
            // parameters, and the caller must add the returned root itself.
            ViewFinder binding = bind(inflater.inflate(2131558578, parent, false));
            step = flowState;
            // The same identity gives flowState + 61, stored into flowCounter only after the
            // binding is built, so a throw from bind leaves flowCounter unchanged here.
            step = ((step | 0x3d) << 1) - (step ^ 0x3d);
            flowCounter = step % 128;
            return binding;
        }

        /**
         * Returns the root view kept by the constructor; before that it sets flowCounter to
         * flowState + 95, and afterwards flowState to flowCounter + 49, both modulo 128.
         */
        public final FakeAppLifecycleObserver TypeReference() {
            int step = flowState;
            int lhs = step & 0x5f;
            int rhs = (step ^ 0x5f | lhs) << 1;
            lhs = -((step | 0x5f) & ~lhs);
            step = (rhs & lhs) + (lhs | rhs);
            flowCounter = step % 128;
            FakeAppLifecycleObserver root = this.rootView;
            if (step % 2 != 0) {
                int trap = 76 / 0;
            }
            step = flowCounter;
            step = (step ^ 0x31) + ((step & 0x31) << 1);
            flowState = step % 128;
            return root;
        }
    }
}
