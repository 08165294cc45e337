package app;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ViewBinder implements ViewBindingContract {
    public final BackgroundView background = null;

    public static final class Binding implements ViewBindingContract {
        private static int guardA = 0;
        private static int guardB = 1;
        /**
         * The view found under ID 2131362304, taken from the lookup inside the inner labelled
         * block.
         */
        public final IconView icon;
        /**
         * The view found under ID 2131362313; the other background-typed lookups, such as
         * 2131362291, only test for presence and store nothing.
         */
        public final BackgroundView background;

        /**
         * Stores the two references as given; bind passes them only after it has checked that both
         * are non-null.
         */
        private Binding(IconView icon, BackgroundView background) {
            this.icon = icon;
            this.background = background;
        }

        // Looks up every required child view; the first one that is missing is reported by its resource name.
        public static Binding bind(View view) {
            // seed comes from guardB, so the value depends on how many earlier calls ran; with
            // guardB at its first value of 1 this gives 101.
            int seed = guardB + 100;
            // (seed | -1) is always -1, so the expression reduces to -2 - ~seed, which equals seed
            // - 1; seed 101 gives 100, and guardA becomes 100.
            int next = ((seed | 0xffffffff) << 1) - ~seed;
            guardA = next % 128;
            // An odd next picks 33 and the if branch, an even one picks 26 and the else-if test;
            // the first call, with next 100, takes the else-if.
            int branch = next % 2 != 0 ? 33 : 26;
            // Stays 0 and is read later only as the value for the odd case in the parity test
            // before the widget lookup.
            int zero = 0;
            // Resource ID named when a lookup fails; each exit from the labelled blocks leaves it
            // set to the ID whose view came back null, so the message names that child.
            int missingId;
            int low;
            int high;
            int mixed;
            int parity;
            // A break out of this block goes straight to building the error message; a Binding is
            // only returned from deep inside, so reaching the end of the block means a view was
            // missing.
            outer: {
                if (branch != 26) {
                    IconView icon = (IconView) ViewLookup.Finder.findChildViewById(view,
                            2131362290);
                    int found;
                    try {
                        ((Binding) null).superHashCode();
                        found = icon != null ? 1 : 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (found == 0) {
                        missingId = 2131362290;
                        break outer;
                    }
                } else if (((IconView) ViewLookup.Finder.findChildViewById(view,
                        2131362290) != null ? 1 : 0) != 1) {
                    missingId = 2131362290;
                    break outer;
                }
                // (seed & 9) + (seed | 9) equals seed + 9, since the AND and OR together count
                // every bit of both operands; guardB 1 gives 10, which is even and selects the
                // short null test on 2131362291.
                seed = guardB;
                next = (seed & 9) + (seed | 9);
                guardA = next % 128;
                if ((next % 2 != 0 ? 1 : 11) != 1) {
                    if (((BackgroundView) ViewLookup.Finder.findChildViewById(view,
                            2131362291) != null ? 2 : 75) != 2) {
                        missingId = 2131362291;
                        break outer;
                    }
                } else {
                    BackgroundView background = (BackgroundView) ViewLookup.Finder.findChildViewById(view,
                            2131362291);
                    int found;
                    try {
                        ((Binding) null).superHashCode();
                        found = background != null ? 96 : 7;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (found == 7) {
                        missingId = 2131362291;
                        break outer;
                    }
                }
                // Checking continues only when the view under 2131362292 exists; otherwise the
                // matching else at the bottom records 2131362292 as missing.
                if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                        2131362292) != null ? 37 : 69) == 37) {
                    seed = guardB;
                    // high is twice (seed | 0x65) and mixed is the negated XOR of seed and 0x65,
                    // so next works out to seed + 0x65; guardB 1 gives 102, even, so the short
                    // null test on 2131362293 runs.
                    low = seed | 0x65;
                    high = low << 1;
                    mixed = -(~(seed & 0x65) & low);
                    next = ((high | mixed) << 1) - (high ^ mixed);
                    guardA = next % 128;
                    if ((next % 2 != 0 ? 69 : 63) != 69) {
                        if (((BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                2131362293) != null ? 10 : 4) != 10) {
                            missingId = 2131362293;
                            break outer;
                        }
                    } else {
                        BackgroundView background = (BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                2131362293);
                        int found;
                        try {
                            ((Binding) null).superHashCode();
                            found = background != null ? 0 : 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (found != 0) {
                            missingId = 2131362293;
                            break outer;
                        }
                    }
                    seed = guardB;
                    // low is seed & 0x29 and high ends up as seed | 0x29, so next is seed + 0x29,
                    // which is 42 on the first call.
                    low = seed & 0x29;
                    high = seed ^ 0x29 | low;
                    next = ((low | high) << 1) - (high ^ low);
                    guardA = next % 128;
                    // This parity is overwritten by the next update before anything reads it.
                    parity = next % 2;
                    // If the view under 2131362294 is absent, control falls to its else, which
                    // records that ID; the check on 2131362296 below follows the same pattern.
                    if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                            2131362294) != null ? 6 : 68) != 68) {
                        // This update reads guardA and writes guardB: guardA 42 gives 42 + 87 =
                        // 129, and 129 % 128 sets guardB back to 1.
                        seed = guardA;
                        low = seed & 0x57;
                        high = seed | 0x57;
                        next = ((low | high) << 1) - (high ^ low);
                        guardB = next % 128;
                        parity = next % 2;
                        if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                2131362296) != null ? 57 : 47) != 47) {
                            // mixed is seed + 0x58 and next is mixed - 1, by the same rewriting as
                            // at the start, so guardB 1 gives 89 and then 88; parity 0 yields 58,
                            // and the first call takes the else-if test on 2131362297.
                            seed = guardB;
                            mixed = ((seed | 0x58) << 1) - (seed ^ 0x58);
                            next = ((mixed | 0xffffffff) << 1) - ~mixed;
                            guardA = next % 128;
                            parity = next % 2;
                            // 61 is reused as the non-matching value in a later ternary, where
                            // only a result of 16 marks the view as missing.
                            int branchMarker = 61;
                            if ((parity != 0 ? 61 : 58) != 58) {
                                ItemView item = (ItemView) ViewLookup.Finder.findChildViewById(view,
                                        2131362297);
                                int found;
                                try {
                                    int length = ((Object[]) null).length;
                                    found = item != null ? 1 : 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                                if (found != 1) {
                                    missingId = 2131362297;
                                    break outer;
                                }
                            } else if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                    2131362297) != null ? 74 : 73) == 73) {
                                missingId = 2131362297;
                                break outer;
                            }
                            // Set before the test so that a null result, which simply falls out of
                            // the nested ifs, reaches the error message with this ID; later
                            // lookups without an explicit break are set up the same way.
                            missingId = 2131362298;
                            if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                    2131362298) != null ? 0 : 1) != 1) {
                                // guardA 88 plus 27 gives 115 for guardB, odd, which selects 92
                                // and the short null test on 2131362299.
                                next = guardA + 27;
                                guardB = next % 128;
                                if ((next % 2 == 0 ? 11 : 92) != 11) {
                                    if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                            2131362299) != null ? 92 : 18) != 92) {
                                        missingId = 2131362299;
                                        break outer;
                                    }
                                } else {
                                    ItemView item = (ItemView) ViewLookup.Finder.findChildViewById(view,
                                            2131362299);
                                    int found;
                                    try {
                                        ((Binding) null).superHashCode();
                                        found = item != null ? 58 : 41;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    if (found == 41) {
                                        missingId = 2131362299;
                                        break outer;
                                    }
                                }
                                missingId = 2131362300;
                                if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                        2131362300) != null ? 0 : 1) != 1) {
                                    // low + ((seed ^ 0x49) | low) is seed + 0x49; guardA 88 gives
                                    // 161, reduced to 33 in guardB, odd, so branch becomes 25 and
                                    // the else-if test on 2131362301 runs.
                                    seed = guardA;
                                    low = seed & 0x49;
                                    next = low + (seed ^ 0x49 | low);
                                    guardB = next % 128;
                                    branch = next % 2 == 0 ? 10 : 25;
                                    // 91 is reused as the fallback value in the parity test just
                                    // before the return.
                                    int returnMarker = 91;
                                    if (branch != 25) {
                                        BackgroundView background = (BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                                2131362301);
                                        int found;
                                        try {
                                            ((Binding) null).superHashCode();
                                            found = background != null ? 91 : 11;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                        if (found == 11) {
                                            missingId = 2131362301;
                                            break outer;
                                        }
                                    } else if (((BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                            2131362301) != null ? 2 : 48) == 48) {
                                        missingId = 2131362301;
                                        break outer;
                                    }
                                    // (seed & 0x5b) + (seed | 0x5b) is seed + 91; guardB 33 gives
                                    // 124 for guardA.
                                    seed = guardB;
                                    next = (seed & 0x5b) + (seed | 0x5b);
                                    guardA = next % 128;
                                    parity = next % 2;
                                    missingId = 2131362302;
                                    // Breaking out of this block, or falling off its end after a
                                    // null result, leaves the method with missingId set; every
                                    // return of a Binding sits inside it.
                                    inner: {
                                        if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                                2131362302) != null ? 1 : 0) != 0) {
                                            // high is the XOR of seed and 0x5b and mixed is twice
                                            // their AND, so their sum is again seed + 91, which is
                                            // 124 on the first call.
                                            seed = guardB;
                                            low = seed & 0x5b;
                                            high = (seed | 0x5b) & ~low;
                                            mixed = -(-(low << 1));
                                            next = (high ^ mixed) + ((high & mixed) << 1);
                                            guardA = next % 128;
                                            parity = next % 2;
                                            // The icon is kept in a local and tested only after
                                            // guardA is recomputed; if it is null the block ends
                                            // and this ID is reported.
                                            missingId = 2131362304;
                                            IconView icon = (IconView) ViewLookup.Finder.findChildViewById(view,
                                                    2131362304);
                                            // Rewrites to 2 * (seed | 0x5b) - (seed ^ 0x5b), which
                                            // is seed + 91 once more, so guardA stays at 124 on
                                            // the first call.
                                            seed = guardB;
                                            low = seed & 0x5b;
                                            next = ((seed ^ 0x5b | low) << 1)
                                                    - ~-((seed | 0x5b) & ~low) - 1;
                                            guardA = next % 128;
                                            parity = next % 2;
                                            if ((icon != null ? 53 : 15) != 15) {
                                                // low - ~x - 1 equals low + x, which gives seed +
                                                // 0x67; 124 + 103 = 227 leaves 99 in guardB, odd, so
                                                // the else-if test on 2131362305 runs.
                                                seed = guardA;
                                                low = seed & 0x67;
                                                next = low - ~(seed ^ 0x67 | low) - 1;
                                                guardB = next % 128;
                                                if ((next % 2 == 0 ? 87 : 61) != 61) {
                                                    BackgroundView background = (BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                                            2131362305);
                                                    int found;
                                                    try {
                                                        int quotient = 13 / 0;
                                                        found = background != null ? 99 : 15;
                                                    } catch (Throwable e) {
                                                        throw e;
                                                    }
                                                    if (found == 15) {
                                                        missingId = 2131362305;
                                                        break inner;
                                                    }
                                                } else if (((BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                                        2131362305) == null ? 16 : branchMarker) == 16) {
                                                    missingId = 2131362305;
                                                    break inner;
                                                }
                                                // mixed is seed + 64 and next is mixed - 1: 124
                                                // gives 188, then 187, which leaves 59 in guardB.
                                                seed = guardA;
                                                mixed = (seed ^ 0x40) + ((seed & 0x40) << 1);
                                                next = ((mixed | 0xffffffff) << 1) - ~mixed;
                                                guardB = next % 128;
                                                parity = next % 2;
                                                missingId = 2131362306;
                                                // This child is checked as a CoordinatorLayout; a
                                                // null result ends the block with 2131362306 already
                                                // recorded.
                                                if (((CoordinatorLayout) ViewLookup.Finder.findChildViewById(view,
                                                        2131362306) != null ? 0 : 1) == 0) {
                                                    // The double negation cancels and ~ with the
                                                    // trailing - 1 adds it back, so next is low + (seed
                                                    // | 0x55), which is seed + 85; 124 gives 209,
                                                    // reduced to 81, odd, which selects the else-if test
                                                    // on 2131362308.
                                                    seed = guardA;
                                                    low = seed & 0x55;
                                                    next = low - ~-(-(seed ^ 0x55 | low)) - 1;
                                                    guardB = next % 128;
                                                    if ((next % 2 == 0 ? 1 : 0) != 0) {
                                                        BackgroundView background = (BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                                                2131362308);
                                                        int found;
                                                        try {
                                                            ((Binding) null).superHashCode();
                                                            found = background != null ? 0 : 1;
                                                        } catch (Throwable e) {
                                                            throw e;
                                                        }
                                                        if (found == 1) {
                                                            missingId = 2131362308;
                                                            break inner;
                                                        }
                                                    } else if (((BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                                            2131362308) != null ? 1 : 0) == 0) {
                                                        missingId = 2131362308;
                                                        break inner;
                                                    }
                                                    missingId = 2131362309;
                                                    if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                                            2131362309) != null ? 7 : 20) == 7) {
                                                        // next reduces to 2 * (seed | 0x41) - (seed ^ 0x41),
                                                        // which is seed + 65; 124 gives 189, which leaves 61
                                                        // in guardB.
                                                        seed = guardA;
                                                        high = (seed | 0x41) << 1;
                                                        mixed = -(seed ^ 0x41);
                                                        next = ((high | mixed) << 1) - (mixed ^ high);
                                                        guardB = next % 128;
                                                        parity = next % 2;
                                                        missingId = 2131362312;
                                                        if (((ItemView) ViewLookup.Finder.findChildViewById(view,
                                                                2131362312) != null ? 0 : 1) != 1) {
                                                            // The XOR plus twice the AND is seed + 59, so guardB
                                                            // 61 gives 120 in guardA.
                                                            seed = guardB;
                                                            low = seed ^ 0x3b;
                                                            high = (seed & 0x3b) << 1;
                                                            next = ((low | high) << 1) - (high ^ low);
                                                            guardA = next % 128;
                                                            parity = next % 2;
                                                            // This background is the second reference kept in
                                                            // the Binding; a null result ends the block with its
                                                            // ID recorded.
                                                            missingId = 2131362313;
                                                            BackgroundView background = (BackgroundView) ViewLookup.Finder.findChildViewById(view,
                                                                    2131362313);
                                                            if ((background != null ? 1 : 0) != 0) {
                                                                // Works out to seed + 111: 61 gives 172, reduced to
                                                                // 44 in guardA, even, so the comparison yields 1 and
                                                                // the else path tests the widget.
                                                                seed = guardB;
                                                                low = seed ^ 0x6f;
                                                                next = ((seed & 0x6f | low) << 1)
                                                                        - ~-low - 1;
                                                                guardA = next % 128;
                                                                if ((next % 2 == 0 ? 1 : zero) != 1) {
                                                                    missingId = 2131362315;
                                                                    WidgetView widget = (WidgetView) ViewLookup.Finder.findChildViewById(view,
                                                                            2131362315);
                                                                    try {
                                                                        ((Binding) null)
                                                                                .superHashCode();
                                                                    } catch (Throwable e) {
                                                                        throw e;
                                                                    }
                                                                    if (widget == null) {
                                                                        break inner;
                                                                    }
                                                                } else {
                                                                    // The widget under 2131362315 is only tested for
                                                                    // presence; it is not stored in the Binding.
                                                                    missingId = 2131362315;
                                                                    if ((WidgetView) ViewLookup.Finder.findChildViewById(view,
                                                                            2131362315) == null) {
                                                                        break inner;
                                                                    }
                                                                }
                                                                // Built only after the last lookup has succeeded,
                                                                // pairing the icon from 2131362304 with the
                                                                // background from 2131362313.
                                                                Binding binding = new Binding(icon,
                                                                        background);
                                                                // next is seed + 95: 44 gives 139, which leaves 11
                                                                // in guardB, odd, so the comparison yields 27 and
                                                                // the plain return below is used; after one full
                                                                // successful first call guardA holds 44 and guardB
                                                                // holds 11.
                                                                seed = guardA;
                                                                low = seed ^ 0x5f;
                                                                next = ((seed & 0x5f | low) << 1) - low;
                                                                guardB = next % 128;
                                                                if ((next % 2 != 0 ? 27 : returnMarker) != 27) {
                                                                    try {
                                                                        ((Binding) null)
                                                                                .superHashCode();
                                                                        return binding;
                                                                    } catch (Throwable e) {
                                                                        throw e;
                                                                    }
                                                                }
                                                                return binding;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            missingId = 2131362296;
                        }
                    } else {
                        missingId = 2131362294;
                    }
                } else {
                    // Reached when 2131362292 is absent; control then falls out of the outer block
                    // to the error message.
                    missingId = 2131362292;
                }
            }
            // Turns the recorded integer ID back into its resource name for the message; this runs
            // only after a failed lookup, since every success path has already returned.
            String resourceName = view.getResources().getResourceName(missingId);
            // A missing child is raised as a NullPointerException that carries the resource name,
            // so callers see which view was absent instead of receiving a partial Binding.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Returns the identity-based hash inherited from Object, since Binding declares no
         * hashCode of its own.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }
}
