package o;

/**
 * Callback receiving results, completion and errors.
 */
public interface ResultCallback<T> {
    /**
     * Called with a result.
     * @param result the result.
     */
    void onSuccess(T result);

    /**
     * Called on completion.
     */
    void onComplete();

    /**
     * Called when an error occurred.
     *
     * @param status the error.
     */
    void onError(Throwable status);
}
