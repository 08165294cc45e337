/*
 * Copyable item list with a listener setter, layered on BaseStatus.
 */
package o;

import java.util.List;

public interface Status extends BaseStatus {

    Status copy();

    void setListener(OptionalModuleApi listener);

    List<?> getItems();

    Object getItem(int index);
}
