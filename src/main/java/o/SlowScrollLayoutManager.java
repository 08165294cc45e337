/*
 * Linear layout manager whose getArrayClass builds a HundredDpScroller aimed at the given position
 * and passes it to getComponentType.
 */
package o;

class SlowScrollLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
   SlowScrollLayoutManager(int orientation, boolean flag) {
      super(orientation, false);
   }

   @Override
   public final void getArrayClass(ItemListView view, int position) {
      ItemListView.ItemReceiver scroller = new HundredDpScroller(view.getContext());
      scroller.targetPosition = position;
      this.getComponentType(scroller);
   }
}
