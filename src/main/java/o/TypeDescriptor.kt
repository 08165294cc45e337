/*
 * Describes a type by name, nullability, rawness and array status, plus type arguments that are
 * themselves descriptors, so nested generic types can be walked recursively.
 */
package o

interface TypeDescriptor<T> : isTv, Annotated, DynamiteApi {
    public abstract fun getDisplayName(): String;
    public abstract fun isBaseType(): Boolean;
    public abstract fun instance(): T;
    public abstract fun isNullable(): Boolean;
    public abstract fun isRaw(): Boolean;
    public abstract fun type(): String;
    public abstract fun typeArguments(): List<TypeDescriptor<out T>>;
    public abstract fun isArray(): Boolean;
}
