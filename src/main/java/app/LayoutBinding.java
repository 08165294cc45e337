/*
 * Builds a binding for an inflated layout by looking up each required child view under a root view
 * by resource id, in a fixed order. It either returns an object holding the root layout or throws
 * a NullPointerException naming the first id whose lookup came back null. All lookups sit in one
 * labeled block: each successful check goes one level deeper, and leaving the block early leads to
 * the error report. The id named in that report is whatever missingId holds at that moment, set
 * directly or copied from pendingId. Two static counters, nextSlot and lastSlot, are rewritten
 * between lookups, and their parity chooses between two branches at several steps, so the path
 * taken depends on the values earlier calls left behind.
 */
package app;
import android.view.View;

public final class LayoutBinding
implements BindingContract {
    /**
     * The root view passed into bind, cast to ContainerLayout. It is the same object that every
     * lookup in bind searched, and it is the only view this class holds in a field.
     */
    public final ContainerLayout rootView;

    /**
     * Private, so within this class bind is the only place that creates a binding. It receives the
     * root followed by the looked-up children in lookup order, and stores its first argument as
     * rootView.
     */
    private LayoutBinding(ContainerLayout rootView, FamiliesView familiesView, AdInfoView adInfoView,
            CustomFormatView customFormatView, StackedBackgroundView firstStacked, ExpandedActionsView firstExpanded,
            StackedBackgroundView secondStacked, GenerateView generateView, ApplyView firstApply, RequestIdView firstRequestId,
            StackedBackgroundView thirdStacked, StackedBackgroundView fourthStacked, ContainerLayout containerView, RequestIdView secondRequestId,
            ContainerLayout root, PredefinedIdView predefinedView, QueryBundleView queryBundleView,
            StackedBackgroundView fifthStacked, StackedBackgroundView sixthStacked, StackedBackgroundView seventhStacked,
            ExpandedActionsView secondExpanded, StackedBackgroundView eighthStacked, ExpandedActionsView thirdExpanded,
            ContentTarget contentTarget, ApplyView secondApply) {
        this.rootView = rootView;
    }
    /**
     * Counter written by the lookup chain, taking turns with nextSlot. Each store is a
     * non-negative sum reduced modulo 128, so the value stays within 0..127. It starts at 0 and,
     * being static, keeps its value from one call to the next.
     */
    private static int lastSlot;
    /**
     * Counter read at the start of bind and rewritten at most steps. It starts at 1 and, like
     * lastSlot, every store is a non-negative value modulo 128. Starting from 1 and 0, a call in
     * which every view is found leaves nextSlot at 29 and lastSlot at 82.
     */
    private static int nextSlot = 1;

    // Looks up every required child view by id and builds the binding; throws naming the first missing one.
    private static LayoutBinding bind(View rootView) {
        // The next line reduces to seed - 1. seed | -1 is -1, shifting it gives -2, and
        // subtracting ~seed, which is -seed - 1, adds seed + 1. With nextSlot at 1, seed is 93 and
        // entry is 92, so lastSlot becomes 92 and the parity is 0. That makes the familiesView
        // lookup take the second branch.
        int seed = nextSlot + 93 - 1;
        int entry = ((seed | 0xffffffff) << 1) - ~seed;
        lastSlot = entry % 128;
        int entryParity = entry % 2;
        // Constant zero, used later as the result of the contentTarget test when that view is
        // null. The test then fails to equal 1, and control reaches the assignment that records
        // the contentTarget id.
        int noneFlag = 0;
        // Id reported once the lookup block is left. It starts as the adInfoView id because, when
        // that view is null, control falls out of the block without assigning missingId. Each
        // other failure assigns its own id first.
        int missingId = 2131361887;
        // Holds the id of the latest lookup in the stretch from firstApply to secondExpanded, so
        // the shared assignments near the end of the block can copy it into missingId. It starts
        // as the firstApply id, and that is the id reported when firstApply is null, which happens
        // before pendingId is first changed.
        int pendingId = 2131362123;
        // Each found view lets control go one level deeper into the nested ifs. Both a break
        // lookup and falling off the end of a nested if skip to the error report after this block.
        // The only return is inside the block, at the end of a fully successful chain.
        lookup: {
            FamiliesView familiesView;
            // Both branches look up the same familiesView id and record the same missing id when
            // the result is null. Which branch runs depends only on whether entry is odd.
            if ((entryParity != 0 ? 1 : 0) != 0) {
                familiesView = (FamiliesView) ViewLookup.Finder.find(rootView,
                        2131361797);
                int familiesFlag;
                try {
                    int length = ((Object[]) null).length;
                    familiesFlag = familiesView != null ? 79 : 71;
                } catch (Throwable e) {
                    throw e;
                }
                if (familiesFlag == 71) {
                    missingId = 2131361797;
                    break lookup;
                }
            } else {
                familiesView = (FamiliesView) ViewLookup.Finder.find(rootView,
                        2131361797);
                // A null familiesView is the first possible failure: its id is recorded and the
                // block is left before any other view is looked up.
                if ((familiesView != null ? 0 : 1) != 0) {
                    missingId = 2131361797;
                    break lookup;
                }
            }
            AdInfoView adInfoView = (AdInfoView) ViewLookup.Finder.find(rootView,
                    2131361887);
            // The next four lines compute nextSlot + 41 with bit operations. and holds the shared
            // bits, xor the differing bits and carry the shared bits doubled, and (xor & carry) +
            // (xor | carry) equals xor + carry. With nextSlot at 1, and is 1, xor is 40 and carry
            // is 2, so the sum is 42 and lastSlot becomes 42.
            int adInfoBase = nextSlot;
            int adInfoAnd = adInfoBase & 0x29;
            int adInfoXor = (adInfoBase | 0x29) & ~adInfoAnd;
            int adInfoCarry = -(-(adInfoAnd << 1));
            int adInfoSum = (adInfoXor & adInfoCarry) + (adInfoXor | adInfoCarry);
            lastSlot = adInfoSum % 128;
            int adInfoParity = adInfoSum % 2;
            // If adInfoView is null this test fails. Control then drops straight out of the lookup
            // block with missingId still holding its starting value, the adInfoView id.
            if ((adInfoView != null ? 12 : 13) != 13) {
                int predefinedBase = lastSlot;
                // Computes lastSlot + 51 as a doubled OR plus a negated XOR, using the identity
                // 2(a | b) - (a ^ b) = a + b. With lastSlot at 42 the sum is 93, and nextSlot
                // becomes 93.
                int predefinedShifted = (predefinedBase | 0x33) << 1;
                int predefinedNeg = -(~predefinedBase & 0x33 | predefinedBase & ~0x33);
                int predefinedSum = (predefinedShifted ^ predefinedNeg) + ((predefinedNeg & predefinedShifted) << 1);
                nextSlot = predefinedSum % 128;
                int predefinedParity = predefinedSum % 2;
                // The id is stored before the lookup. A null result makes the test below fail and
                // fall out of every enclosing block, and the report then names this id.
                missingId = 2131361971;
                // This PredefinedIdView is only checked for null and is not kept. The
                // PredefinedIdView passed to the constructor comes from a later lookup with a
                // different id.
                if (((PredefinedIdView) ViewLookup.Finder.find(rootView,
                        2131361971) != null ? 0 : 1) != 1) {
                    int customBase = nextSlot;
                    int customAnd = customBase & 0x23;
                    // (a & b) + ((a ^ b) | (a & b)) is (a & b) + (a | b), which equals a + b. From
                    // nextSlot 93: 93 & 35 is 1 and 93 ^ 35 is 126, which OR 1 makes 127. The sum
                    // is 128, and 128 % 128 leaves lastSlot at 0.
                    int customSum = customAnd + (customBase ^ 0x23 | customAnd);
                    lastSlot = customSum % 128;
                    int customParity = customSum % 2;
                    CustomFormatView customFormatView = (CustomFormatView) ViewLookup.Finder.find(rootView,
                            2131361976);
                    int customCheckBase = lastSlot;
                    // The shifted term is lastSlot + 52 by the 2(a | b) - (a ^ b) identity, and
                    // the next line subtracts 1 with the same (x | -1) << 1 step used on entry.
                    // From lastSlot 0 this gives 52 and then 51, so nextSlot is 51 and its odd
                    // parity selects the second check below.
                    int customCheckShifted = ((customCheckBase | 0x34) << 1) - (customCheckBase ^ 0x34);
                    int customCheckSum = ((customCheckShifted | 0xffffffff) << 1) - ~customCheckShifted;
                    nextSlot = customCheckSum % 128;
                    // Even and odd sums lead to two checks, and both record the same
                    // customFormatView id when the view is null.
                    if ((customCheckSum % 2 == 0 ? 1 : 0) != 0) {
                        int customFlag;
                        try {
                            int length = ((Object[]) null).length;
                            customFlag = customFormatView != null ? 14 : 64;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (customFlag == 64) {
                            missingId = 2131361976;
                            break lookup;
                        }
                    } else if ((customFormatView != null ? 47 : 60) == 60) {
                        missingId = 2131361976;
                        break lookup;
                    }
                    // The next line subtracts 1 as on entry, so the result is lastSlot + 31: 31
                    // when lastSlot is 0. An odd sum selects the first lookup branch.
                    int stackedSeed = lastSlot + 32;
                    int stackedSum = ((stackedSeed | 0xffffffff) << 1) - ~stackedSeed;
                    nextSlot = stackedSum % 128;
                    StackedBackgroundView firstStacked;
                    if ((stackedSum % 2 == 0 ? 1 : 0) != 1) {
                        firstStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                2131361979);
                    } else {
                        firstStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                2131361979);
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // A null firstStacked skips the whole remaining chain and reaches the matching
                    // else branch near the end, which records its id.
                    if ((firstStacked != null ? 1 : 0) != 0) {
                        int expandedBase = nextSlot;
                        // (a & 1) + (a | 1) equals a + 1, so from nextSlot 31 this stores 32 in
                        // lastSlot. The even value selects the first lookup of firstExpanded.
                        int expandedSum = (expandedBase & 1) + (expandedBase | 1);
                        lastSlot = expandedSum % 128;
                        ExpandedActionsView firstExpanded;
                        if ((expandedSum % 2 != 0 ? 1 : 0) != 1) {
                            firstExpanded = (ExpandedActionsView) ViewLookup.Finder.find(rootView,
                                    2131361991);
                        } else {
                            firstExpanded = (ExpandedActionsView) ViewLookup.Finder.find(rootView,
                                    2131361991);
                            try {
                                int trap = 15 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        // Plain lastSlot + 43, giving 75 when lastSlot is 32.
                        int expandedCheckSum = lastSlot + 44 - 1;
                        nextSlot = expandedCheckSum % 128;
                        int expandedCheckParity = expandedCheckSum % 2;
                        // Holds 25, the value the firstExpanded test below compares with. The
                        // eighthStacked test much further down reuses it as the result for a found
                        // view, so changing it would change that test too.
                        int foundFlag = 25;
                        if ((firstExpanded != null ? 25 : 85) == 25) {
                            int secondStackedBase = lastSlot;
                            int secondStackedAnd = secondStackedBase & 0xd;
                            // Together these lines give (a & b) and (a | b), and their sum is
                            // lastSlot + 13. From 32 that is 45, whose odd parity selects the
                            // second lookup branch for secondStacked.
                            int secondStackedOr = secondStackedBase ^ 0xd | secondStackedAnd;
                            int secondStackedSum = (secondStackedAnd & secondStackedOr) + (secondStackedOr | secondStackedAnd);
                            nextSlot = secondStackedSum % 128;
                            StackedBackgroundView secondStacked;
                            if ((secondStackedSum % 2 == 0 ? 93 : 25) != 25) {
                                secondStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                        2131362075);
                                int secondStackedFlag;
                                try {
                                    int length = ((Object[]) null).length;
                                    secondStackedFlag = secondStacked != null ? 0 : 1;
                                } catch (Throwable e) {
                                    throw e;
                                }
                                if (secondStackedFlag != 0) {
                                    missingId = 2131362075;
                                    break lookup;
                                }
                            } else {
                                secondStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                        2131362075);
                                if ((secondStacked != null ? 99 : 55) == 55) {
                                    missingId = 2131362075;
                                    break lookup;
                                }
                            }
                            // Recorded before the lookup. If generateView is null the test below
                            // fails, the enclosing ifs all end without an else, and control leaves
                            // the block with this id still in missingId.
                            missingId = 2131362083;
                            GenerateView generateView = (GenerateView) ViewLookup.Finder.find(rootView,
                                    2131362083);
                            if ((generateView != null ? 0 : 1) == 0) {
                                // lastSlot + 81, which is 113 from 32. The odd sum selects the
                                // first lookup branch for firstApply.
                                int applySum = lastSlot + 82 - 1;
                                nextSlot = applySum % 128;
                                ApplyView firstApply;
                                if ((applySum % 2 == 0 ? 0 : 1) != 0) {
                                    firstApply = (ApplyView) ViewLookup.Finder.find(rootView,
                                            2131362123);
                                } else {
                                    firstApply = (ApplyView) ViewLookup.Finder.find(rootView,
                                            2131362123);
                                    try {
                                        int length = ((Object[]) null).length;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                // A null firstApply goes to the matching else branch, which copies
                                // pendingId, still at its starting value, into missingId.
                                if ((firstApply != null ? 11 : 94) == 11) {
                                    // Adds 26 and then subtracts 1 through the same (x | -1) << 1
                                    // step. From lastSlot 32 this gives 57, which is odd, so the
                                    // first branch performs the lookup.
                                    int requestSeed = lastSlot + 26;
                                    int requestSum = ((requestSeed | 0xffffffff) << 1) - ~requestSeed;
                                    nextSlot = requestSum % 128;
                                    RequestIdView firstRequestId;
                                    if ((requestSum % 2 == 0 ? 0 : 1) != 0) {
                                        firstRequestId = (RequestIdView) ViewLookup.Finder.find(rootView,
                                                2131362137);
                                        if ((firstRequestId != null ? 1 : 0) == 0) {
                                            missingId = 2131362137;
                                            break lookup;
                                        }
                                    } else {
                                        firstRequestId = (RequestIdView) ViewLookup.Finder.find(rootView,
                                                2131362137);
                                        int requestFlag;
                                        try {
                                            int length = ((Object[]) null).length;
                                            requestFlag = firstRequestId != null ? 0 : 1;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                        if (requestFlag != 0) {
                                            missingId = 2131362137;
                                            break lookup;
                                        }
                                    }
                                    // From here to secondExpanded, each lookup except
                                    // queryBundleView first writes its id to pendingId. A null
                                    // result makes its test fail, the nested ifs unwind, and the
                                    // assignment after them copies pendingId into missingId.
                                    pendingId = 2131362143;
                                    StackedBackgroundView thirdStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                            2131362143);
                                    if ((thirdStacked != null ? 0 : 1) != 1) {
                                        int fourthBase = nextSlot;
                                        int fourthSum = (fourthBase & 0x36) + (fourthBase | 0x36);
                                        // (x & ~0) is x and (x | -1) is -1, so this is fourthSum -
                                        // 1. fourthSum itself is nextSlot + 54 by (a & b) + (a |
                                        // b). From nextSlot 57 that gives 111, and lastSlot
                                        // becomes 110.
                                        int fourthAdjusted = (fourthSum & ~0) + (fourthSum | 0xffffffff);
                                        lastSlot = fourthAdjusted % 128;
                                        int fourthParity = fourthAdjusted % 2;
                                        pendingId = 2131362144;
                                        StackedBackgroundView fourthStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                                2131362144);
                                        // lastSlot + 1, giving 111 when lastSlot is 110.
                                        int fourthCheckSum = lastSlot + 2 - 1;
                                        nextSlot = fourthCheckSum % 128;
                                        int fourthCheckParity = fourthCheckSum % 2;
                                        if ((fourthStacked != null ? 0 : 1) != 1) {
                                            int containerBase = lastSlot;
                                            // lastSlot + 42 - 1 by the 2(a | b) - (a ^ b)
                                            // identity. From 110 that is 151, and 151 % 128 stores
                                            // 23.
                                            int containerSum = ((containerBase | 0x2a) << 1) - (containerBase ^ 0x2a) - 1;
                                            nextSlot = containerSum % 128;
                                            int containerParity = containerSum % 2;
                                            pendingId = 2131362145;
                                            ContainerLayout containerView = (ContainerLayout) ViewLookup.Finder.find(rootView,
                                                    2131362145);
                                            if ((containerView != null ? 14 : 98) == 14) {
                                                int secondRequestBase = lastSlot;
                                                int secondRequestAnd = secondRequestBase & 0x3b;
                                                int secondRequestOr = secondRequestBase ^ 0x3b | secondRequestAnd;
                                                // With the OR equal to a | b, (and ^ or) + ((or &
                                                // and) << 1) is and + or, which is lastSlot + 59.
                                                // From 110 the sum is 169, leaving 41 in nextSlot.
                                                int secondRequestSum = (secondRequestAnd ^ secondRequestOr) + ((secondRequestOr & secondRequestAnd) << 1);
                                                nextSlot = secondRequestSum % 128;
                                                int secondRequestParity = secondRequestSum % 2;
                                                pendingId = 2131362171;
                                                RequestIdView secondRequestId = (RequestIdView) ViewLookup.Finder.find(rootView,
                                                        2131362171);
                                                int secondRequestCheckBase = lastSlot;
                                                // lastSlot + 67 by the same identity: 177 from 110,
                                                // stored as 49.
                                                int secondRequestCheckSum = ((secondRequestCheckBase | 0x43) << 1) - (secondRequestCheckBase ^ 0x43);
                                                nextSlot = secondRequestCheckSum % 128;
                                                int secondRequestCheckParity = secondRequestCheckSum % 2;
                                                if ((secondRequestId != null ? 0 : 77) != 77) {
                                                    // nextSlot + 87: 136 from 49. lastSlot becomes 8,
                                                    // and the even sum selects the second branch for the
                                                    // root cast.
                                                    int rootSum = nextSlot + 87;
                                                    lastSlot = rootSum % 128;
                                                    // Both branches cast the root view itself to
                                                    // ContainerLayout, which throws ClassCastException
                                                    // if the root has another type. The cast result is
                                                    // later passed twice to the constructor.
                                                    ContainerLayout root;
                                                    if ((rootSum % 2 != 0 ? 16 : 96) != 96) {
                                                        root = (ContainerLayout) rootView;
                                                        try {
                                                            int trap = 58 / 0;
                                                        } catch (Throwable e) {
                                                            throw e;
                                                        }
                                                    } else {
                                                        root = (ContainerLayout) rootView;
                                                    }
                                                    pendingId = 2131362348;
                                                    PredefinedIdView predefinedView = (PredefinedIdView) ViewLookup.Finder.find(rootView,
                                                            2131362348);
                                                    if ((predefinedView != null ? 54 : 25) != 25) {
                                                        int bundleBase = lastSlot;
                                                        // lastSlot + 63 by the same identity: 71 from
                                                        // lastSlot 8. The odd sum selects the first branch,
                                                        // which looks up queryBundleView.
                                                        int bundleSum = ((bundleBase | 0x3f) << 1) - (bundleBase ^ 0x3f);
                                                        nextSlot = bundleSum % 128;
                                                        QueryBundleView queryBundleView;
                                                        if ((bundleSum % 2 == 0 ? 48 : 56) != 48) {
                                                            queryBundleView = (QueryBundleView) ViewLookup.Finder.find(rootView,
                                                                    2131362352);
                                                            // queryBundleView does not go through pendingId, so
                                                            // its id is assigned here directly before the block
                                                            // is left.
                                                            if ((queryBundleView != null ? 0 : 1) == 1) {
                                                                missingId = 2131362352;
                                                                break lookup;
                                                            }
                                                        } else {
                                                            queryBundleView = (QueryBundleView) ViewLookup.Finder.find(rootView,
                                                                    2131362352);
                                                            int bundleFlag;
                                                            try {
                                                                ((LayoutBinding) null).superHashCode();
                                                                bundleFlag = queryBundleView != null ? 1 : 0;
                                                            } catch (Throwable e) {
                                                                throw e;
                                                            }
                                                            if (bundleFlag == 0) {
                                                                missingId = 2131362352;
                                                                break lookup;
                                                            }
                                                        }
                                                        int fifthBase = lastSlot;
                                                        // (~a & 3 | a & ~3) is a ^ 3, so this is 2(a | 3) -
                                                        // (a ^ 3), which equals lastSlot + 3: 11 from 8.
                                                        int fifthSum = ((fifthBase | 3) << 1) - (~fifthBase & 3 | fifthBase & ~3);
                                                        nextSlot = fifthSum % 128;
                                                        int fifthParity = fifthSum % 2;
                                                        pendingId = 2131362423;
                                                        StackedBackgroundView fifthStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                                                2131362423);
                                                        // lastSlot + 49, which is 57 from 8.
                                                        int fifthCheckSum = lastSlot + 50 - 1;
                                                        nextSlot = fifthCheckSum % 128;
                                                        int fifthCheckParity = fifthCheckSum % 2;
                                                        if ((fifthStacked != null ? 0 : 1) == 0) {
                                                            int sixthBase = lastSlot;
                                                            int sixthAnd = sixthBase & 0x79;
                                                            int sixthOr = sixthBase ^ 0x79 | sixthAnd;
                                                            // The same and/or split as earlier gives lastSlot +
                                                            // 121. From 8 that is 129, stored as 1.
                                                            int sixthSum = (sixthAnd ^ sixthOr) + ((sixthOr & sixthAnd) << 1);
                                                            nextSlot = sixthSum % 128;
                                                            int sixthParity = sixthSum % 2;
                                                            pendingId = 2131362449;
                                                            StackedBackgroundView sixthStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                                                    2131362449);
                                                            if ((sixthStacked != null ? 0 : 1) != 1) {
                                                                int seventhBase = lastSlot;
                                                                // (a ^ b) + ((a & b) << 1) is a + b, so this is
                                                                // lastSlot + 17. The seventhStacked check below uses
                                                                // the same form for lastSlot + 89. From 8 these give
                                                                // 25 and 97.
                                                                int seventhSum = (seventhBase ^ 0x11) + ((seventhBase & 0x11) << 1);
                                                                nextSlot = seventhSum % 128;
                                                                int seventhParity = seventhSum % 2;
                                                                pendingId = 2131362450;
                                                                StackedBackgroundView seventhStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                                                        2131362450);
                                                                int seventhCheckBase = lastSlot;
                                                                int seventhCheckSum = (seventhCheckBase ^ 0x59) + ((seventhCheckBase & 0x59) << 1);
                                                                nextSlot = seventhCheckSum % 128;
                                                                int seventhCheckParity = seventhCheckSum % 2;
                                                                if ((seventhStacked != null ? 1 : 0) == 1) {
                                                                    int secondExpandedBase = nextSlot;
                                                                    int secondExpandedAnd = secondExpandedBase & 0x4d;
                                                                    int secondExpandedOr = -(-(secondExpandedBase ^ 0x4d | secondExpandedAnd));
                                                                    // With the OR equal to a | b, 2(and | or) - (or ^
                                                                    // and) is 2(a | b) - (a ^ b), which equals nextSlot
                                                                    // + 77. From 97 that is 174, leaving 46 in lastSlot.
                                                                    int secondExpandedSum = ((secondExpandedAnd | secondExpandedOr) << 1) - (secondExpandedOr ^ secondExpandedAnd);
                                                                    lastSlot = secondExpandedSum % 128;
                                                                    int secondExpandedParity = secondExpandedSum % 2;
                                                                    pendingId = 2131362451;
                                                                    ExpandedActionsView secondExpanded = (ExpandedActionsView) ViewLookup.Finder.find(rootView,
                                                                            2131362451);
                                                                    int secondExpandedCheckBase = lastSlot;
                                                                    // (a & 9) - ~(a | 9) - 1 is (a & 9) + (a | 9), which
                                                                    // is lastSlot + 9: 55 from 46.
                                                                    int secondExpandedCheckSum = (secondExpandedCheckBase & 9) - ~(secondExpandedCheckBase | 9) - 1;
                                                                    nextSlot = secondExpandedCheckSum % 128;
                                                                    int secondExpandedCheckParity = secondExpandedCheckSum % 2;
                                                                    if ((secondExpanded != null ? 1 : 0) == 1) {
                                                                        int eighthBase = lastSlot;
                                                                        // This is a ^ 11 written out, and the carry on the
                                                                        // next line is the shared bits doubled. Adding the
                                                                        // two gives lastSlot + 11, which is 57 from 46.
                                                                        int eighthXor = eighthBase & ~0xb | ~eighthBase & 0xb;
                                                                        int eighthCarry = (0xb & eighthBase) << 1;
                                                                        int eighthSum = ((eighthXor | eighthCarry) << 1) - (eighthCarry ^ eighthXor);
                                                                        nextSlot = eighthSum % 128;
                                                                        int eighthParity = eighthSum % 2;
                                                                        // From here the chain no longer uses pendingId;
                                                                        // missingId is set directly. A null eighthStacked
                                                                        // makes the test below fail and reaches the break
                                                                        // that follows it.
                                                                        missingId = 2131362486;
                                                                        StackedBackgroundView eighthStacked = (StackedBackgroundView) ViewLookup.Finder.find(rootView,
                                                                                2131362486);
                                                                        int eighthCheckBase = nextSlot;
                                                                        int eighthCheckXor = eighthCheckBase ^ 0x1f;
                                                                        int eighthCheckCarry = (eighthCheckBase & 0x1f) << 1;
                                                                        // nextSlot + 31 by xor plus carry: 88 from 57,
                                                                        // stored in lastSlot.
                                                                        int eighthCheckSum = ((eighthCheckXor | eighthCheckCarry) << 1) - (eighthCheckCarry ^ eighthCheckXor);
                                                                        lastSlot = eighthCheckSum % 128;
                                                                        int eighthCheckParity = eighthCheckSum % 2;
                                                                        // A null eighthStacked yields 68 and the test fails.
                                                                        // A found one yields foundFlag, 25, and the test
                                                                        // passes.
                                                                        if ((eighthStacked == null ? 68 : foundFlag) != 68) {
                                                                            int thirdExpandedBase = lastSlot;
                                                                            int thirdExpandedAnd = thirdExpandedBase & 0x59;
                                                                            int thirdExpandedOr = -(-(thirdExpandedBase ^ 0x59 | thirdExpandedAnd));
                                                                            // lastSlot + 89: 177 from 88, stored as 49. The odd
                                                                            // sum selects the first lookup branch for
                                                                            // thirdExpanded.
                                                                            int thirdExpandedSum = (thirdExpandedAnd ^ thirdExpandedOr) + ((thirdExpandedOr & thirdExpandedAnd) << 1);
                                                                            nextSlot = thirdExpandedSum % 128;
                                                                            // Inner block for thirdExpanded. A null result
                                                                            // breaks out of it to the assignment that records
                                                                            // the thirdExpanded id, and the break after that
                                                                            // then leaves the outer block.
                                                                            secondaryLookup: {
                                                                                ExpandedActionsView thirdExpanded;
                                                                                if ((thirdExpandedSum % 2 == 0 ? 1 : 0) != 1) {
                                                                                    thirdExpanded = (ExpandedActionsView) ViewLookup.Finder.find(rootView,
                                                                                            2131362487);
                                                                                    if ((thirdExpanded != null ? 1 : 0) == 0) {
                                                                                        break secondaryLookup;
                                                                                    }
                                                                                } else {
                                                                                    thirdExpanded = (ExpandedActionsView) ViewLookup.Finder.find(rootView,
                                                                                            2131362487);
                                                                                    int thirdExpandedFlag;
                                                                                    try {
                                                                                        int length = ((Object[]) null).length;
                                                                                        thirdExpandedFlag = thirdExpanded != null ? 70 : 67;
                                                                                    } catch (Throwable e) {
                                                                                        throw e;
                                                                                    }
                                                                                    if (thirdExpandedFlag == 67) {
                                                                                        break secondaryLookup;
                                                                                    }
                                                                                }
                                                                                int targetBase = lastSlot;
                                                                                int targetAnd = targetBase & 0xd;
                                                                                int targetShifted = (targetBase ^ 0xd | targetAnd) << 1;
                                                                                int targetNeg = -((0xd | targetBase) & ~targetAnd);
                                                                                // targetShifted is 2(a | 13) and targetNeg is -(a ^
                                                                                // 13). Adding them the long way gives lastSlot + 13:
                                                                                // 101 from 88, which is odd, so the second branch
                                                                                // performs the lookup.
                                                                                int targetSum = ((targetShifted | targetNeg) << 1) - (targetNeg ^ targetShifted);
                                                                                nextSlot = targetSum % 128;
                                                                                ContentTarget contentTarget;
                                                                                if ((targetSum % 2 == 0 ? 0 : 1) != 1) {
                                                                                    contentTarget = (ContentTarget) ViewLookup.Finder.find(rootView,
                                                                                            2131362532);
                                                                                    try {
                                                                                        int trap = 0 / 0;
                                                                                    } catch (Throwable e) {
                                                                                        throw e;
                                                                                    }
                                                                                } else {
                                                                                    contentTarget = (ContentTarget) ViewLookup.Finder.find(rootView,
                                                                                            2131362532);
                                                                                }
                                                                                // Uses noneFlag, 0, for the null case, so only a
                                                                                // found contentTarget equals 1. A null one skips
                                                                                // this if and reaches the assignment after it, which
                                                                                // records the contentTarget id.
                                                                                if ((contentTarget != null ? 1 : noneFlag) == 1) {
                                                                                    int secondApplyBase = lastSlot;
                                                                                    int secondApplyShifted = (secondApplyBase ^ 0x73 | secondApplyBase & 0x73) << 1;
                                                                                    int secondApplyNeg = -(~secondApplyBase & 0x73 | secondApplyBase & ~0x73);
                                                                                    // The same doubled OR plus negated XOR gives
                                                                                    // lastSlot + 115. From 88 that is 203, stored as 75.
                                                                                    int secondApplySum = ((secondApplyShifted | secondApplyNeg) << 1) - (secondApplyNeg ^ secondApplyShifted);
                                                                                    nextSlot = secondApplySum % 128;
                                                                                    int secondApplyParity = secondApplySum % 2;
                                                                                    // Set before the lookup. A null secondApply fails
                                                                                    // the test and falls to the shared break below,
                                                                                    // which then reports this id.
                                                                                    missingId = 2131362570;
                                                                                    ApplyView secondApply = (ApplyView) ViewLookup.Finder.find(rootView,
                                                                                            2131362570);
                                                                                    if ((secondApply != null ? 26 : 61) == 26) {
                                                                                        int closingBase = lastSlot;
                                                                                        int closingShifted = (closingBase | 0x15) << 1;
                                                                                        int closingNeg = -(~closingBase & 0x15 | closingBase & ~0x15);
                                                                                        // lastSlot + 21, which is 109 from 88.
                                                                                        int closingSum = (closingShifted ^ closingNeg) + ((closingNeg & closingShifted) << 1);
                                                                                        nextSlot = closingSum % 128;
                                                                                        int closingParity = closingSum % 2;
                                                                                        missingId = 2131362573;
                                                                                        // The last two lookups only check that two more
                                                                                        // PredefinedIdView ids resolve, and neither result
                                                                                        // is kept. Each records its id first, so a null
                                                                                        // result falls to the same shared break.
                                                                                        if (((PredefinedIdView) ViewLookup.Finder.find(rootView,
                                                                                                2131362573) != null ? 88 : 35) != 35) {
                                                                                            int finalBase = nextSlot;
                                                                                            int finalAnd = finalBase & 0x65;
                                                                                            int finalXor = (finalBase | 0x65) & ~finalAnd;
                                                                                            int finalCarry = -(-(finalAnd << 1));
                                                                                            // nextSlot + 101 by xor plus doubled common bits:
                                                                                            // 210 from 109, leaving 82 in lastSlot.
                                                                                            int finalSum = (finalXor ^ finalCarry) + ((finalXor & finalCarry) << 1);
                                                                                            lastSlot = finalSum % 128;
                                                                                            int finalParity = finalSum % 2;
                                                                                            missingId = 2131362574;
                                                                                            if ((PredefinedIdView) ViewLookup.Finder.find(rootView,
                                                                                                    2131362574) != null) {
                                                                                                // Reached only after every lookup succeeded. root is
                                                                                                // the cast root view and is passed both as the first
                                                                                                // argument and again in the middle of the list.
                                                                                                LayoutBinding binding = new LayoutBinding(root, familiesView, adInfoView,
                                                                                                        customFormatView, firstStacked, firstExpanded,
                                                                                                        secondStacked, generateView, firstApply, firstRequestId,
                                                                                                        thirdStacked, fourthStacked, containerView, secondRequestId,
                                                                                                        root, predefinedView, queryBundleView,
                                                                                                        fifthStacked, sixthStacked, seventhStacked,
                                                                                                        secondExpanded, eighthStacked, thirdExpanded,
                                                                                                        contentTarget, secondApply);
                                                                                                int exitBase = lastSlot;
                                                                                                // lastSlot + 75 by (a & b) + (a | b): 157 from 82.
                                                                                                // nextSlot ends at 29, and the odd sum skips the if
                                                                                                // below.
                                                                                                int exitSum = (exitBase & 0x4b) + (exitBase | 0x4b);
                                                                                                nextSlot = exitSum % 128;
                                                                                                if ((exitSum % 2 == 0 ? 86 : 7) != 7) {
                                                                                                    try {
                                                                                                        ((LayoutBinding) null).superHashCode();
                                                                                                        return binding;
                                                                                                    } catch (Throwable e) {
                                                                                                        throw e;
                                                                                                    }
                                                                                                }
                                                                                                // Normal exit with the finished binding. Both
                                                                                                // counters keep their new values, so the next call
                                                                                                // starts from them.
                                                                                                return binding;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // Shared exit for a null secondApply or a null
                                                                                    // result from either of the last two lookups.
                                                                                    // missingId already holds the matching id.
                                                                                    break lookup;
                                                                                }
                                                                                missingId = 2131362532;
                                                                                break lookup;
                                                                            }
                                                                            // Reached only through the break out of the inner
                                                                            // thirdExpanded block, that is, when thirdExpanded
                                                                            // was null.
                                                                            missingId = 2131362487;
                                                                        }
                                                                        break lookup;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when a lookup between thirdStacked and
                                    // secondExpanded that goes through pendingId returned null.
                                    // pendingId then holds that lookup's id.
                                    missingId = pendingId;
                                } else {
                                    // firstApply was null. pendingId still holds its starting
                                    // value, the firstApply id.
                                    missingId = pendingId;
                                }
                            }
                        } else {
                            // firstExpanded was null.
                            missingId = 2131361991;
                        }
                    } else {
                        // firstStacked was null.
                        missingId = 2131361979;
                    }
                }
            }
        }
        // Turns the recorded id into its resource name through the root view's Resources.
        // Android's getResourceName throws Resources.NotFoundException for an id with no resource,
        // and in that case that exception leaves bind instead of the one below.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // A null lookup result ends here rather than reaching the constructor. The caller sees a
        // NullPointerException whose message ends with the resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
