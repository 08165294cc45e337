/*
 * Turns an inflated layout into typed references to its child views. Binding.inflate inflates one
 * layout resource and hands the root to bind. bind casts the root to RootLayout and then looks up
 * eleven children by id in a fixed order. The first child that is not found ends the lookup, and
 * its resource name is reported in a NullPointerException. Every Binding method also advances two
 * static counters, state and bindCounter, by small constant steps, and the parity of those
 * counters picks the branch for several lookups. ScreenBinding itself only holds three views given
 * to its constructor.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain holder: the constructor stores its three arguments unchanged in public final fields and
 * does no null checks.
 */
public final class ScreenBinding implements LayoutBinding {
    public final InfoView adInfo;
    public final ItemView backgroundHolder;
    public final RootLayout observer;

    public ScreenBinding(InfoView adInfo, ItemView backgroundHolder, RootLayout observer) {
        this.adInfo = adInfo;
        this.backgroundHolder = backgroundHolder;
        this.observer = observer;
    }

    /**
     * Holds the root and the eleven children found by bind. The constructor and bind are private,
     * so inflate is the only public way to get an instance.
     */
    public static final class Binding implements LayoutBinding {
        // Rolling counters mixed on every call; their parity selects between equivalent branches.
        private static int state = 1;
        /**
         * Starts at 0. Like state, it is only reassigned to value % 128 of a non-negative counter
         * plus a constant below 128, so both counters stay in 0..127 and no step overflows.
         */
        private static int bindCounter = 0;
        /**
         * Same object as observer, since both come from casting the inflated root; getRoot returns
         * it.
         */
        private final RootLayout rootView;
        public final PrimaryView primary;
        public final androidx.coordinatorlayout.widget.CoordinatorLayout container;
        public final ReceiverView receiver;
        public final ItemView background;
        public final androidx.coordinatorlayout.widget.CoordinatorLayout layout;
        public final RootLayout observer;
        public final ItemView secondary;
        public final ItemView tertiary;
        public final ItemView quaternary;
        public final ItemView quinary;
        public final ItemView senary;
        public final ItemView septenary;

        /**
         * Stores its arguments in order without checks. bind calls it only after every child
         * lookup has returned non-null.
         */
        private Binding(
                RootLayout rootView,
                PrimaryView primary, androidx.coordinatorlayout.widget.CoordinatorLayout container,
                ReceiverView receiver,
                ItemView background, androidx.coordinatorlayout.widget.CoordinatorLayout layout, RootLayout observer,
                ItemView secondary, ItemView tertiary,
                ItemView quaternary, ItemView quinary,
                ItemView senary, ItemView septenary) {
            this.rootView = rootView;
            this.primary = primary;
            this.container = container;
            this.receiver = receiver;
            this.background = background;
            this.layout = layout;
            this.observer = observer;
            this.secondary = secondary;
            this.tertiary = tertiary;
            this.quaternary = quaternary;
            this.quinary = quinary;
            this.senary = senary;
            this.septenary = septenary;
        }

        /**
         * attachToRoot is false, so parent only supplies layout parameters and the caller must add
         * getRoot() to a parent itself. A missing required child surfaces here as bind's
         * NullPointerException.
         */
        public static Binding inflate(LayoutInflater inflater, ViewGroup parent) {
            int entrySeed = bindCounter;
            // (a | b) * 2 - (a ^ b) equals a + b, so this is bindCounter + 0x22 - 1. With
            // bindCounter 0 it gives 33, and state becomes 33.
            int entryNext = ((entrySeed | 0x22) << 1) - (entrySeed ^ 0x22) - 1;
            state = entryNext % 128;
            int entryParity = entryNext % 2;
            Binding bind = bind(inflater.inflate(2131558473, parent, false));
            int exitSeed = bindCounter;
            // Equals bindCounter + 0x29, read after bind has moved the counters. For example,
            // bindCounter 7 gives 48.
            int exitNext = (exitSeed ^ 0x29) + ((exitSeed & 0x29) << 1);
            state = exitNext % 128;
            if ((exitNext % 2 == 0 ? 0 : 1) != 0) {
                return bind;
            }
            int trap = 99 / 0;
            return bind;
        }

