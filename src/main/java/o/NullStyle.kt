/*
 * Singleton Style built by passing 0 to the Style constructor.
 */
package o

object NullStyle : Style(0)
