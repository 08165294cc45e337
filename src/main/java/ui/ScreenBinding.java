/*
 * Binds views of inflated layouts to typed fields so callers can reach child views without
 * repeated id lookups. Each nested binder's inflate creates a view tree from a fixed layout
 * resource and passes its root to bind. bind casts the root, looks up required children by id in a
 * fixed order, and either builds the binder or throws naming the first missing id. The outer class
 * only carries four references set once in its constructor.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Its fields are final and public and are set only through the private constructor.
 */
public final class ScreenBinding implements LayoutBinding {

    public final BackgroundPanel collapsedBackground;

    public final ExpandedSection expandedSection;

    public final RootContainer lifecycleObserver;

    public final BackgroundPanel stackedBackground;

    private ScreenBinding(
            BackgroundPanel collapsedBackground,
            ExpandedSection expandedSection,
            RootContainer lifecycleObserver,
            BackgroundPanel stackedBackground) {
        this.collapsedBackground = collapsedBackground;
        this.expandedSection = expandedSection;
        this.lifecycleObserver = lifecycleObserver;
        this.stackedBackground = stackedBackground;
    }

    /**
     * Wraps one inflated layout: a root cast to RootLayout plus an action panel, a coordinator, a
     * background panel and a progress bar found inside it.
     */
    public static final class ViewBinder implements LayoutBinding {
        // Counters that only steer the inserted control flow.
        private static int flowCounter = 1;
        /**
         * Both counters are static, so all ViewBinder calls share and update them, and each update
         * keeps them within 0 to 127 through the % 128.
         */
        private static int flowToken;

        public final ProgressBar progressBar;

        /**
         * Same object as contentView, since bind passes the root view for both.
         */
        private final RootLayout rootView;

        public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

        public final RootLayout contentView;

        public final BackgroundPanel background;

        public final ActionPanelView actionView;

        private ViewBinder(
                RootLayout rootView,
                RootLayout contentView,
                ActionPanelView actionView,
                androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
                BackgroundPanel background,
                ProgressBar progressBar) {
            this.rootView = rootView;
            this.contentView = contentView;
            this.actionView = actionView;
            this.coordinator = coordinator;
            this.background = background;
            this.progressBar = progressBar;
        }

        /**
         * Children are looked up in this order: action panel, coordinator, background, progress
         * bar. The first null lookup skips the remaining ones and ends in the exception at the
         * bottom.
         */
        private static ViewBinder bind(View view) {
            int step = flowToken + 0x31;
            flowCounter = step % 128;
            // Starts as the action panel's id, so a missing action panel needs no branch of its
            // own to report the right id.
            int missingId = 2131362303;
            RootLayout rootView;
            ActionPanelView actionView;
            if (step % 2 == 0) {
                rootView = (RootLayout) view;
                actionView = (ActionPanelView) ViewLookup.Finder.findChildViewById(view, 2131362303);
                int guard = 30 / 0;
            } else {
                rootView = (RootLayout) view;
                actionView = (ActionPanelView) ViewLookup.Finder.findChildViewById(view, 2131362303);
            }
            // If any lookup returns a view of another type, the cast throws ClassCastException
            // before this check is reached.
            if (actionView != null) {
                flowToken = (flowCounter + 0x67) % 128;
                androidx.coordinatorlayout.widget.CoordinatorLayout coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) ViewLookup.Finder.findChildViewById(view, 2131362310);
                if (coordinator != null) {
                    int step2 = flowCounter + 0x47;
                    flowToken = step2 % 128;
                    BackgroundPanel background;
                    if (step2 % 2 == 0) {
                        background = (BackgroundPanel) ViewLookup.Finder.findChildViewById(view, 2131362311);
                    } else {
                        background = (BackgroundPanel) ViewLookup.Finder.findChildViewById(view, 2131362311);
                        ((ViewBinder) null).baseHashCode();
                    }
                    if (background != null) {
                        flowCounter = (flowToken + 0x29) % 128;
                        ProgressBar progressBar = (ProgressBar) ViewLookup.Finder.findChildViewById(view, 2131362314);
                        flowToken = (flowCounter + 0x79) % 128;
                        if (progressBar != null) {
                            // rootView is passed for both the root and the content parameters.
                            ViewBinder viewbinder = new ViewBinder(rootView, rootView, actionView, coordinator, background, progressBar);
                            flowToken = (flowCounter + 0x5d) % 128;
                            return viewbinder;
                        }
                        // Reached only when the progress bar lookup returned null, so the error
                        // names that id. For example, a missing coordinator instead sets the
                        // coordinator's id and skips the background and progress bar lookups.
                        missingId = 2131362314;
                    } else {
                        missingId = 2131362311;
                    }
                } else {
                    missingId = 2131362310;
                }
            }
            // Resolves the numeric id to its resource name for the message, so the error names the
            // view rather than a number.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Inflates with attachToRoot false, so the returned tree is not added to viewGroup and the
         * caller must attach rootView itself.
         */
        public static ViewBinder inflate(LayoutInflater inflater, ViewGroup viewGroup) {
            flowToken = (flowCounter + 0x77) % 128;
            ViewBinder viewbinder = bind(inflater.inflate(2131558474, viewGroup, false));
            int step = flowCounter + 0x63;
            flowToken = step % 128;
            if (step % 2 == 0) {
                return viewbinder;
            }
            ((ViewBinder) null).baseHashCode();
            return viewbinder;
        }

