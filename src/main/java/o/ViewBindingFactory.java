/*
 * Binds an inflated layout to typed views and supplies a default log level.
 * ViewBindingHolder.inflate inflates a fixed layout without attaching it to the parent. bind then
 * checks each required child by id in a fixed order. It either returns a holder with the root,
 * title and action views, or throws NullPointerException naming the first missing view's resource.
 * Static counters advance by additions written as bitwise expressions, and their parity chooses
 * between arms that mostly make the same lookups. As a Supplier, the outer class returns a new
 * DefaultLogLevel from each get.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ViewBindingFactory implements Supplier<LogLevel> {
    @Override
    public final LogLevel get() {
        return (LogLevel) new DefaultLogLevel();
    }

    public static final class ViewBindingHolder implements ViewBinding {
        // State mixed by the arithmetic in every method; its parity picks the branches taken.
        private static int branchState = 1;
        /**
         * Both counters start in 0..127 and are updated by adding small positive constants and
         * then taking the result modulo 128, so they stay in that range.
         */
        private static int branchCounter;
        public static final ViewBindingFactory INSTANCE = new ViewBindingFactory();
        public final ActionView actionView;
        private final RootLayout rootLayout;
        public final TitleView titleView;

        private ViewBindingHolder(RootLayout rootLayout2, TitleView titleView2, ActionView actionView2) {
            this.rootLayout = rootLayout2;
            this.titleView = titleView2;
            this.actionView = actionView2;
        }

        /**
         * Returns the root view recorded when bind built this holder.
         */
        public final RootLayout getRootLayout() {
            int i = branchCounter;
            int i2 = i & 89;
            // This reduces to branchCounter + 89, since doubling (a | b) and subtracting (a ^ b)
            // gives a + b. With the counter at 3 the result is 92, so branchState becomes 92.
            int i3 = (((i ^ 89) | i2) << 1) - ((i | 89) & ~i2);
            branchState = i3 % 128;
            int i4 = i3 % 2;
            RootLayout rootLayout2 = this.rootLayout;
            int i5 = branchCounter;
            // This reduces to branchCounter + 93, and the parity of that sum decides the branch
            // below.
            int i6 = ((i5 | 93) << 1) - (i5 ^ 93);
            branchState = i6 % 128;
            if (i6 % 2 == 0) {
                int i7 = 69 / 0;
            }
            return rootLayout2;
        }

        /**
         * attachToRoot is false, so the parent only supplies layout parameters. The root is handed
         * to bind, and bind's exception for a missing view propagates.
         */
        public static ViewBindingHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            int i = branchState;
            int i2 = (i | 115) << 1;
            int i3 = -(((~i) & 115) | (i & ~115));
            // This reduces to branchState + 115; for example, 1 becomes 116, which is then stored
            // modulo 128.
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            branchCounter = i4 % 128;
            int i5 = i4 % 2;
            ViewBindingHolder holder = bind(layoutInflater.inflate(2131558468, viewGroup, false));
            int i6 = branchCounter;
            int i7 = ((i6 | 24) << 1) - (i6 ^ 24);
            // (x & ~0) is x and (x | -1) is -1, so this is x - 1; with the line above, the total
            // is branchCounter + 23.
            int i8 = (i7 & ~0) + (i7 | 0xffffffff);
            branchState = i8 % 128;
            int i9 = i8 % 2;
            return holder;
        }

        /**
         * Checks the required children in order: a frame layout, the title view, a background
         * view, then two action views, and stops at the first one that is absent. Only the root,
         * the title and the first action view are kept; the others are checked for presence only.
         */
        private static ViewBindingHolder bind(View view) {
            int i = branchCounter;
            int i2 = (i | 55) << 1;
            int i3 = -(((~i) & 55) | (i & -56));
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            branchState = i4 % 128;
            int i5 = i4 % 2;
            // Starts as the frame layout's id, and each later failed check overwrites it, so the
            // exception names whichever view was missing.
            int i6 = 2131361918;
            // Each break from this labelled block falls through to the exception that names the id
            // in i6.
            missing: {
                if (((FrameLayout) ViewLookup.ViewUtils.findViewById(view, 2131361918)) != null) {
                    // branchState + 39; its parity picks between two arms that both look up the
                    // title view.
                    int i7 = branchState + 39;
                    branchCounter = i7 % 128;
                    TitleView titleView2;
                    if (i7 % 2 != 0) {
                        titleView2 = (TitleView) ViewLookup.ViewUtils.findViewById(view, 2131361928);
                        int length = ((Object[]) null).length;
                    } else {
                        titleView2 = (TitleView) ViewLookup.ViewUtils.findViewById(view, 2131361928);
                    }
                    if (titleView2 != null) {
                        int i8 = branchCounter;
                        int i9 = i8 & 123;
                        // Negating twice leaves (i8 ^ 123) | (i8 & 123), which is i8 | 123. The
                        // next line adds i8 & 123 to it, giving i8 + 123.
                        int i10 = -(-((i8 ^ 123) | i9));
                        int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
                        branchState = i11 % 128;
                        if (i11 % 2 == 0) {
                            BackgroundView backgroundView = (BackgroundView) ViewLookup.ViewUtils.findViewById(view, 2131362139);
                            ((ViewBindingHolder) null).hashCode();
                            if (backgroundView == null) {
                                i6 = 2131362139;
                                break missing;
                            }
                        } else if (((BackgroundView) ViewLookup.ViewUtils.findViewById(view, 2131362139)) == null) {
                            i6 = 2131362139;
                            break missing;
                        }
                        // The inflated view itself becomes the root, so a root of another type
                        // fails this cast with ClassCastException.
                        RootLayout rootLayout2 = (RootLayout) view;
                        ActionView actionView2 = (ActionView) ViewLookup.ViewUtils.findViewById(view, 2131362519);
                        int i12 = branchState;
                        int i13 = i12 & 61;
                        int i14 = ((i12 ^ 61) | i13) << 1;
                        int i15 = -((i12 | 61) & ~i13);
                        // The sum reduces to branchState + 61.
                        int i16 = (i14 & i15) + (i15 | i14);
                        branchCounter = i16 % 128;
                        int i17 = i16 % 2;
                        if (actionView2 != null) {
                            int i18 = branchState;
                            // AND plus OR equals the sum, so this is branchState + 107.
                            int i19 = (i18 & 108) + (i18 | 108) - 1;
                            branchCounter = i19 % 128;
                            if (i19 % 2 != 0) {
                                ActionView actionView3 = (ActionView) ViewLookup.ViewUtils.findViewById(view, 2131362520);
                                int length = ((Object[]) null).length;
                                if (actionView3 == null) {
                                    i6 = 2131362520;
                                    break missing;
                                }
                            } else if (((ActionView) ViewLookup.ViewUtils.findViewById(view, 2131362520)) == null) {
                                i6 = 2131362520;
                                break missing;
                            }
                            // Reached only after every one of the five lookups found its view.
                            ViewBindingHolder holder = new ViewBindingHolder(rootLayout2, titleView2, actionView2);
                            int i20 = branchState + 51;
                            branchCounter = i20 % 128;
                            int i21 = i20 % 2;
                            return holder;
                        } else {
                            i6 = 2131362519;
                        }
                    } else {
                        i6 = 2131361928;
                    }
                }
            }
            // getResourceName turns the recorded id into its full resource name for the message;
            // it throws Resources.NotFoundException if the id is unknown.
            throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(view.getResources().getResourceName(i6))));
        }
    }
}
