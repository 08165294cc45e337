/*
 * Interface extending BaseType that adds no members of its own.
 */
package o;

public interface MarkerType extends BaseType {}
