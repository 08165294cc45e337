/*
 * Keeps the ids of checked items and keeps each item's checked flag in step with that set. In
 * single choice mode, select first deselects the current item, found by id in notificationsById.
 * deselect can refuse to empty the set and checks the item again instead. Both return whether the
 * set changed.
 */
package o;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SelectionGroup<T extends CheckableItem<T>> {
   public boolean isEnabled;
   public boolean singleChoice;
   public final Map<Integer, T> notificationsById = new HashMap<>();
   public Listener listener;
   public final Set<Integer> selectedIds = new HashSet<>();

   public final int firstSelectedId() {
      // Returns -1 when not in single choice mode or when nothing is selected, so select then
      // looks up id -1.
      return this.singleChoice && !this.selectedIds.isEmpty() ? (Integer)this.selectedIds.iterator().next() : -1;
   }

   public final boolean select(CheckableItem<T> item) {
      int id = item.getId();
      if (this.selectedIds.contains(id)) {
         return false;
      } else {
         // in single choice mode the previous selection is cleared first
         CheckableItem previous = (CheckableItem)this.notificationsById.get(this.firstSelectedId());
         if (previous != null) {
            // Passes false so the old item is removed even when it is the only one selected.
            this.deselect(previous, false);
         }

         boolean added = this.selectedIds.add(id);
         if (!item.isChecked()) {
            item.setChecked(true);
         }

         return added;
      }
   }

   public final boolean deselect(CheckableItem<T> item, boolean keepLast) {
      int id = item.getId();
      if (!this.selectedIds.contains(id)) {
         return false;
      } else if (keepLast && this.selectedIds.size() == 1 && this.selectedIds.contains(id)) {
         // the last selected item stays checked
         item.setChecked(true);
         return false;
      } else {
         boolean removed = this.selectedIds.remove(id);
         if (item.isChecked()) {
            item.setChecked(false);
         }

         return removed;
      }
   }

   public interface Listener {
      void onSelectionChanged();
   }
}
