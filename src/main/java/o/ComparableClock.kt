/*
 * Restricts DefaultClock's type parameter to types comparable with themselves.
 */
package o

interface ComparableClock<T : Comparable<T>> : DefaultClock<T>
