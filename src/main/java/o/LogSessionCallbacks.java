package o;

// Referenced classes of package o:
//            ScopeRequest

public interface LogSessionCallbacks
{

    static interface Listener
    {
        /**
         * Invoked with the ScopeRequest this listener is asked to handle.
         */
        void onRequestScopes(ScopeRequest request);
    }
}
