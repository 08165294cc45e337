/*
 * Supplies executors and a view binding for an inflated container layout. get builds a new
 * single-thread executor wrapped in ExecutorWrapper on each call, so separate calls never share a
 * worker thread. ContainerBinding either inflates the layout and binds it or binds an existing
 * view, looking up required children by ID and throwing a NullPointerException that names the
 * first one missing. Its static counters are shared by all calls and advanced on every path, and
 * their kept parity leaves the throwing branches untaken.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutorProvider implements InstanceProvider<Executor> {
    @Override // o.InstanceProvider
    public final Executor get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }

    public static final class ContainerBinding implements LayoutBinding {
        // Obfuscation counters: typeCounter stays even and hashCounter stays odd,
        // so the branches that throw on the other parity are never taken.
        private static int hashCounter = 1;
        private static int typeCounter;
        static final BackgroundExecutorProvider INSTANCE = new BackgroundExecutorProvider();
        public final IncludedViews.Binding includedBinding;
        private final ContainerRootView rootView;
        public final PanelView panelView;
        public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

        /**
         * Checks the children in a fixed order: the included layout, the section view, the panel,
         * then the coordinator layout. missingId starts at the included layout's ID and is
         * switched to the ID of whichever later lookup returns null, so the message names the
         * first absent view. The root is cast to ContainerRootView, so a root of another type
         * fails with ClassCastException instead.
         */
        private static ContainerBinding bind(View view) {
            int i = typeCounter + 45;
            hashCounter = i % 128;
            int missingId = 2131361980;
            View includedView = ViewLookup.Finder.findById(view, 2131361980);
            if (includedView != null) {
                int i3 = hashCounter + 47;
                typeCounter = i3 % 128;
                // The included layout is bound before the later lookups, so a failure inside its
                // own binding surfaces before any check here.
                IncludedViews.Binding includedBinding = IncludedViews.Binding.bind(includedView);
                // The section view only has to exist; the binding does not keep it.
                SectionView sectionView = (SectionView) ViewLookup.Finder.findById(view, 2131361985);
                // hashCounter is odd here and 47 is odd, so i3 is even and this throw is skipped;
                // the later parity checks work the same way.
                if (i3 % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                if (sectionView != null) {
                    int i7 = hashCounter + 107;
                    typeCounter = i7 % 128;
                    PanelView panelView = (PanelView) ViewLookup.Finder.findById(view, 2131361986);
                    int i9 = typeCounter + 61;
                    hashCounter = i9 % 128;
                    if (i9 % 2 == 0) {
                        throw new NullPointerException();
                    }
                    if (panelView != null) {
                        int i11 = typeCounter + 57;
                        hashCounter = i11 % 128;
                        androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) ViewLookup.Finder.findById(view, 2131361987);
                        if (i11 % 2 == 0) {
                            throw new NullPointerException();
                        }
                        int i13 = hashCounter + 91;
                        typeCounter = i13 % 128;
                        if (coordinatorLayout != null) {
                            ContainerBinding containerBinding = new ContainerBinding((ContainerRootView) view, includedBinding, panelView, coordinatorLayout);
                            int i17 = hashCounter + 13;
                            typeCounter = i17 % 128;
                            if (i17 % 2 != 0) {
                                throw new ArithmeticException("/ by zero");
                            }
                            return containerBinding;
                        }
                        missingId = 2131361987;
                    } else {
                        missingId = 2131361986;
                    }
                } else {
                    missingId = 2131361985;
                }
            }
            // getResourceName turns the numeric ID into its resource name for the message; Android
            // throws Resources.NotFoundException if the ID has no name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * With hashCounter odd, i is even and the inflater is told not to attach, e.g. hashCounter
         * 1 gives i 116. The view is added to viewGroup only when attachToParent is true, so
         * viewGroup must be non-null then; the inflated root then goes to bind.
         */
        public static ContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
            int i = hashCounter + 115;
            typeCounter = i % 128;
            View inflate;
            if (i % 2 != 0) {
                inflate = layoutInflater.inflate(2131558463, viewGroup, true);
            } else {
                inflate = layoutInflater.inflate(2131558463, viewGroup, false);
            }
            if (attachToParent) {
                viewGroup.addView(inflate);
                int i5 = hashCounter + 21;
                typeCounter = i5 % 128;
            }
            ContainerBinding containerBinding = bind(inflate);
            int i3 = hashCounter + 81;
            typeCounter = i3 % 128;
            if (i3 % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
            return containerBinding;
        }

        private ContainerBinding(ContainerRootView rootView, IncludedViews.Binding includedBinding, PanelView panelView, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout) {
            this.rootView = rootView;
            this.includedBinding = includedBinding;
            this.panelView = panelView;
            this.coordinatorLayout = coordinatorLayout;
        }

        /**
         * Returns the root given at construction; the counter updates do not change the result.
         */
        public final ContainerRootView getRoot() {
            int i = typeCounter + 55;
            hashCounter = i % 128;
            ContainerRootView root = this.rootView;
            int i2 = hashCounter + 111;
            typeCounter = i2 % 128;
            return root;
        }
    }
}
