package o

/**
 * Holds the shared [Token].
 */
object TokenHolder {
    private val token = Token

    @JvmStatic
    fun defaultToken(): Token = token

    object Token
}
