/*
 * Clears a list as it goes back to the pool, so the next user gets it empty.
 */
package o;

import java.util.List;

@SuppressWarnings("unchecked")
final class ListResetter implements PoolFactory.Resetter {
  @Override
  public final void reset(Object list) {
      List<Object> objectList = (List<Object>) list;
      objectList.clear();
  }
}