        public final RootLayout getRootView() {
            int step = flowToken + 0x5d;
            flowCounter = step % 128;
            RootLayout root;
            if (step % 2 == 0) {
                root = this.rootView;
                int length = ((Object[]) null).length;
            } else {
                root = this.rootView;
            }
            int step2 = flowToken + 0x49;
            flowCounter = step2 % 128;
            if (step2 % 2 != 0) {
                return root;
            }
            int guard = 87 / 0;
            return root;
        }

        /**
         * Returns the identity-based hash from Object, ignoring any override further down.
         */
        private int baseHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps a second layout whose root is a ContentRootLayout, keeping the container and the item
     * list. The panel and coordinator are only checked for presence.
     */
    public static final class ContentBinder implements LayoutBinding {
        // Counters that only steer the inserted control flow.
        private static int flowCounter = 1;
        private static int flowToken;

        public final ContainerView container;

        public final ContentRootLayout receiver;

        public final ItemListView recycler;

        private ContentBinder(
                ContentRootLayout receiver,
                ContainerView container,
                ItemListView recycler) {
            this.receiver = receiver;
            this.container = container;
            this.recycler = recycler;
        }

        /**
         * Requires four children in order: a panel, a coordinator, the container and the item
         * list. Only the last two are stored. Any null sets missingId and falls through to the
         * exception.
         */
        private static ContentBinder bind(View view) {
            int step = flowToken + 0x6d;
            flowCounter = step % 128;
            // As in ViewBinder.bind, the starting value is the first lookup's id and covers the
            // case where the panel is absent.
            int missingId = 2131362434;
            ContentRootLayout rootView;
            View panelView;
            if (step % 2 == 0) {
                rootView = (ContentRootLayout) view;
                panelView = ViewLookup.Finder.findChildViewById(view, 2131362434);
                int guard = 61 / 0;
            } else {
                rootView = (ContentRootLayout) view;
                panelView = ViewLookup.Finder.findChildViewById(view, 2131362434);
            }
            // The panel is cast only for this null test. A found view of another type makes the
            // cast throw ClassCastException.
            if (((BackgroundPanel) panelView) != null) {
                flowToken = (flowCounter + 0x49) % 128;
                // The coordinator is required but not kept, so it gets no field.
                if (((androidx.coordinatorlayout.widget.CoordinatorLayout) ViewLookup.Finder.findChildViewById(view, 2131362435)) != null) {
                    int step2 = flowToken + 0x4f;
                    flowCounter = step2 % 128;
                    ContainerView container;
                    if (step2 % 2 == 0) {
                        container = (ContainerView) ViewLookup.Finder.findChildViewById(view, 2131362438);
                        ((ContentBinder) null).baseHashCode();
                    } else {
                        container = (ContainerView) ViewLookup.Finder.findChildViewById(view, 2131362438);
                    }
                    if (container != null) {
                        ItemListView recycler = (ItemListView) ViewLookup.Finder.findChildViewById(view, 2131362439);
                        if (recycler != null) {
                            // The root is stored as receiver, and no separate root-view field
                            // exists.
                            ContentBinder contentbinder = new ContentBinder(rootView, container, recycler);
                            flowToken = (flowCounter + 0x23) % 128;
                            return contentbinder;
                        }
                        missingId = 2131362439;
                    } else {
                        missingId = 2131362438;
                    }
                } else {
                    missingId = 2131362435;
                }
            }
            // Error path shared by every failed lookup. The message carries the resource name of
            // the id recorded above.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public static ContentBinder inflate(LayoutInflater inflater, ViewGroup viewGroup) {
            flowToken = (flowCounter + 0x2f) % 128;
            // Inflated detached and then attached explicitly on the next line, so viewGroup must
            // be non-null here, unlike in ViewBinder.inflate.
            View inflate = inflater.inflate(2131558475, viewGroup, false);
            // The view is added before bind runs, so if bind throws for a missing child, the
            // half-bound view stays attached to viewGroup.
            viewGroup.addView(inflate);
            ContentBinder contentbinder = bind(inflate);
            int step = flowToken + 0x65;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                int guard = 1 / 0;
            }
            return contentbinder;
        }

        /**
         * The cast to T is unchecked and erased, so the throwable is rethrown unchanged even if it
         * is a checked exception, without being declared. The RuntimeException return type lets a
         * caller write a throw statement around the call.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the Object identity hash, the same as ViewBinder's baseHashCode.
         */
        private int baseHashCode() {
            return super.hashCode();
        }
    }
}
