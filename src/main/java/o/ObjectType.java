/*
 * Declares no members; only adds TypeBase2 as a supertype for tagging.
 */
package o;

public interface ObjectType extends TypeBase2 {
}
