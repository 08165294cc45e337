/*
 * Declares a loader of T values that reports through Callback, with either onSuccess and the
 * result or onFailure and an exception.
 */
package o;

public interface onGalleryGridButtonClicked<T>
{
    Class<T> getType();
    
    void start(final getGreen settings, final Callback<? super T> callback);
    
    void cancel();
    
    void prepare();
    
    blendARGB getAttributes();
    
    public interface Callback<T>
    {
        void onSuccess(final T result);
        
        void onFailure(final Exception e);
    }
}
