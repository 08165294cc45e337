/*
 * Declares a callback that carries a context and resumes with an untyped result.
 */
package app

interface Resumable<T> {
    val context: ModuleInstallStatusUpdate.ProgressInfo

    fun resumeWith(result: Any?)
}
