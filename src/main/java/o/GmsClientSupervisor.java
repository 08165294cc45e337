package o;

/**
 * Callbacks for a connection's result, its loss, and an error.
 */
public interface GmsClientSupervisor {
    void onConnectionResult(ConnectionHandle handle);
    void onConnectionLost();
    void onError(Throwable error);
}
