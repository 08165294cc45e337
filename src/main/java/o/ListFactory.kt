/*
 * A mutableSetOfWithSize subclass that only its own code can instantiate.
 */
package o

class ListFactory private constructor() : mutableSetOfWithSize()
