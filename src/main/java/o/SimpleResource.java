/*
 * Holds one non-null object as a Resource. It reports the object's runtime class, gives a fixed
 * size of 1 and does nothing on recycle.
 */
package o;

public class SimpleResource<T> implements Resource<T> {
  private T data;

  public SimpleResource(T data2) {
    if (data2 == null) {
      throw new NullPointerException("Argument must not be null");
    }
    data = data2;
  }

  @Override
  public final Class<T> getResourceClass() {
    // Uses the stored object's runtime class, so a subclass of T is reported as itself.
    return (Class<T>) data.getClass();
  }

  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public final void recycle() {
  }
}
