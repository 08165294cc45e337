/*
 * Abstract type node whose resolve, accept and getArrayClass all return this same abstract type,
 * so calls chain without casts.
 */
package o;

public abstract class ArrayClassType extends ComponentType {

  private ArrayClassType() {
    super((byte) 0);
  }

  public ArrayClassType(byte b) {
    // The byte argument is ignored; the superclass always receives zero.
    this();
  }

  public abstract ArrayClassType resolve(TypeParameter param);

  public abstract ArrayClassType accept(TypeVisitor visitor);

  @Override
  public final ArrayClassType self() {
    return this;
  }

  public abstract ArrayClassType getArrayClass(boolean isNullable);
}
