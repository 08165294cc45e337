/*
 * Keeps the view that ReleaseOnDetach registers this listener for.
 */
package o

internal class ReleaseListener(private val view: TestStorageException) : setNavigationContentDescription
