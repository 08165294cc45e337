/*
 * Marker interface with no members; implementers gain only the type.
 */
package o

interface Testable
