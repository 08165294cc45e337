/*
 * Resolves a Binding typed to the class passed in.
 */
package o;

interface BindingLookup {
   <T> Binding<T> lookup(Class<T> type);
}
