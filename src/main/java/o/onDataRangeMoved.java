/*
 * Declares a listener that gets headers, then a close with status, trailers and a PROCESSED,
 * REFUSED or DROPPED result.
 */
package o;

public interface onDataRangeMoved extends getBindServiceExecutor
{
    void onHeaders(final HeaderBlock headers);
    
    void onClose(final OperationStatus status, final Result result, final HeaderBlock trailers);
    
    public enum Result {
        PROCESSED, 
        REFUSED, 
        DROPPED;
    }
}
