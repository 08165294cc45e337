/*
 * Forwards item check changes to a SelectionGroup: checking selects and unchecking deselects, and
 * the group's listener is notified only when that call reports a change.
 */
package o;

import java.util.HashSet;

public final class SelectionCallback implements CheckableItem.OnCheckedChangeListener {
   private SelectionGroup events;

   public SelectionCallback(SelectionGroup events) {
      this.events = events;
   }

   @Override
   public final void onCheckedChanged(Object item, boolean checked) {
      CheckableItem checkable = (CheckableItem)item;
      if (checked) {
         if (!this.events.select(checkable)) {
            return;
         }
      } else {
         SelectionGroup group = this.events;
         // Passing isEnabled as keepLast means an enabled group refuses to drop its last
         // selection.
         if (!group.deselect(checkable, group.isEnabled)) {
            return;
         }
      }

      SelectionGroup group = this.events;
      SelectionGroup.Listener listener = group.listener;
      if (listener != null) {
         new HashSet<>(group.selectedIds);
         listener.onSelectionChanged();
      }
   }
}
