/*
 * Declares an interface that adds no members to BaseProvider.
 */
package o;

public interface ShadowProvider extends BaseProvider {
}
