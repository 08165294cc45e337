/*
 * Declares an empty class with no fields, methods or behavior.
 */
package o;

final class BaseGmsClient$BaseConnectionCallbacks$2 {
}
