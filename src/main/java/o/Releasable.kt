/*
 * Lets any implementing object be released through one dispose call.
 */
package o

interface Releasable {
    fun dispose()
}
