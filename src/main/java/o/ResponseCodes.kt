/*
 * The private constructor limits instances to the two companion singletons, which compare by
 * identity.
 */
package o

class ResponseCodes private constructor() {

    companion object {
        val primary = ResponseCodes()
        val secondary = ResponseCodes()
    }
}
