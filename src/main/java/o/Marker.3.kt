/*
 * Declares Marker, a singleton object with no members.
 */
package o

object Marker
