/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.calmezo.firstlight

class CalmezoException(message: String) : RuntimeException(message)
