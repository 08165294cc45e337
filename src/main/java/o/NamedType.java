/*
 * Declares no members; only adds Type2 as a supertype for tagging.
 */
package o;

public interface NamedType extends Type2 {
}
