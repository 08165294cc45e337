/*
 * Builds typed view holders for an inflated layout: ContentBinding keeps three view references,
 * while its nested Holder inflates a layout and finds its root view and twelve child views by
 * resource id. Holder.inflate inflates the layout, then hands the new root to bind, which looks up
 * each child in a fixed order. On the first lookup that yields null, bind stops and throws a
 * NullPointerException naming that view's resource. Holder also keeps two static counters, sRead
 * and sTemp, which every method updates and whose parity picks between branches.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import o.FakeAppLifecycleObserver;
import o.generate;
import o.removeEldestEntry;
import o.setExpandedActionViewsExclusive;
import o.setNavigationContentDescription;
import o.setStackedBackground;

/**
 * Holds three views supplied through the private constructor; every field is public and final, so
 * callers read the views directly and none can be replaced once set.
 */
public final class ContentBinding implements setNavigationContentDescription {
	public final setStackedBackground childView;
	public final generate included;
	public final FakeAppLifecycleObserver rootView;

	private ContentBinding(setStackedBackground childView, generate included, FakeAppLifecycleObserver rootView) {
		this.childView = childView;
		this.included = included;
		this.rootView = rootView;
	}

	/**
	 * Binding for the layout inflated by {@link #inflate(LayoutInflater, ViewGroup)}.
	 */
	public static final class Holder implements setNavigationContentDescription {
        /**
         * The root view of the inflated layout. bind casts the view it was given to this type, and
         * containsTypeVariable returns it.
         */
        private  final FakeAppLifecycleObserver observer;
        public final removeEldestEntry thirdEntry;
        public final setStackedBackground firstBackground;
        public final setStackedBackground fourthBackground;
        public final removeEldestEntry firstEntry;
        public final setStackedBackground fifthBackground;
        public final setStackedBackground thirdBackground;
        public final setStackedBackground secondBackground;
        public final removeEldestEntry fourthEntry;
        public final setExpandedActionViewsExclusive secondPanel;
        public final removeEldestEntry fifthEntry;
        public final setExpandedActionViewsExclusive firstPanel;
        public final removeEldestEntry secondEntry;
        // Obfuscation counters; they only decide which of two equivalent branches runs.
        private static int sTemp;
        /**
         * sRead starts at 1 and sTemp at 0. Each update stores a non-negative sum modulo 128, so
         * both counters stay within 0..127.
         */
        private static int sRead = 1;

        /**
         * Stores every reference exactly as given. The parameter order is the order in which bind
         * looks the views up, not the order in which the fields are declared.
         */
        private Holder(FakeAppLifecycleObserver observer, removeEldestEntry firstEntry, setStackedBackground firstBackground, setExpandedActionViewsExclusive firstPanel, removeEldestEntry secondEntry, removeEldestEntry thirdEntry, setStackedBackground secondBackground, removeEldestEntry fourthEntry, setStackedBackground thirdBackground, setStackedBackground fourthBackground, setStackedBackground fifthBackground, setExpandedActionViewsExclusive secondPanel, removeEldestEntry fifthEntry) {
            this.observer = observer;
            this.firstEntry = firstEntry;
            this.firstBackground = firstBackground;
            this.firstPanel = firstPanel;
            this.secondEntry = secondEntry;
            this.thirdEntry = thirdEntry;
            this.secondBackground = secondBackground;
            this.fourthEntry = fourthEntry;
            this.thirdBackground = thirdBackground;
            this.fourthBackground = fourthBackground;
            this.fifthBackground = fifthBackground;
            this.secondPanel = secondPanel;
            this.fifthEntry = fifthEntry;
        }

