/*
 * Declares no members; only adds ParameterBound as a supertype for tagging.
 */
package o;

public interface BoundedType extends ParameterBound {
}
