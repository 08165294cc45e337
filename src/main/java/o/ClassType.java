/*
 * Declares no members; only adds NamedType as a supertype for tagging.
 */
package o;

public interface ClassType extends NamedType {
}
