/*
 * Abstract transport started with metadata, an executor and a listener; nested types have no
 * members.
 */
package o;

import java.util.concurrent.Executor;

public abstract class Transport {

    public abstract static class Metadata {

    }

    public abstract static class Listener {

    }

    public abstract void start(Metadata metadata, Executor executor, Listener listener);
}
