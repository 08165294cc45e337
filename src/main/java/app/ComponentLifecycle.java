/*
 * Models a component lifecycle as ranked states and the events moving between them, leaving
 * observer registration and state lookup to subclasses. The Event helpers give the one event that
 * steps up or down from a state, and getTargetState gives where it lands, e.g.
 * descendFrom(RESUMED) is ON_PAUSE, landing in STARTED.
 */
package app;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ComponentLifecycle {
    /**
     * Starts holding null; being public, any code can read or replace it.
     */
    public AtomicReference<Object> internalReference = new AtomicReference<>();

    /**
     * Declaration order is the ranking isAtLeast uses, so reordering constants changes
     * comparisons.
     */
    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        /**
         * STARTED.isAtLeast(CREATED) is true; the reverse is false.
         */
        public final boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    public static enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY;

        /**
         * ON_START and ON_PAUSE both land in STARTED; ON_ANY has no target and throws.
         */
        public final State getTargetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return State.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return State.STARTED;
                case ON_RESUME:
                    return State.RESUMED;
                case ON_DESTROY:
                    return State.DESTROYED;
                default:
                    throw new IllegalArgumentException(this + " has no target state");
            }
        }

        /**
         * DESTROYED and INITIALIZED have no lower step and give null.
         */
        public static Event descendFrom(State state) {
            switch (state) {
                case CREATED:
                    return ON_DESTROY;
                case STARTED:
                    return ON_STOP;
                case RESUMED:
                    return ON_PAUSE;
                case DESTROYED:
                default:
                    return null;
            }
        }

        public static Event ascendTo(State state) {
            switch (state) {
                case CREATED:
                    return ON_CREATE;
                case STARTED:
                    return ON_START;
                case RESUMED:
                    return ON_RESUME;
                case INITIALIZED:
                case DESTROYED:
                default:
                    return null;
            }
        }

        /**
         * RESUMED and DESTROYED give null.
         */
        public static Event ascendFrom(State state) {
            switch (state) {
                case CREATED:
                    return ON_START;
                case STARTED:
                    return ON_RESUME;
                case INITIALIZED:
                    return ON_CREATE;
                default:
                    return null;
            }
        }
    }

    public abstract void attachObserver(StateObserver observer);

    public abstract void detachObserver(StateObserver observer);

    public abstract State getState();
}
