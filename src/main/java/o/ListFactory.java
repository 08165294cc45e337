/*
 * Supplies a new empty ArrayList whenever the list pool is empty.
 */
package o;

import java.util.ArrayList;

final class ListFactory implements PoolFactory.Factory {
  @Override
  public final Object create() {
    return new ArrayList();
  }
}
