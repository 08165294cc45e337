/*
 * Exposes one read-only flag telling whether a condition currently holds.
 */
package o

interface BooleanCondition {
    val isSatisfied: Boolean
}
