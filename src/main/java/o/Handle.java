/*
 * Empty abstract base type with no members of its own.
 */
package o;

public abstract class Handle {
}
