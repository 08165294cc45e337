package o;

/**
 * Concrete, otherwise empty implementation of {@link FragmentManagerBase}.
 */
public final class FragmentManagerImpl extends FragmentManagerBase {
}