        // Looks up every required child view and throws if one of them is missing.
        private static Holder bind(View view) {
            // Here (step & ~0) is step and (step | 0xffffffff) is -1, so next is sRead + 7.
            // Starting from sRead 1 this gives 8; after inflate has set sRead to 33 it gives 40.
            int step = sRead + 8;
            int next = (step & ~0) + (step | 0xffffffff);
            int current;
            int low;
            int high;
            sTemp = next % 128;
            // Resource id reported when the lookup fails.
            int missingId = 2131361886;
            // Each lookup passes the root view and one resource id to a shared helper, then casts
            // the result to the expected view type.
            removeEldestEntry firstEntry = (removeEldestEntry) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                    2131361886);
            // The result is sTemp + 47. With sTemp 40 this gives 87, which is odd, so the first
            // branch runs.
            step = sTemp + 49 - 1;
            next = (step & ~0) + (step | 0xffffffff);
            sRead = next % 128;
            // A break from this block skips all remaining lookups and lands on the throw at the
            // end, which reports whatever id missingId holds at that point.
            verify: {
                if (next % 2 != 0) {
                    if (firstEntry == null) {
                        break verify;
                    }
                } else {
                    ((Holder) null).superHashCode();
                    if (firstEntry == null) {
                        break verify;
                    }
                }
                setStackedBackground firstBackground = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                        2131361924);
                // If this view is null, the matching else branch near the end records its id
                // before reaching the throw.
                if (firstBackground != null) {
                    current = sTemp;
                    // The shifts and masks add up to sTemp + 5, because twice (c | 5) minus (c ^
                    // 5) equals c + 5.
                    low = (current ^ 5 | current & 5) << 1;
                    high = -(current & ~5 | ~current & 5);
                    next = (low & high) + (high | low);
                    sRead = next % 128;
                    // Both branches require the view with this id to be present, and report it as
                    // missing otherwise.
                    if (next % 2 == 0) {
                        setStackedBackground requiredView = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                2131361927);
                        int quotient = 71 / 0;
                        if (requiredView == null) {
                            missingId = 2131361927;
                            break verify;
                        }
                    } else if ((setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                            2131361927) == null) {
                        missingId = 2131361927;
                        break verify;
                    }
                    current = sRead;
                    // Here low is c ^ 0x79 and high is twice c & 0x79, and the last expression
                    // sums them, so next is sRead + 121.
                    step = current & 0x79;
                    low = (current | 0x79) & ~step;
                    high = step << 1;
                    next = ((low | high) << 1) - (low ^ high);
                    sTemp = next % 128;
                    setExpandedActionViewsExclusive firstPanel = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                            2131362049);
                    // Shifting (step | -1) left gives -2, and subtracting ~step adds step + 1, so
                    // next is sRead + 65.
                    step = sRead + 67 - 1;
                    next = ((step | 0xffffffff) << 1) - ~step;
                    sTemp = next % 128;
                    if (next % 2 == 0) {
                        if (firstPanel == null) {
                            missingId = 2131362049;
                            break verify;
                        }
                    } else {
                        int quotient = 54 / 0;
                        if (firstPanel == null) {
                            missingId = 2131362049;
                            break verify;
                        }
                    }
                    current = sTemp;
                    step = current ^ 0x6b;
                    // Twice (c | 0x6b) minus (c ^ 0x6b) is c + 107.
                    next = ((current & 0x6b | step) << 1) - step;
                    sRead = next % 128;
                    removeEldestEntry secondEntry = (removeEldestEntry) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                            2131362070);
                    if (next % 2 == 0) {
                        int quotient = 11 / 0;
                    }
                    // A null view here goes to the else branch, which records this id for the
                    // error.
                    if (secondEntry != null) {
                        current = sTemp;
                        step = current & 0x3b;
                        // The two terms are c ^ 0x3b and twice c & 0x3b, so next is sTemp + 59.
                        next = ((current | 0x3b) & ~step) + (step << 1);
                        sRead = next % 128;
                        removeEldestEntry thirdEntry = (removeEldestEntry) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                2131362077);
                        if (next % 2 != 0) {
                            if (thirdEntry == null) {
                                missingId = 2131362077;
                                break verify;
                            }
                        } else {
                            ((Holder) null).superHashCode();
                            if (thirdEntry == null) {
                                missingId = 2131362077;
                                break verify;
                            }
                        }
                        // Set before the lookup so that, if the view is null, control falls out of
                        // the enclosing blocks to the throw and reports this id with no further
                        // assignment.
                        missingId = 2131362102;
                        setStackedBackground secondBackground = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                2131362102);
                        // Breaking this inner block leaves every nested if. Control then exits
                        // verify normally and reaches the same throw, so it has the same effect as
                        // breaking verify.
                        verifyRest: {
                            if (secondBackground != null) {
                                current = sTemp;
                                step = current & 0x67;
                                low = (current | 0x67) & ~step;
                                high = step << 1;
                                // Using the identity (a | b) * 2 - (a ^ b) = a + b, next is sTemp
                                // + 103.
                                next = ((low | high) << 1) - (low ^ high);
                                sRead = next % 128;
                                removeEldestEntry fourthEntry = (removeEldestEntry) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                        2131362107);
                                if (next % 2 == 0) {
                                    int length = ((Object[]) null).length;
                                }
                                // When this view is missing, the id is recorded and control falls
                                // through every enclosing block to the throw.
                                if (fourthEntry == null) {
                                    missingId = 2131362107;
                                } else {
                                    current = sTemp;
                                    // (c ^ 0x3f) plus twice (c & 0x3f) gives sTemp + 63; the -~x -
                                    // 1 pattern adds exactly x.
                                    next = (current & ~0x3f | ~current & 0x3f) - ~((current & 0x3f) << 1) - 1;
                                    sRead = next % 128;
                                    // Recorded before the lookup, so a null result needs no
                                    // assignment of its own.
                                    missingId = 2131362112;
                                    setStackedBackground thirdBackground = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                            2131362112);
                                    current = sRead;
                                    // The result is sRead + 125.
                                    next = (current ^ 0x7d) - ~((current & 0x7d) << 1) - 1;
                                    sTemp = next % 128;
                                    if (thirdBackground != null) {
                                        current = sRead;
                                        // Twice (c | 0x41) minus (c ^ 0x41) gives sRead + 65.
                                        next = ((current ^ 0x41 | current & 0x41) << 1) - (~current & 0x41 | current & ~0x41);
                                        sTemp = next % 128;
                                        missingId = 2131362116;
                                        setStackedBackground fourthBackground = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                                2131362116);
                                        step = sTemp + 56;
                                        // ~step + 2 * step is step - 1, so next is sTemp + 55.
                                        next = ~step + ((step & ~0) << 1);
                                        sRead = next % 128;
                                        if (fourthBackground != null) {
                                            next = sRead + 40 - 1;
                                            sTemp = next % 128;
                                            setStackedBackground fifthBackground = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                                    2131362172);
                                            if (next % 2 != 0) {
                                                ((Holder) null).superHashCode();
                                            }
                                            // Recomputed from sRead, not from the value just
                                            // stored in sTemp, so this parity can differ from the
                                            // previous one.
                                            next = sRead + 58 - 1;
                                            sTemp = next % 128;
                                            if (next % 2 != 0) {
                                                ((Holder) null).superHashCode();
                                                if (fifthBackground == null) {
                                                    missingId = 2131362172;
                                                    break verifyRest;
                                                }
                                            } else if (fifthBackground == null) {
                                                missingId = 2131362172;
                                                break verifyRest;
                                            }
                                            current = sTemp;
                                            low = current & ~0x6f | ~current & 0x6f;
                                            high = (current & 0x6f) << 1;
                                            // low + high is computed as (low ^ high) + 2 * (low &
                                            // high), so next is sTemp + 111.
                                            next = (low ^ high) + ((high & low) << 1);
                                            sRead = next % 128;
                                            setExpandedActionViewsExclusive secondPanel = (setExpandedActionViewsExclusive) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                                    2131362441);
                                            if (next % 2 != 0) {
                                                if (secondPanel == null) {
                                                    missingId = 2131362441;
                                                    break verify;
                                                }
                                            } else {
                                                int quotient = 91 / 0;
                                                if (secondPanel == null) {
                                                    missingId = 2131362441;
                                                    break verify;
                                                }
                                            }
                                            // Recorded before the last lookup, since neither null
                                            // check that follows assigns it again.
                                            missingId = 2131362531;
                                            removeEldestEntry fifthEntry = (removeEldestEntry) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view,
                                                    2131362531);
                                            // The result is sTemp + 117. With sTemp 10 this gives
                                            // 127, which is odd, so the first branch runs.
                                            step = sTemp + 118;
                                            next = ~step + ((step & ~0) << 1);
                                            sRead = next % 128;
                                            if (next % 2 != 0) {
                                                if (fifthEntry == null) {
                                                    break verifyRest;
                                                }
                                            } else {
                                                int quotient = 38 / 0;
                                                if (fifthEntry == null) {
                                                    break verifyRest;
                                                }
                                            }
                                            // Reached only after all twelve child lookups have
                                            // returned non-null views. The cast of the root view
                                            // throws ClassCastException if the inflated root has a
                                            // different type.
                                            Holder holder = new Holder((FakeAppLifecycleObserver) view, firstEntry, firstBackground, firstPanel, secondEntry, thirdEntry, secondBackground, fourthEntry, thirdBackground, fourthBackground, fifthBackground, secondPanel, fifthEntry);
                                            current = sRead;
                                            // (c ^ 0x3e) plus twice (c & 0x3e) minus one gives
                                            // sRead + 61.
                                            next = (current ^ 0x3e) + ((0x3e & current) << 1) - 1;
                                            sTemp = next % 128;
                                            if (next % 2 != 0) {
                                                int quotient = 70 / 0;
                                            }
                                            return holder;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        missingId = 2131362070;
                    }
                } else {
                    missingId = 2131361924;
                }
            }
            // Resources.getResourceName turns the recorded id into its full resource name. It
            // throws Resources.NotFoundException instead if the id is unknown.
            String resourceName = view.getResources().getResourceName(missingId);
            // Missing views surface as a NullPointerException, which is unchecked, so callers of
            // bind and inflate need no throws clause.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Inflates the fixed layout id, then binds it. Any failure from bind, such as a missing
         * child view, propagates unchanged to the caller.
         */
        public static Holder inflate(LayoutInflater inflater, ViewGroup parent) {
            int current = sTemp;
            // The result is sTemp + 33. With sTemp at its initial 0, sRead becomes 33.
            int next = (current ^ 0x21) + ((current & 0x21) << 1);
            sRead = next % 128;
            // attachToRoot is false, so the new view is not added to parent. parent only supplies
            // layout parameters for the root.
            Holder holder = bind(inflater.inflate(2131558479, parent, false));
            current = sTemp;
            int shared = current & 9;
            // (c & 9) + (c | 9) equals c + 9.
            next = shared + (current ^ 9 | shared);
            sRead = next % 128;
            return holder;
        }

        /**
         * Returns the root view stored at construction. The counter updates around it do not
         * change which view is returned.
         */
        public final FakeAppLifecycleObserver containsTypeVariable() {
            try {
                int current = sRead;
                int shared = current & 0x61;
                // Since ~-x - 1 equals -x, the expression reduces to twice (c | 0x61) minus (c ^
                // 0x61), which is sRead + 97.
                int next = ((current ^ 0x61 | shared) << 1) - ~-((current | 0x61) & ~shared) - 1;
                sTemp = next % 128;
                FakeAppLifecycleObserver root;
                if (next % 2 != 0) {
                    root = observer;
                    int quotient = 9 / 0;
                } else {
                    root = observer;
                }
                current = sTemp;
                shared = current & 0xf;
                // (c & 0xf) + (c | 0xf) gives sTemp + 15.
                next = shared + (current ^ 0xf | shared);
                sRead = next % 128;
                if (next % 2 == 0) {
                    ((Holder) null).superHashCode();
                }
                return root;
            } catch (Throwable thrown) {
                // T is inferred as RuntimeException here, so a checked throwable passes through
                // without a throws clause. The declared return type only lets the call sit after
                // throw.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Calls Object.hashCode through super, which bypasses any override in this class.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

}
