/*
 * Error type passed to LoadFailureListener; its constructor takes a code and a message and keeps
 * no state.
 */
package o;

public class ConsentFormError {
    public ConsentFormError(int consentWindowAlreadyExists, String message) {}
}
