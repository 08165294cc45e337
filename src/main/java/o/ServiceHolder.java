/*
 * Holds a Delegate chosen at construction: PrimaryDelegate when PrimaryDelegate.isAvailable() is
 * true, otherwise AbstractDataBuffer. It also holds a fallback Provider, which is Provider.DEFAULT
 * unless one is passed in. holder() returns one shared static Holder built with Provider.DEFAULT.
 * The long fields are plain state with no logic in this class.
 */
package o;

public final class ServiceHolder {
    private static final Holder HOLDER = new Holder(Provider.DEFAULT);
    public long mark;
    long offset;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without locking.
     */
    volatile long version;
    public long expires;
    public long deadline;
    long checkpoint;
    final Delegate delegate;
    public final Provider fallback;

    /**
     * The byte argument is ignored; it gives public access to the private constructor that takes a
     * provider.
     */
    public ServiceHolder(Provider provider, byte b) {
        this(provider);
    }

    public ServiceHolder() {
        if (PrimaryDelegate.isAvailable()) {
            this.delegate = new PrimaryDelegate();
        } else {
            this.delegate = new AbstractDataBuffer();
        }
        this.fallback = Provider.DEFAULT;
    }

    private ServiceHolder(Provider provider) {
        if (PrimaryDelegate.isAvailable()) {
            this.delegate = new PrimaryDelegate();
        } else {
            this.delegate = new AbstractDataBuffer();
        }
        this.fallback = provider;
    }

    public static Holder holder() {
        return HOLDER;
    }

    public static final class Holder {
        public final Provider fallback;

        public Holder(Provider provider) {
            this.fallback = provider;
        }
    }
}
