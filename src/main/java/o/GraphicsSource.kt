/*
 * Declares a graphics source with suspending fetches that fail with HdrError, validity and
 * readiness checks, and synchronous resolution accessors. The nested click handler forwards dialog
 * clicks and offers a combined readiness check.
 */
package o

import android.content.DialogInterface

public interface GraphicsSource {
    suspend fun fetchAll(): ApiResult<out HdrError, Unit>

    fun load(): Any?

    suspend fun fetchCached(): ApiResult<out HdrError, Unit>

    suspend fun checkValid(): Boolean

    fun stdResolution(): StdResolution

    suspend fun checkReady(): Boolean
    fun videoResolution(): VideoResolution
    class ClickHandler : DialogInterface.OnClickListener {
        companion object {
            // True when the source is already valid, otherwise whatever checkReady() reports.
            @JvmStatic
            suspend fun callback(source: GraphicsSource): Boolean {
                // Validity is tested first, so checkReady() only runs when the source is not yet
                // valid.
                if (source.checkValid()) {
                    return true
                }
                return source.checkReady()
            }
        }
        /**
         * The button index p1 is ignored: every click passes only the dialog to DialogActions.
         */
        override fun onClick(p0: DialogInterface?, p1: Int) {
            DialogActions.handleClick(p0)
        }
    }
}
