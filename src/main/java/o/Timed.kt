/*
 * Declares Timed and its nested Source, both only extending Clock.
 */
package o

interface Timed : Clock {

    interface Source : Clock
}
