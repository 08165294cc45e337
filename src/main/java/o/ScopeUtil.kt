package o

/**
 * Extends Error, not Exception, so catch (Exception) blocks do not catch it.
 */
class ScopeUtil: Error {
    /**
     * Constructs a new error with the specified detail message.
     *
     * @param   message   the detail message, available later through [Throwable.message].
     */
    constructor(message: String) : super(message) {}
}
