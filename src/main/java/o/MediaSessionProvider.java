/*
 * Listener that also exposes a value ComponentType and redeclares equals() to return a
 * DeclarationOwner.
 */
package o;

public interface MediaSessionProvider extends OnDelegateCreatedListener {
    ComponentType getValueType();

    @Override
    DeclarationOwner equals();
}
