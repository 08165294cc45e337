/*
 * Supplies a fixed package-name string through ValueProvider and nests a binding for a layout with
 * five child views. inflate chooses whether to attach to the parent and passes the result to bind,
 * which looks up each child by resource ID and either builds a LayoutBinding or throws naming the
 * first missing one. The static counters sequence and checkpoint are shared by all binding calls;
 * each call advances them mod 128, and their parity selects the branch taken.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EventsPackageName implements ValueProvider<String> {
  @Override
  public final String get() {
    return "com.google.android.datatransport.events";
  }

  public static final class LayoutBinding implements ViewBindingContract {
    /**
     * Updated without synchronization by inflate, bind and getRoot, so the branch each call takes
     * depends on every earlier call.
     */
    private static int sequence = 1;

    private static int checkpoint = 0;

    public static final EventsPackageName INSTANCE = new EventsPackageName();

    private final RootLayout root;

    public final CenterView center;

    public final ItemView thirdItem;

    public final ItemView secondItem;

    public final ItemView firstItem;

    public final ItemView fourthItem;

    private LayoutBinding(RootLayout root, ItemView firstItem, ItemView secondItem, CenterView center, ItemView thirdItem, ItemView fourthItem) {
      // Each catch rethrows the exception it caught unchanged, so only the six assignments take
      // effect.
      try {
        this.root = root;
        try {
          this.firstItem = firstItem;
          try {
            this.secondItem = secondItem;
            try {
              this.center = center;
              try {
                this.thirdItem = thirdItem;
                try {
                  this.fourthItem = fourthItem;
                  return;
                } catch (NullPointerException nullPointerException) {
                  throw nullPointerException;
                } 
              } catch (NullPointerException nullPointerException) {
                throw nullPointerException;
              } 
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
              throw indexOutOfBoundsException;
            } 
          } catch (NumberFormatException numberFormatException) {
            throw numberFormatException;
          } 
        } catch (NumberFormatException numberFormatException) {
          throw numberFormatException;
        } 
      } catch (ArrayStoreException arrayStoreException) {
        throw arrayStoreException;
      } 
    }

    private static LayoutBinding bind(View view) {
      int step = checkpoint + 49;
      sequence = step % 128;
      // Holds the last ID looked up; each failed lookup overwrites it before breaking out of the
      // labeled block, so the message names the view that was missing.
      int missingId = 2131362060;
      missing: {
        ItemView firstItem;
        // From fresh counters after inflate, checkpoint is still 0, so step is 49 and this odd
        // branch null-checks firstItem.
        if (step % 2 != 0) {
          firstItem = (ItemView) UiHelpers.Resolver.findChildView(view, 2131362055);
          if (firstItem == null) {
            missingId = 2131362055;
            break missing;
          }
        } else {
          firstItem = (ItemView) UiHelpers.Resolver.findChildView(view, 2131362055);
          // throws NullPointerException on this parity
          int length = ((Object[]) null).length;
        }
        step = sequence + 63;
        checkpoint = step % 128;
        ItemView secondItem;
        // Same trace: step is 49 + 63 = 112, which is even, so secondItem is null-checked.
        if (step % 2 == 0) {
          secondItem = (ItemView) UiHelpers.Resolver.findChildView(view, 2131362056);
          if (secondItem == null) {
            missingId = 2131362056;
            break missing;
          }
        } else {
          secondItem = (ItemView) UiHelpers.Resolver.findChildView(view, 2131362056);
          // throws NullPointerException on this parity
          ((Object) null).hashCode();
        }
        CenterView center = (CenterView) UiHelpers.Resolver.findChildView(view, 2131362057);
        if (center == null) {
          missingId = 2131362057;
          break missing;
        }
        checkpoint = (sequence + 73) % 128;
        ItemView thirdItem = (ItemView) UiHelpers.Resolver.findChildView(view, 2131362059);
        step = sequence + 85;
        checkpoint = step % 128;
        // Same trace: step is 49 + 85 = 134, which is even, checkpoint becomes 6, and thirdItem is
        // null-checked.
        if (step % 2 != 0) {
          // throws NullPointerException on this parity
          int length = ((Object[]) null).length;
        } else if (thirdItem == null) {
          missingId = 2131362059;
          break missing;
        }
        sequence = (checkpoint + 35) % 128;
        ItemView fourthItem = (ItemView) UiHelpers.Resolver.findChildView(view, 2131362060);
        if (fourthItem != null) {
          // The view passed in must itself be a RootLayout, or the cast throws ClassCastException.
          LayoutBinding binding = new LayoutBinding((RootLayout) view, firstItem, secondItem, center, thirdItem, fourthItem);
          step = sequence + 103;
          checkpoint = step % 128;
          // Same trace: sequence is 41, step 144 is even, checkpoint becomes 16, and the binding
          // is returned here.
          if (step % 2 == 0) {
            return binding;
          }
          // throws NullPointerException on this parity
          int length = ((Object[]) null).length;
          return binding;
        }
      }
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup group) {
      // Starting from checkpoint 0, step 19 is odd and the layout is inflated unattached. On an
      // even step it is attached, LayoutInflater returns group itself, and bind then searches and
      // casts that parent.
      int step = checkpoint + 19;
      sequence = step % 128;
      return bind(step % 2 != 0
          ? inflater.inflate(2131558464, group, false) : inflater.inflate(2131558464, group, true));
    }

    public final RootLayout getRoot() {
      // Both offsets are odd and checkpoint does not change between them, so the two tests agree:
      // an even checkpoint returns root at the first return, and an odd one reaches the null
      // dereference.
      int step = checkpoint + 113;
      sequence = step % 128;
      RootLayout root = this.root;
      if (step % 2 == 0) {
        // throws NullPointerException on this parity
        ((Object) null).hashCode();
      }
      step = checkpoint + 123;
      sequence = step % 128;
      if (step % 2 != 0) {
        return root;
      }
      // throws NullPointerException on this parity
      ((Object) null).hashCode();
      return root;
    }
  }
}