        /**
         * Resolves children in a fixed order and returns a Binding only when all are found. Each
         * failure leaves the labelled block with missingId holding the id that came back null,
         * then falls through to the throw at the end.
         */
        private static Binding bind(View view) {
            int entrySeed = bindCounter;
            int entryLow = entrySeed & 0x41;
            // entryHigh is bindCounter | 0x41, and (low & high) + (high | low) reduces to low +
            // high, which is bindCounter + 0x41. From 0 this gives 65, which is odd, so
            // entryBranch is 46.
            int entryHigh = -(-(entrySeed ^ 0x41 | entryLow));
            int entryNext = (entryLow & entryHigh) + (entryHigh | entryLow);
            state = entryNext % 128;
            int entryBranch = entryNext % 2 == 0 ? 31 : 46;
            // id reported when a required child view is absent
            int missingId = 2131362092;
            // missingId already holds this first child's id, so a null result here needs no
            // assignment. The block is skipped and this id is reported.
            PrimaryView rippleDrawableCompat;
            if (entryBranch != 31) {
                rippleDrawableCompat = (PrimaryView) ViewLookup.Finder.findChildViewById(view, 2131362092);
            } else {
                rippleDrawableCompat = (PrimaryView) ViewLookup.Finder.findChildViewById(view, 2131362092);
                ((Object) null).hashCode();
            }
            // The xor/or/shift combination equals bindCounter + 0x27; only state changes here.
            int primarySeed = bindCounter;
            int primaryXor = primarySeed ^ 0x27;
            int primaryShift = -(-((primarySeed & 0x27) << 1));
            int primaryNext = ((primaryXor | primaryShift) << 1) - (primaryShift ^ primaryXor);
            state = primaryNext % 128;
            int primaryParity = primaryNext % 2;
            // Holds the receiver's id until the receiver is found, then is overwritten with the
            // layout child's id. Both the receiver failure and the layout failure read it, so that
            // overwrite must stay between those two checks.
            int pendingId = 2131362333;
            // Every break lookup lands at the throw below. The block also ends normally, without a
            // break, for a null first child, receiver, bulkCover, gravitySensorView or
            // triggerView; in those cases missingId was set beforehand or by the matching else
            // branch.
            lookup: {
                if ((rippleDrawableCompat != null ? 1 : 0) != 0) {
                    int containerSeed = bindCounter;
                    // Equals bindCounter + 0x45.
                    int containerNext = ((containerSeed | 0x45) << 1) - (containerSeed ^ 0x45);
                    state = containerNext % 128;
                    androidx.coordinatorlayout.widget.CoordinatorLayout homeNavHost;
                    if ((containerNext % 2 == 0 ? 0 : 1) != 0) {
                        homeNavHost = (androidx.coordinatorlayout.widget.CoordinatorLayout) ViewLookup.Finder.findChildViewById(view, 2131362093);
                        if ((homeNavHost != null ? 4 : 23) == 23) {
                            missingId = 2131362093;
                            break lookup;
                        }
                    } else {
                        homeNavHost = (androidx.coordinatorlayout.widget.CoordinatorLayout) ViewLookup.Finder.findChildViewById(view, 2131362093);
                        int length = ((Object[]) null).length;
                        int containerBranch = homeNavHost != null ? 29 : 86;
                        if (containerBranch != 29) {
                            missingId = 2131362093;
                            break lookup;
                        }
                    }
                    int receiverSeed = bindCounter;
                    // The right-hand term is bindCounter ^ 0x69 written out with masks, so the sum
                    // is bindCounter + 0x69.
                    int receiverNext = ((receiverSeed | 0x69) << 1) - (~receiverSeed & 0x69 | receiverSeed & ~0x69);
                    state = receiverNext % 128;
                    ReceiverView textProgressBar2;
                    if ((receiverNext % 2 == 0 ? 1 : 0) != 0) {
                        textProgressBar2 = (ReceiverView) ViewLookup.Finder.findChildViewById(view, 2131362333);
                        int length = ((Object[]) null).length;
                    } else {
                        textProgressBar2 = (ReceiverView) ViewLookup.Finder.findChildViewById(view, 2131362333);
                    }
                    int receiverCheckSeed = bindCounter;
                    // Equals bindCounter + 0x38 - 1.
                    int receiverCheckNext = ((receiverCheckSeed | 0x38) << 1) - (receiverCheckSeed ^ 0x38) - 0 - 1;
                    state = receiverCheckNext % 128;
                    int receiverCheckParity = receiverCheckNext % 2;
                    // If the receiver is null, control goes to the else branch near the end of the
                    // block, which reports pendingId; at that point pendingId still holds the
                    // receiver's id.
                    if ((textProgressBar2 != null ? 36 : 38) == 36) {
                        int backgroundSeed = bindCounter;
                        // Also bindCounter + 0x69. bindCounter has not changed since the receiver
                        // step, so this gives the same value and parity as receiverNext.
                        int backgroundNext = (backgroundSeed ^ 0x69) + ((backgroundSeed & 0x69) << 1);
                        state = backgroundNext % 128;
                        ItemView hintsGuideline;
                        if ((backgroundNext % 2 == 0 ? 0 : 1) != 1) {
                            hintsGuideline = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362334);
                            int backgroundTrap = 54 / 0;
                            int backgroundBranch = hintsGuideline != null ? 16 : 76;
                            if (backgroundBranch != 16) {
                                missingId = 2131362334;
                                break lookup;
                            }
                        } else {
                            hintsGuideline = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362334);
                            if ((hintsGuideline != null ? 1 : 46) == 46) {
                                missingId = 2131362334;
                                break lookup;
                            }
                        }
                        pendingId = 2131362336;
                        androidx.coordinatorlayout.widget.CoordinatorLayout navigationHeader3 = (androidx.coordinatorlayout.widget.CoordinatorLayout) ViewLookup.Finder.findChildViewById(view, 2131362336);
                        // This is the first step that writes bindCounter, and it reads state. Here
                        // low - ~y - 1 with y = state | 7 reduces to (state & 7) + (state | 7),
                        // which is state + 7. If state is 105, bindCounter becomes 112.
                        int layoutSeed = state;
                        int layoutLow = layoutSeed & 7;
                        int layoutNext = layoutLow - ~-(-(layoutSeed ^ 7 | layoutLow)) - 1;
                        bindCounter = layoutNext % 128;
                        if ((layoutNext % 2 != 0 ? 46 : 74) != 46) {
                            if ((navigationHeader3 != null ? 70 : 14) == 14) {
                                missingId = pendingId;
                                break lookup;
                            }
                        } else {
                            int length = ((Object[]) null).length;
                            int layoutBranch = navigationHeader3 != null ? 74 : 34;
                            if (layoutBranch == 34) {
                                missingId = pendingId;
                                break lookup;
                            }
                        }
                        // The inflated root must itself be a RootLayout, or the cast throws
                        // ClassCastException; the same reference fills both rootView and observer.
                        RootLayout sign = (RootLayout) view;
                        // From bindCounter 112 this gives 177, which is odd, and state becomes 49.
                        int secondaryNext = bindCounter + 65;
                        state = secondaryNext % 128;
                        ItemView autoClose;
                        if ((secondaryNext % 2 == 0 ? 91 : 45) != 91) {
                            autoClose = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362359);
                            if ((autoClose != null ? 72 : 43) != 72) {
                                missingId = 2131362359;
                                break lookup;
                            }
                        } else {
                            autoClose = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362359);
                            int length = ((Object[]) null).length;
                            int secondaryBranch = autoClose != null ? 56 : 18;
                            if (secondaryBranch == 18) {
                                missingId = 2131362359;
                                break lookup;
                            }
                        }
                        // Looked up without a parity branch. If the result is null, the else
                        // branch further down records this id and the block ends.
                        ItemView bulkCover = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362360);
                        // tertiaryMask is -(bindCounter ^ 0x35), and the xor/carry sum adds it to
                        // twice (bindCounter | 0x35). The result is bindCounter + 0x35.
                        int tertiarySeed = bindCounter;
                        int tertiaryLow = tertiarySeed & 0x35;
                        int tertiaryShift = (tertiarySeed ^ 0x35 | tertiaryLow) << 1;
                        int tertiaryMask = -(~tertiaryLow & (tertiarySeed | 0x35));
                        int tertiaryNext = (tertiaryShift ^ tertiaryMask) + ((tertiaryShift & tertiaryMask) << 1);
                        state = tertiaryNext % 128;
                        int tertiaryParity = tertiaryNext % 2;
                        if ((bulkCover != null ? 62 : 78) != 78) {
                            // Equals state + 111, and this moves bindCounter again before the next
                            // lookup.
                            int quaternaryNext = state + 112 - 1;
                            bindCounter = quaternaryNext % 128;
                            ItemView centerView;
                            if ((quaternaryNext % 2 != 0 ? 0 : 1) != 0) {
                                centerView = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362361);
                            } else {
                                centerView = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362361);
                                ((Object) null).hashCode();
                            }
                            // The first line spells out bindCounter ^ 0x3b with masks, and the
                            // whole step equals bindCounter + 0x3b.
                            int quaternaryCheckSeed = bindCounter;
                            int quaternaryCheckXor = quaternaryCheckSeed & ~0x3b | 0x3b & ~quaternaryCheckSeed;
                            int quaternaryCheckShift = -(-((quaternaryCheckSeed & 0x3b) << 1));
                            int quaternaryCheckNext = ((quaternaryCheckXor | quaternaryCheckShift) << 1) - (quaternaryCheckXor ^ quaternaryCheckShift);
                            state = quaternaryCheckNext % 128;
                            if ((quaternaryCheckNext % 2 == 0 ? 75 : 99) != 75) {
                                if ((centerView != null ? 1 : 0) != 1) {
                                    missingId = 2131362361;
                                    break lookup;
                                }
                            } else {
                                int length = ((Object[]) null).length;
                                int quaternaryBranch = centerView != null ? 23 : 18;
                                if (quaternaryBranch != 23) {
                                    missingId = 2131362361;
                                    break lookup;
                                }
                            }
                            int quinarySeed = bindCounter;
                            // Equals bindCounter + 0x79.
                            int quinaryNext = (quinarySeed ^ 0x79) + ((quinarySeed & 0x79) << 1);
                            state = quinaryNext % 128;
                            ItemView dockView;
                            if ((quinaryNext % 2 == 0 ? 0 : 1) != 1) {
                                dockView = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362362);
                                ((Object) null).hashCode();
                                int quinaryBranch = dockView != null ? 1 : 0;
                                if (quinaryBranch != 1) {
                                    missingId = 2131362362;
                                    break lookup;
                                }
                            } else {
                                dockView = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362362);
                                if ((dockView != null ? 1 : 0) == 0) {
                                    missingId = 2131362362;
                                    break lookup;
                                }
                            }
                            // Set before the lookup instead of inside a failure branch: if
                            // gravitySensorView is null, the block ends with this id in place.
                            missingId = 2131362363;
                            ItemView gravitySensorView = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362363);
                            // Reads state. ((s | 0x61) & ~low) is s ^ 0x61, and subtracting ~(low
                            // << 1) and then 1 adds 2 * (s & 0x61). The result is state + 0x61.
                            int senarySeed = state;
                            int senaryLow = senarySeed & 0x61;
                            int senaryNext = ((senarySeed | 0x61) & ~senaryLow) - ~(senaryLow << 1) - 1;
                            bindCounter = senaryNext % 128;
                            int senaryParity = senaryNext % 2;
                            if ((gravitySensorView != null ? 19 : 62) != 62) {
                                // Equals state + 61.
                                int septenaryNext = state + 61;
                                bindCounter = septenaryNext % 128;
                                int septenaryParity = septenaryNext % 2;
                                // Set ahead of the lookup for the same reason as the previous
                                // child's id, so a null triggerView reports this id.
                                missingId = 2131362364;
                                ItemView triggerView = (ItemView) ViewLookup.Finder.findChildViewById(view, 2131362364);
                                int septenaryCheckSeed = bindCounter;
                                int septenaryCheckLow = septenaryCheckSeed & 0x3b;
                                // septenaryCheckHigh is bindCounter | 0x3b, and the
                                // shift-minus-xor form sums low and high to give bindCounter +
                                // 0x3b.
                                int septenaryCheckHigh = -(-(septenaryCheckSeed ^ 0x3b | septenaryCheckLow));
                                int septenaryCheckNext = ((septenaryCheckLow | septenaryCheckHigh) << 1) - (septenaryCheckHigh ^ septenaryCheckLow);
                                state = septenaryCheckNext % 128;
                                int septenaryCheckParity = septenaryCheckNext % 2;
                                if (triggerView != null) {
                                    // Every child is non-null at this point. The order of
                                    // arguments must match the constructor's parameter order,
                                    // because several parameters share a type and a swap would
                                    // still compile.
                                    Binding binding = new Binding(sign, rippleDrawableCompat, homeNavHost, textProgressBar2, hintsGuideline, navigationHeader3, sign, autoClose, bulkCover, centerView, dockView, gravitySensorView, triggerView);
                                    int resultSeed = bindCounter;
                                    // (s & 0x67) + (s | 0x67) equals bindCounter + 0x67; only
                                    // state changes before returning.
                                    int resultNext = (resultSeed & 0x67) + (resultSeed | 0x67);
                                    state = resultNext % 128;
                                    int resultParity = resultNext % 2;
                                    return binding;
                                }
                            }
                        } else {
                            missingId = 2131362360;
                        }
                    } else {
                        missingId = pendingId;
                    }
                }
            }
            // getResourceName turns the numeric id into its full resource name, and throws
            // Resources.NotFoundException if the view's resources do not know the id.
            String resourceName = view.getResources().getResourceName(missingId);
            // The message names the first missing child in lookup order; later children are never
            // examined.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Returns the root stored at construction. The counter steps around the read change both
         * statics as a side effect, so calling getRoot shifts the parity later inflate calls start
         * from.
         */
        public final RootLayout getRoot() {
            int entrySeed = bindCounter;
            // (s & 0x31) - ~(s | 0x31) - 1 reduces to bindCounter + 0x31.
            int entryNext = (entrySeed & 0x31) - ~-(-(entrySeed | 0x31)) - 1;
            state = entryNext % 128;
            int entryParity = entryNext % 2;
            RootLayout attachmentLayout = this.rootView;
            int exitSeed = state;
            // Equals state + 0x75, stored into bindCounter.
            int exitNext = (exitSeed ^ 0x75) + ((exitSeed & 0x75) << 1);
            bindCounter = exitNext % 128;
            if ((exitNext % 2 != 0 ? 55 : 54) == 54) {
                return attachmentLayout;
            }
            ((Object) null).hashCode();
            return attachmentLayout;
        }
    }
}
