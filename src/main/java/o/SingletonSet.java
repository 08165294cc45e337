package o;

import java.util.Iterator;

final class SingletonSet<E> extends FixedSet<E> {

  /** The element. */
  private transient E element;

  /** The cached hash code of the element, or 0 if not yet computed. */
  private transient int cachedHashCode;

  /**
   * Creates a set holding the given element, which must not be null.
   *
   * @param element the element
   */
  SingletonSet(E element) {
    this.element = Preconditions2.checkNotNull(element);
  }

  /**
   * Creates a set holding the given element with an already known hash code.
   *
   * @param element the element
   * @param cachedHashCode the hash code of the element
   */
  SingletonSet(E element, int cachedHashCode) {
    // This constructor skips the null check; cachedHashCode must be 0 or equal element.hashCode().
    this.element = element;
    this.cachedHashCode = cachedHashCode;
  }

  /**
   * Test if the supplied element is in this singleton set.
   *
   * @param element the element
   * @return true, if element is the element of this singleton
   */
  @Override
  public final boolean contains(Object element) {
    // The element is compared by its own equals, so its rules for null and other types apply.
    return this.element.equals(element);
  }

  /**
   * Returns an immutable iterator over the single element contained in this singleton
   * set.
   *
   * @return An iterator over the single element contained in this singleton set
   */
  @Override
  public final ReadOnlyIterator<E> readOnlyIterator() {
    E element = this.element;
    return new SingleItemIterator(element);
  }

  @Override
  final boolean isPartialView() {
    return false;
  }

  @Override
  public final int size() {
    return 1;
  }

  /**
   * Returns a list holding the single element contained in this singleton set.
   *
   * @return a list of the single element
   */
  @Override
  final FixedList<E> createList() {
    return FixedList.of(element);
  }

  @Override
  final int copyIntoArray(Object[] dst, int offset) {
    // Writes one slot and returns the next free offset; dst needs room at offset.
    dst[offset] = element;
    return offset + 1;
  }

  @Override
  public final int hashCode() {
    int code = cachedHashCode;
    // 0 stands for "not computed", so an element hashing to 0 is rehashed on every call.
    if (code == 0) {
      cachedHashCode = code = element.hashCode();
    }
    return code;
  }

  @Override
  final boolean hasCachedHashCode() {
    // Stays false for elements whose hash is 0, even after hashCode() ran.
    return cachedHashCode != 0;
  }

  @Override
  public final String toString() {
    String elementToString = element.toString();
    // Capacity adds 2 for the brackets; "ab" becomes "[ab]", four chars.
    return new StringBuilder(String.valueOf(elementToString).length() + 2).append('[').append(elementToString)
        .append(']').toString();
  }

  @Override
  public final Iterator iterator() {
    E element = this.element;
    return new SingleItemIterator(element);
  }
}
