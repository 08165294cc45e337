package app;

// No-op callbacks; implementers override only the ones they need.
public interface DefaultStateObserver extends StateObserver {
    /**
     * Bodies are empty, so these defaults never touch the owner, even when it is null.
     */
    default void onOwnerAttached(StateOwner owner) {
    }

    default void onOwnerChanged(StateOwner owner) {
    }

    default void onOwnerDetached(StateOwner owner) {
    }

    default void onOwnerActive(StateOwner owner) {
    }

    default void onOwnerInactive(StateOwner owner) {
    }
}
