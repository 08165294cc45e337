/*
 * Root interface with no members and no supertypes, used as a common tag.
 */
package o;

public interface TypeParameter2 {
}
