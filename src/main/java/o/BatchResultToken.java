/*
 * Exposes a DataBufferResponse together with a flag telling whether the token is initialized.
 */
package o;

public interface BatchResultToken {
   DataBufferResponse getDataBufferResponse();

   boolean isInitialized();
}
