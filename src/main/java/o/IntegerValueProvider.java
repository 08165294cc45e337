/*
 * Supplies a shared Integer value and binds an inflated layout to a holder of its views. get
 * returns the static IntegerValues.value. ViewHolder.inflate inflates the layout without attaching
 * it and passes the root to bind. bind requires three child views to exist before it builds the
 * holder. The root view serves as both the holder's root and its container, and only the headline
 * child is kept.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class IntegerValueProvider implements ValueProvider<Integer> {
    @Override
    public final Object get() {
        return IntegerValues.value;
    }

    public static final class ViewHolder implements LayoutBinding {
        /**
         * The provider has no fields, so one shared instance serves every caller.
         */
        public static final IntegerValueProvider INSTANCE = new IntegerValueProvider();
        private final RootLayoutView observerView;
        public final RootLayoutView containerView;
        public final HeadlineView headline;

        private ViewHolder(RootLayoutView rootView, RootLayoutView containerView, HeadlineView headline) {
            this.observerView = rootView;
            this.containerView = containerView;
            this.headline = headline;
        }

        public final RootLayoutView getRoot() {
            return this.observerView;
        }

        public static ViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
            // Passing false leaves attaching the root to the caller; the parent only supplies
            // layout parameters.
            return bind(inflater.inflate(2131558465, parent, false));
        }

        private static ViewHolder bind(View rootView) {
            RootLayoutView root = (RootLayoutView) rootView;
            // Resource id of the first required child that is missing.
            int missingId = 2131362074;
            HeadlineView headline = (HeadlineView) ViewFinder.Lookup.findViewById(rootView, 2131362074);
            if (headline != null) {
                // Each child that is found moves missingId on to the next lookup, so the exception
                // names the first absent child.
                missingId = 2131362348;
                LayoutChildView childView = (LayoutChildView) ViewFinder.Lookup.findViewById(rootView, 2131362348);
                if (childView != null) {
                    missingId = 2131362350;
                    androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) ViewFinder.Lookup.findViewById(rootView, 2131362350);
                    if (coordinatorLayout != null) {
                        return new ViewHolder(root, root, headline);
                    }
                }
            }
            // getResourceName turns the numeric id into a readable name for the message.
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
