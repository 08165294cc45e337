/*
 * Inflates a sheet layout and gathers its four required child views, plus the inflated root, into
 * a Binding with final fields. inflate inflates the layout without attaching it and hands the
 * result to bind. bind looks the children up by ID in a fixed order and, at the first one that is
 * missing, throws an exception naming that ID's resource. Two static counters, slot and index, are
 * shared by every Binding and are advanced by modular additions on each call to inflate, bind and
 * getRoot.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class SheetBinding implements BindingContract {
   public final BindingFactory factory;

   /**
    * Holds the inflated root and its required children; rootView and view hold the same object,
    * and getRoot is the reader of rootView here.
    */
   public static final class Binding implements BindingContract {
      /**
       * Shared by all instances together with index; each update stores a non-negative sum mod
       * 128, so both stay within 0 to 127.
       */
      private static int slot = 1;
      private static int index = 0;
      private final ContentRoot rootView;
      public final ActionView firstView;
      public final ActionView secondView;
      public final ToolbarView thirdView;
      public final CoordinatorLayout layout;
      public final ContentRoot view;

      private Binding(ContentRoot rootView, ActionView firstView, ActionView secondView, ToolbarView thirdView, CoordinatorLayout layout, ContentRoot view) {
         this.rootView = rootView;
         this.firstView = firstView;
         this.secondView = secondView;
         this.thirdView = thirdView;
         this.layout = layout;
         this.view = view;
      }

      // Looks up every required child view; a missing one ends in an exception naming its resource.
      // The counter arithmetic only updates slot and index.
      private static SheetBinding.Binding bind(View view) {
         int counter = slot;
         int both = counter & 0x77;
         int either = (counter | 0x77) & ~both;
         int carry = both << 1;
         // Equals counter + 0x77, since either is counter XOR 0x77 and carry adds back the shared
         // bits twice; with slot 1 this gives 120, so index becomes 120.
         int next = ((either | carry) << 1) - (either ^ carry);
         index = next % 128;
         int parity = next % 2;
         // Starts as the first ID because a null firstView skips the whole block without setting
         // it, and that ID is then the one reported.
         int missingId = 2131362085;
         ActionView firstView = (ActionView) ViewLookup.Finder.findChildViewById(view, 2131362085);
         int counter1 = index;
         int notFound = 26;
         int next1 = ((counter1 | 0x1a) << 1) - (counter1 ^ 0x1a);
         // next1 is index + 26, and adding (next1 | -1), which is -1, makes next2 equal index +
         // 25.
         int next2 = (next1 & ~0) + (next1 | 0xffffffff);
         slot = next2 % 128;
         int parity1 = next2 % 2;
         int absent = 0;
         // Each break out of this label sets missingId first, and control then falls to the
         // exception after the block.
         lookup: {
            if ((firstView != null ? 1 : 0) != 0) {
               int counter2 = index;
               int xor2 = counter2 ^ 0x43;
               int carry2 = (counter2 & 0x43) << 1;
               int next3 = (xor2 ^ carry2) + ((carry2 & xor2) << 1);
               slot = next3 % 128;
               int parity2 = next3 % 2;
               ActionView secondView = (ActionView) ViewLookup.Finder.findChildViewById(view, 2131362086);
               int counter3 = slot;
               int xor3 = counter3 & ~0x11 | ~counter3 & 0x11;
               int carry3 = (counter3 & 0x11) << 1;
               int next4 = (xor3 ^ carry3) + ((carry3 & xor3) << 1);
               index = next4 % 128;
               int parity3 = next4 % 2;
               // True only when secondView is non-null; a null one goes to the else branch, which
               // records the second ID.
               if ((secondView == null ? 30 : notFound) != 30) {
                  int counter4 = slot;
                  int both4 = counter4 & 0x7b;
                  int either4 = (counter4 | 0x7b) & ~both4;
                  int carry4 = -(-(both4 << 1));
                  int next5 = ((either4 | carry4) << 1) - (either4 ^ carry4);
                  index = next5 % 128;
                  int parity4 = next5 % 2;
                  ToolbarView thirdView = (ToolbarView) ViewLookup.Finder.findChildViewById(view, 2131362087);
                  int counter5 = index;
                  int sum5 = (counter5 ^ 0x50) + ((counter5 & 0x50) << 1);
                  int next6 = ((sum5 | 0xffffffff) << 1) - ~sum5;
                  slot = next6 % 128;
                  if ((next6 % 2 == 0 ? 28 : 13) != 13) {
                     int state;
                     try {
                        int length = ((Object[]) null).length;
                        state = thirdView != null ? 40 : 65;
                     } catch (Throwable e) {
                        throw e;
                     }
                     if (state == 65) {
                        missingId = 2131362087;
                        break lookup;
                     }
                  } else if ((thirdView == null ? 1 : absent) == 1) {
                     missingId = 2131362087;
                     break lookup;
                  }

                  CoordinatorLayout layout = (CoordinatorLayout) ViewLookup.Finder.findChildViewById(view, 2131362088);
                  if (layout != null) {
                     ContentRoot root;
                     // The inflated view itself is cast and stored as both rootView and view; a
                     // root of any other type fails the cast with ClassCastException.
                     ContentRoot sameRoot = root = (ContentRoot) view;
                     SheetBinding.Binding binding = new SheetBinding.Binding(root, firstView, secondView, thirdView, layout, sameRoot);
                     int counter6 = slot;
                     int both6 = counter6 & 0x65;
                     // both6 plus (counter6 | 0x65) equals counter6 + 101, so slot 20 gives index
                     // 121.
                     int next7 = both6 - ~-(-(counter6 ^ 0x65 | both6)) - 1;
                     index = next7 % 128;
                     int parity6 = next7 % 2;
                     return binding;
                  }
                  missingId = 2131362088;
               } else {
                  missingId = 2131362086;
               }
            }
         }

         // Turns the recorded ID into its resource name so the message shows which child was
         // absent.
         String resourceName = view.getResources().getResourceName(missingId);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      public static SheetBinding.Binding inflate(LayoutInflater inflater, ViewGroup parent) {
         int counter = index;
         int xor = counter & ~0x4b | ~counter & 0x4b;
         int carry = -(-((counter & 0x4b) << 1));
         // Equals index + 75, so index 0 makes slot 75.
         int next = ((xor | carry) << 1) - (carry ^ xor);
         slot = next % 128;
         int parity = next % 2;
         // attachToRoot is false, so parent only supplies layout parameters and the returned view
         // is not added to it.
         SheetBinding.Binding binding = bind(inflater.inflate(2131558483, parent, false));
         int counter1 = slot;
         int next1 = ((counter1 | 0x21) << 1) - (counter1 ^ 0x21);
         index = next1 % 128;
         int parity1 = next1 % 2;
         return binding;
      }

      public final ContentRoot getRoot() {
         // slot becomes (index + 97) mod 128, so index 0 gives 97, and the parity of this sum
         // picks the branch; the odd branch returns rootView.
         int next = index + 97;
         int wrapped = next % 128;
         slot = wrapped;
         int odd = next % 2 == 0 ? 0 : 1;
         ContentRoot root;
         if (odd != 1) {
            root = this.rootView;
            ((SheetBinding.Binding) null).hashCode();
         } else {
            root = this.rootView;
         }
         return root;
      }
   }
}
