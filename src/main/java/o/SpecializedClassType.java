/*
 * A named type node whose visitor methods return it unchanged; changing nullability builds a new
 * instance through the private constructor, keeping the name.
 */
package o;

import java.util.List;

/**
 * A type that carries its own name. Changing its nullability yields a copy with the same name,
 * class, type arguments and bounds.
 */
public final class SpecializedClassType extends TypeBase {

  public final String name;

  @Override
  public final TypeBase containsTypeVariable(TypeVisitor visitor) {
    // The visitor is never called, so no part of this type is rewritten.
    return this;
  }

  @Override
  public final ArrayClassType accept(TypeVisitor visitor) {
    return this;
  }

  @Override
  public final ArrayClassType getArrayClass(boolean isNullable) {
    // The cast holds because copy always builds a SpecializedClassType.
    return (ArrayClassType) this.copy(isNullable);
  }

  @Override
  public final ComponentType getComponentType(TypeVisitor visitor) {
    return this;
  }

  /**
   * Only copy calls this constructor; the name is stored after the superclass sets up the rest.
   */
  private SpecializedClassType(
      String name,
      ClassTypeInfo classInfo,
      TypeArguments2 typeArguments,
      List<? extends TypeArgument> bounds,
      boolean isNullable) {
    super(classInfo, typeArguments, bounds, isNullable, null, 16);
    this.name = name;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final ParameterizedTypeRef copy(boolean isNullable) {
    SpecializedClassType copy =
        new SpecializedClassType(
            name,
            getClassType(),
            getArrayClass(),
            getTypeArguments(),
            isNullable);
    return copy;
  }
}
