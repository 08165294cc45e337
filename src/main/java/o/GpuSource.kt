/*
 * Declares suspending fetches keyed by predefined internal ids that report failure as
 * ConciergeError. The companion factory builds the implementation from a context.
 */
package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id

public interface GpuSource {
    public companion object Factory {
        public fun create(context: Context): GpuSource {
            return SonyWbAvailableModes(vCheckbox.Factory.create(context), AutoFocusLimitMillis.Factory.create(context))
        }
    }

    suspend fun fetchById(id: Id.Predefined.Internal): ApiResult<ConciergeError, Unit>

    /**
     * The result keeps the request's id subtype T, so callers get back their specific type.
     */
    suspend fun <T : Id.Predefined.Internal> fetch(request: SourceRequest<T>): ApiResult<ConciergeError, T>
}
