/*
 * Pairs a touch listener with a static grouping helper. onTouch passes the stored gesture
 * detector, touch handler and configuration, with each event, to
 * MediationBannerAdConfiguration.containsTypeVariable, and also updates sFlagB.
 * selectMostSpecificInGroups works on a copy and repeats one step: take the first remaining
 * element, let onScrollChanged.extractGroup build its group under the selector's keys, and keep
 * the group's most specific element. It also keeps any members and collected leftovers not ranked
 * below it. The kept elements end up in a CompactSet.
 */
package o;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class onGlobalLayout implements View.OnTouchListener
{
    /**
     * In the shown code sFlagA is only read and sFlagB is only written.
     */
    private static int sFlagA;
    private static int sFlagB;
    private GestureDetector gestureDetector;
    private setStackedBackground touchHandler;
    private MediationBannerAdConfiguration config;
    
    // Takes elements one by one, gathers the group each belongs to and keeps the most specific one of every group
    public static final <H> Collection<H> selectMostSpecificInGroups(final Collection<? extends H> collection,
            final forString<? super H, ? extends OnDelegateCreatedListener> selector) {
        ArrayUtils.createSpecializedTypeReference(collection, "");
        ArrayUtils.createSpecializedTypeReference(selector, "");
        // With zero or one element there is nothing to compare, so the same collection instance is
        // returned rather than a copy.
        if (collection.size() <= 1) {
            return (Collection<H>) collection;
        }
        // The loop ends only once remaining is empty, so takeFirst and extractGroup must remove
        // elements from it each round; working on a copy keeps that from touching the caller's
        // collection.
        final LinkedList<H> remaining = new LinkedList<H>(collection);
        final CompactSet.Companion companion = CompactSet.Companion;
        final AbstractCollection<H> result = new CompactSet<H>((byte) 0);
        while (true) {
            final Collection remainingView = (Collection) remaining;
            if (remainingView.isEmpty()) {
                return result;
            }
            // The first remaining element seeds this round's group.
            final Object first = serializeIterableToIntentExtraSafe.takeFirst((List) remaining);
            final CompactSet.Companion groupCompanion = CompactSet.Companion;
            // Each round starts a fresh leftovers set, filled by the Collector and by the
            // specificity check below.
            final CompactSet<H> leftovers = new CompactSet<H>((byte) 0);
            
            final class Collector extends AndroidUtilsLight implements forString
            {
                private CompactSet<H> target;
                
                Collector(final CompactSet<H> target) {
                    super(1);
                    this.target = target;
                }
                
                @Override
                public final Object invoke(final Object o) {
                    final AbstractCollection target = this.target;
                    ArrayUtils.TypeReference(o, "");
                    target.add(o);
                    return validate.INSTANCE;
                }
            }
            
            // extractGroup receives the seed, the remaining elements, the selector and a Collector
            // that writes into leftovers; the collection it returns is the group ranked below.
            final Collection group = onScrollChanged.extractGroup(first, remainingView, selector,
                    (forString) new Collector(leftovers));
            ArrayUtils.TypeReference(group, "");
            // A single-element group with nothing collected needs no ranking, so its element goes
            // straight into result.
            if (group.size() == 1 && leftovers.isEmpty()) {
                final Object single = serializeIterableToIntentExtraSafe.singleElement((Iterable) group);
                ArrayUtils.TypeReference(single, "");
                result.add((H) single);
                continue;
            }
            final Object mostSpecific = onScrollChanged.selectMostSpecific(group, selector);
            ArrayUtils.TypeReference(mostSpecific, "");
            // The winner's key is computed once and then tested against each member's key.
            final OnDelegateCreatedListener mostSpecificKey = selector.invoke((H) mostSpecific);
            for (final Object element : group) {
                ArrayUtils.TypeReference(element, "");
                // A member is kept when isMoreSpecific(winnerKey, memberKey) is false; members for
                // which it is true are dropped.
                if (!onScrollChanged.isMoreSpecific(mostSpecificKey, selector.invoke((H) element))) {
                    leftovers.add((H) element);
                }
            }
            if (!leftovers.isEmpty()) {
                result.addAll(leftovers);
            }
            result.add((H) mostSpecific);
        }
    }
    
    /**
     * Stores the three collaborators that onTouch forwards unchanged with every event.
     */
    public onGlobalLayout(final GestureDetector gestureDetector, final setStackedBackground touchHandler, final MediationBannerAdConfiguration config) {
        try {
            this.gestureDetector = gestureDetector;
            this.touchHandler = touchHandler;
            this.config = config;
        }
        catch (NullPointerException ex) {
            throw ex;
        }
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Obfuscation counter: the even branch always ends in a NullPointerException
        final int counter = onGlobalLayout.sFlagA;
        // The arithmetic reduces to next = counter + 13. With sFlagA at 0, masked is 0 and next =
        // 13 - (-1) - 1 = 13, so sFlagB becomes 13 and the final return is the one reached.
        final int masked = counter & 0xd;
        final int next = ((counter | 0xd) & ~masked) - ~-(-(masked << 1)) - 1;
        onGlobalLayout.sFlagB = next % 128;
        final GestureDetector gestureDetector = this.gestureDetector;
        final setStackedBackground touchHandler = this.touchHandler;
        final MediationBannerAdConfiguration config = this.config;
        if (next % 2 == 0) {
            final boolean handled = MediationBannerAdConfiguration.containsTypeVariable(gestureDetector, touchHandler, config, motionEvent);
            final int length = ((Object[]) null).length;
            return handled;
        }
        return MediationBannerAdConfiguration.containsTypeVariable(gestureDetector, touchHandler, config, motionEvent);
    }
    
    static {
        onGlobalLayout.sFlagA = 0;
        onGlobalLayout.sFlagB = 1;
    }
}
