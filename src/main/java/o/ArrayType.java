/*
 * Declares no members; only adds TypeProjection as a supertype for tagging.
 */
package o;

public interface ArrayType extends TypeProjection {
}
