/*
 * Declares an item group that returns its EntryGroup children as a list.
 */
package o;

import java.util.List;

public interface ItemGroup extends BaseItemGroup {
    List<EntryGroup> getEntryGroups();
}
