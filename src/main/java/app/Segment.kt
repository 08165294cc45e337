/*
 * Holds an index and a name, with value-based equality and copy.
 */
package app

data class Segment(val index: Int, val name: String)
