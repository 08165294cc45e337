/*
 * Binds an inflated item layout to typed fields. The root view is cast to TargetView, and each
 * required child is found by resource id. inflate creates the view tree from a layout resource
 * without attaching it, and then hands it to bind. bind looks up the children in a fixed order and
 * throws a NullPointerException naming the first id it can't find. ChildBinding works the same way
 * for a different tree with three required children. Constants is a separate holder of int values
 * and int arrays, and neither binding reads it.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ItemBinding implements setNavigationContentDescription {
    /**
     * The child found under id 2131361993. It is exposed as a public field, while the root is
     * reached through getTargetView.
     */
    public final ChildView child;
    /**
     * The root view of the bound tree itself, not a child of it.
     */
    private final TargetView target;

    /**
     * Binding for a tree whose root is a TargetView and which has three required children. Only
     * the window_id child is kept. The left_window and right_window children are checked for
     * presence and then dropped.
     */
    public static final class ChildBinding implements setNavigationContentDescription {
        public final ChildView child;
        public final TargetView target;

        private ChildBinding(TargetView target, ChildView child) {
            this.target = target;
            this.child = child;
        }

        /**
         * Looks up left_window, then right_window, then window_id, and stops at the first one that
         * is missing. If a found view isn't of the cast type, the cast throws ClassCastException
         * instead of returning null.
         */
        public static ChildBinding bind(View view) {
            // The root must itself be a TargetView; the cast throws otherwise, before any child
            // lookup happens.
            TargetView targetView = (TargetView) view;
            ChildView childView = (ChildView) ViewLookup.ViewFinder.findRequiredView(view, R.id.left_window);
            if (childView != null) {
                // This reference is only tested for null and is never stored in the binding.
                SiblingView siblingView = (SiblingView) ViewLookup.ViewFinder.findRequiredView(view, R.id.right_window);
                if (siblingView != null) {
                    ChildView childView2 = (ChildView) ViewLookup.ViewFinder.findRequiredView(view, R.id.window_id);
                    if (childView2 != null) {
                        return new ChildBinding(targetView, childView2);
                    }
                    // Each throw names the id whose check failed. For example, if left_window and
                    // right_window are present but window_id is missing, the message ends with the
                    // resource name of window_id.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.window_id)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.right_window)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.left_window)));
        }
    }

    public static final class Constants {
        public static final int ATTR_0 = 0;
        public static final int ATTR_1 = 1;
        public static final int ATTR_10 = 7;
        public static final int ATTR_11 = 8;
        public static final int ATTR_12 = 12;
        public static final int ATTR_13 = 10;
        public static final int ATTR_14 = 13;
        public static final int ATTR_15 = 14;
        public static final int ATTR_16 = 11;
        public static final int ATTR_17 = 15;
        public static final int ATTR_18 = 5;
        public static final int ATTR_19 = 3;
        public static final int ATTR_2 = 3;
        public static final int ATTR_20 = 4;
        public static final int ATTR_21 = 5;
        public static final int ATTR_22 = 2;
        public static final int ATTR_23 = 7;
        public static final int ATTR_24 = 4;
        public static final int ATTR_25 = 6;
        public static final int ATTR_26 = 3;
        public static final int ATTR_27 = 5;
        public static final int ATTR_28 = 8;
        public static final int ATTR_29 = 0;
        public static final int ATTR_3 = 3;
        public static final int ATTR_30 = 2;
        public static final int ATTR_31 = 12;
        public static final int ATTR_32 = 2;
        public static final int ATTR_33 = 10;
        public static final int ATTR_34 = 1;
        public static final int ATTR_35 = 3;
        public static final int ATTR_36 = 11;
        public static final int ATTR_37 = 9;
        public static final int ATTR_38 = 17;
        public static final int ATTR_39 = 16;
        public static final int ATTR_4 = 1;
        public static final int ATTR_40 = 13;
        public static final int ATTR_41 = 4;
        public static final int ATTR_42 = 14;
        public static final int ATTR_43 = 15;
        public static final int ATTR_44 = 0;
        public static final int ATTR_45 = 1;
        public static final int ATTR_46 = 0;
        public static final int ATTR_47 = 19;
        public static final int ATTR_48 = 1;
        public static final int ATTR_49 = 18;
        public static final int ATTR_5 = 2;
        public static final int ATTR_50 = 2;
        public static final int ATTR_51 = 3;
        public static final int ATTR_52 = 4;
        public static final int ATTR_53 = 5;
        public static final int ATTR_54 = 6;
        public static final int ATTR_55 = 8;
        public static final int ATTR_56 = 9;
        public static final int ATTR_57 = 7;
        public static final int ATTR_58 = 10;
        public static final int ATTR_59 = 3;
        public static final int ATTR_6 = 0;
        public static final int ATTR_60 = 1;
        public static final int ATTR_61 = 2;
        public static final int ATTR_62 = 0;
        public static final int ATTR_63 = 6;
        public static final int ATTR_64 = 0;
        public static final int ATTR_65 = 2;
        public static final int ATTR_66 = 4;
        public static final int ATTR_67 = 1;
        public static final int ATTR_68 = 3;
        public static final int ATTR_69 = 0;
        public static final int ATTR_7 = 1;
        public static final int ATTR_70 = 7;
        public static final int ATTR_71 = 6;
        public static final int ATTR_72 = 5;
        public static final int ATTR_73 = 4;
        public static final int ATTR_74 = 2;
        public static final int ATTR_75 = 1;
        public static final int ATTR_76 = 4;
        public static final int ATTR_8 = 9;
        public static final int ATTR_9 = 6;
        public static final int[] ATTRS_0 = {2130903091, 2130903629, 2130903927, 2130904199, 2130904312};
        public static final int[] ATTRS_1 = {2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484};
        public static final int[] ATTRS_2 = {2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519};
        public static final int[] ATTRS_3 = {2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584};
        public static final int[] ATTRS_4 = {2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712};
        public static final int[] ATTRS_5 = {2130903130, 2130904090, 2130904161, 2130904164};
        public static final int[] ATTRS_6 = {2130903973, 2130903974, 2130903975, 2130903976, 2130903977, 2130903978, 2130903979, 2130903980};
        public static final int[] ATTRS_7 = {2130904165, 2130904166, 2130904167, 2130904168, 2130904169};
        public static final int[] ATTRS_8 = {2130904183, 2130904184};
        public static final int ImageStore = 0;
    }

    /**
     * Private, so instances come only from bind after every required child has been found.
     */
    private ItemBinding(TargetView target, ChildView child) {
        this.target = target;
        this.child = child;
    }

    /**
     * Passing false keeps the new view detached, so the caller decides when to add it. viewGroup
     * only supplies layout parameters for the root.
     */
    public static ItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return bind(layoutInflater.inflate(2131558438, viewGroup, false));
    }

    /**
     * Returns the root view that bind cast and stored.
     */
    public final TargetView getTargetView() {
        return this.target;
    }

    /**
     * Uses one variable, i, to hold the id to report, so a single throw covers both failed
     * lookups.
     */
    private static ItemBinding bind(View view) {
        TargetView targetView = (TargetView) view;
        ChildView childView = (ChildView) ViewLookup.ViewFinder.findRequiredView(view, 2131361993);
        // Starts as the first id, so a miss on the first lookup reports it.
        int i = 2131361993;
        if (childView != null) {
            // The second child is required but not kept; it is only tested for null.
            BodyView bodyView = (BodyView) ViewLookup.ViewFinder.findRequiredView(view, 2131362348);
            if (bodyView != null) {
                return new ItemBinding(targetView, childView);
            }
            // Reached only when the first child was found and the second was not. For example, i
            // becomes 2131362348 and the message names that resource.
            i = 2131362348;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
