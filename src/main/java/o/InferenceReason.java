/*
 * Defines three constants with no fields, constructors or methods of their own.
 */
package o;

public enum InferenceReason {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;
}
