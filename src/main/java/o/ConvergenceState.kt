/*
 * Fixed set of five states; declaration order gives each constant its ordinal, 0 for INACTIVE
 * through 4 for ERROR.
 */
package o

enum class ConvergenceState {
    INACTIVE,
    SEARCHING,
    CONVERGED,
    LOCKED,
    ERROR
}
