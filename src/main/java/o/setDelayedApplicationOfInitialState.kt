/*
 * Enum of two states, Closed and Open, declared in that order.
 */
package o

enum class setDelayedApplicationOfInitialState {
    Closed,

    Open,
}
