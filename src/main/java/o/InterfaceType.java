/*
 * Declares no members; only adds NamedType as a supertype for tagging.
 */
package o;

public interface InterfaceType extends NamedType {
}
