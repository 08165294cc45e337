package o;

/**
 * Subtype of onDelegateCreated that declares no members of its own.
 */
public interface DelegateProvider extends onDelegateCreated {}
