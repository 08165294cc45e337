/*
 * Declares a group entry that exposes its GroupItem members as a collection.
 */
package o;

import java.util.Collection;

public interface EntryGroup extends BaseEntryGroup {
    Collection<GroupItem> getItems();
}
