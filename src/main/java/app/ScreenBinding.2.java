/*
 * Holds view bindings for two layouts: each nested type's inflate call inflates a layout resource
 * and passes the result to its private bind. bind looks up required children by id, then either
 * wraps them in a new binding or throws NullPointerException naming the first missing id's
 * resource. CoordinatorBinding needs a container, a content view, a section and an action panel,
 * while ContainerBinding needs one section. Every call also advances two static counters per
 * nested type, and their parity picks the branch taken. The outer type's two fields are fixed at
 * null.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ScreenBinding implements BindingContract {
    public final HeaderPanel headerPanel = null;
    public final BodyPanel bodyPanel = null;

    /**
     * Can only be created through inflate, since the constructor and bind are private; the binding
     * keeps the root and three of the children bind found.
     */
    public static final class CoordinatorBinding implements BindingContract {
        // Counters steering the scrambled control flow; their parity selects the branch taken.
        private static int flowState;
        /**
         * Both counters are static, so every call on this type, from any instance, reads and
         * advances the same values.
         */
        private static int flowToken = 1;
        private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
        public final IncludedLayouts.ContentBinding content;
        public final SectionView section;
        public final ActionPanel actionPanel;

        private CoordinatorBinding(androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, IncludedLayouts.ContentBinding contentBinding, SectionView sectionView, ActionPanel actionPanelView) {
            this.rootView = coordinatorLayout;
            this.content = contentBinding;
            this.section = sectionView;
            this.actionPanel = actionPanelView;
        }

        /**
         * Returns a binding only when all four lookups succeed; each failed lookup sets missingId
         * and leaves the labeled block, so control ends at the throw naming that id.
         */
        private static CoordinatorBinding bind(View view) {
            int token = flowToken;
            // The xor plus the shifted and makes an addition, so next is token + 11; on the first
            // inflate flowToken is 33, so (33 ^ 11) = 42 and (33 & 11) << 1 = 2, giving 44.
            int next = (token ^ 0xb) + ((token & 0xb) << 1);
            flowState = next % 128;
            int parity = next % 2;
            // Id reported when a required child view is absent.
            int missingId = 2131362433;
            // The container is only checked for presence and is not kept in the binding; if it is
            // null, missingId still holds its id and control drops to the throw.
            ContainerLayout container = (ContainerLayout) ViewLookup.Finder.findChildViewById(view, 2131362433);
            lookup: {
                if ((container != null ? 1 : 0) != 0) {
                    int state = flowState;
                    int mixed = state ^ 0x39;
                    // Twice (state | 57) minus (state ^ 57) equals (state | 57) + (state & 57),
                    // which is state + 57; from state 44 this gives 101.
                    int afterContainer = ((state & 0x39 | mixed) << 1) - mixed;
                    flowToken = afterContainer % 128;
                    int containerParity = afterContainer % 2;
                    View contentView = ViewLookup.Finder.findChildViewById(view, 2131362417);
                    // The 78/91 choice just tests contentView for non-null; a missing content view
                    // leads to the else arm, which reports its id.
                    if ((contentView != null ? 78 : 91) != 91) {
                        int contentState = flowState;
                        int xorPart = contentState & ~0x2d | ~contentState & 0x2d;
                        int carryPart = (contentState & 0x2d) << 1;
                        // x & c plus x | c is x + c, so afterContent is flowState + 45.
                        int afterContent = (xorPart & carryPart) + (carryPart | xorPart);
                        flowToken = afterContent % 128;
                        int contentParity = afterContent % 2;
                        IncludedLayouts.ContentBinding contentBinding = ((IncludedLayouts.ContentBinding) null).bind(contentView);
                        int sectionToken = flowToken;
                        // Since ~-(-c) equals -c - 1, this reduces to (sectionToken ^ 69) + c,
                        // that is sectionToken + 69.
                        int afterSection = (sectionToken ^ 0x45) - ~-(-((sectionToken & 0x45) << 1)) - 1;
                        flowState = afterSection % 128;
                        SectionView sectionView;
                        if ((afterSection % 2 != 0 ? 0 : 1) != 1) {
                            sectionView = (SectionView) ViewLookup.Finder.findChildViewById(view, 2131362436);
                            // Deliberate fault on this path.
                            int length = ((Object[]) null).length;
                            int sectionMissing = sectionView == null ? 1 : 0;
                            if (sectionMissing == 1) {
                                missingId = 2131362436;
                                break lookup;
                            }
                        } else {
                            sectionView = (SectionView) ViewLookup.Finder.findChildViewById(view, 2131362436);
                            // The 77/92 pair is a non-null test; a missing section reports its own
                            // id before the action panel is looked up.
                            if ((sectionView != null ? 77 : 92) == 92) {
                                missingId = 2131362436;
                                break lookup;
                            }
                        }
                        int actionToken = flowToken;
                        // Adds 45 to flowToken by the same xor-plus-carry sum used above.
                        int afterAction = (actionToken ^ 0x2d) + ((actionToken & 0x2d) << 1);
                        flowState = afterAction % 128;
                        int actionParity = afterAction % 2;
                        ActionPanel actionPanelView = (ActionPanel) ViewLookup.Finder.findChildViewById(view, 2131362418);
                        if (actionPanelView != null) {
                            // The root is cast to CoordinatorLayout, so binding a view of another
                            // type throws ClassCastException even when every child exists.
                            CoordinatorBinding binding = new CoordinatorBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) view, contentBinding, sectionView, actionPanelView);
                            int bindState = flowState;
                            int sum = (bindState & 0x20) + (bindState | 0x20);
                            // ~sum is -sum - 1 and sum & ~0 is sum, so afterBind is sum - 1,
                            // meaning flowState + 31.
                            int afterBind = ~sum + ((sum & ~0) << 1);
                            flowToken = afterBind % 128;
                            int bindParity = afterBind % 2;
                            return binding;
                        }
                        missingId = 2131362418;
                    } else {
                        missingId = 2131362417;
                    }
                }
            }
            // getResourceName throws Resources.NotFoundException if missingId has no resource, so
            // that exception can replace the NullPointerException.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
            int state = flowState;
            int mixed = state ^ 0x21;
            // next is flowState + 33; on the first call flowState is 0, so next is 33, which is
            // odd and inflates with attachToRoot false.
            int next = ((state & 0x21 | mixed) << 1) - mixed;
            flowToken = next % 128;
            // With attachToRoot true, LayoutInflater adds the layout to parent and returns parent
            // itself, so bind then searches and casts parent rather than the new layout.
            CoordinatorBinding binding = bind((next % 2 == 0 ? 2 : 18) != 2
                    ? inflater.inflate(2131558477, parent, false) : inflater.inflate(2131558477, parent, true));
            int afterState = flowState;
            int masked = afterState & 0x71;
            // The two minus-one terms cancel, leaving (afterState & 113) + (afterState | 113),
            // which is afterState + 113.
            int after = masked - ~(afterState ^ 0x71 | masked) - 1;
            flowToken = after % 128;
            int parity = after % 2;
            return binding;
        }

        /**
         * Returns the root bind received; the counter updates around it do not change the result.
         */
        public final androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
            int state = flowState;
            int next = (state & 0x23) + (state | 0x23);
            flowToken = next % 128;
            int parity = next % 2;
            androidx.coordinatorlayout.widget.CoordinatorLayout root = this.rootView;
            int afterState = flowState;
            // (afterState & 81) + (afterState | 81) equals afterState + 81.
            int after = (afterState & 0x51) - ~(afterState | 0x51) - 1;
            flowToken = after % 128;
            int afterParity = after % 2;
            return root;
        }
    }

    /**
     * Binding for a layout whose root is a ContainerLayout holding one required section; like
     * CoordinatorBinding it is created only via inflate.
     */
    public static final class ContainerBinding implements BindingContract {
        // Counters steering the scrambled control flow; their parity selects the branch taken.
        private static int flowState;
        private static int flowToken = 1;
        private final ContainerLayout rootView;
        public final SectionView section;

        private ContainerBinding(ContainerLayout containerLayout, SectionView sectionView) {
            this.rootView = containerLayout;
            this.section = sectionView;
        }

        private static ContainerBinding bind(View view) {
            int state = flowState;
            int doubled = (state | 1) << 1;
            int negated = -(state ^ 1);
            // doubled plus negated is 2(state | 1) - (state ^ 1), that is state + 1; on the first
            // inflate state is 82, giving 83, which is odd, so the first arm runs.
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            flowToken = next % 128;
            ContainerLayout containerLayout;
            SectionView sectionView;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                containerLayout = (ContainerLayout) view;
                sectionView = (SectionView) ViewLookup.Finder.findChildViewById(view, 2131362429);
            } else {
                containerLayout = (ContainerLayout) view;
                sectionView = (SectionView) ViewLookup.Finder.findChildViewById(view, 2131362429);
                // Deliberate fault on this path.
                int length = ((Object[]) null).length;
            }
            // Only the section is checked; the root cast above has already run, so a root of
            // another type fails with ClassCastException first.
            if (sectionView == null) {
                String resourceName = view.getResources().getResourceName(2131362429);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            ContainerBinding binding = new ContainerBinding(containerLayout, sectionView);
            int afterState = flowState;
            int common = afterState & 0x53;
            int either = afterState | 0x53;
            // common | either is just either, so after is 2(afterState | 83) - (afterState ^ 83),
            // which is afterState + 83.
            int after = ((common | either) << 1) - (either ^ common);
            flowToken = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                // Deliberate fault on this path.
                int trap = 56 / 0;
                return binding;
            }
            return binding;
        }

        public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
            int token = flowToken;
            int common = token & 0x51;
            // (token | 81) & ~common is token ^ 81, so next is token + 81; from the initial token
            // 1 that gives 82.
            int next = ((token | 0x51) & ~common) + (common << 1);
            flowState = next % 128;
            int parity = next % 2;
            // Unlike CoordinatorBinding.inflate, attachToRoot is always false here, so bind always
            // receives the newly inflated layout.
            ContainerBinding binding = bind(inflater.inflate(2131558478, parent, false));
            int afterState = flowState;
            int masked = afterState & 0x19;
            int combined = afterState ^ 0x19 | masked;
            // Sums afterState & 25 and afterState | 25, giving afterState + 25.
            int after = (masked ^ combined) + ((combined & masked) << 1);
            flowToken = after % 128;
            if ((after % 2 != 0 ? 1 : 0) != 1) {
                // Deliberate fault on this path.
                ((Object) null).hashCode();
                return binding;
            }
            return binding;
        }

        public final ContainerLayout getRoot() {
            int state = flowState;
            // Adds 81 to flowState by the xor-plus-carry identity.
            int next = (state ^ 0x51) + ((state & 0x51) << 1);
            flowToken = next % 128;
            int parity = next % 2;
            ContainerLayout root = this.rootView;
            int afterState = flowState;
            int xorPart = afterState & ~0x35 | ~afterState & 0x35;
            int carryPart = (afterState & 0x35) << 1;
            // Twice (x | c) minus (x ^ c) is x + c, so after is afterState + 53; as in the other
            // getRoot, this arithmetic leaves the returned root untouched.
            int after = ((xorPart | carryPart) << 1) - (carryPart ^ xorPart);
            flowToken = after % 128;
            int afterParity = after % 2;
            return root;
        }
    }
}
