/*
 * Connection started with a listener for in-use, ready, shutdown and termination events; both
 * shutdown calls take a status.
 */
package o;

public interface ManagedConnection extends Connection {
    Runnable start(Listener listener);

    void shutdownNow(OperationStatus status);

    void shutdown(OperationStatus status);

    public interface Listener {
        void onInUse(boolean inUse);

        void onReady();

        void onTerminated();

        void onShutdown(OperationStatus status);
    }
}
