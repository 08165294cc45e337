/*
 * Declares a source with a single subscribe call that accepts an observer of T or any supertype of
 * T.
 */
package o;

public interface IGmsServiceBroker<T> {
    void subscribe(MethodInvocation<? super T> observer);
}
