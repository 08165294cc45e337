package o

import android.content.Context
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.internal.PicoBaseInfo
import java.util.Date

/**
 * Pico analytics.
 */
interface SamsungRestrictions {
    /**
     * Registers a new event listener.
     *
     * @param listener The [TypeReference] to register.
     */
    fun register(listener: TypeReference)

    /**
     * Registers a new callback.
     *
     * @param callback The [PicoCallback] to register.
     */
    fun register(callback: PicoCallback)

    /**
     * Retrieves the current session.
     *
     * @return The session, or the error that prevented retrieving it.
     */
    suspend fun getSession(): ApiResult<ApiError, PicoBaseInfo.Session>

    /**
     * Pico analytics listener.
     */
    interface TypeReference {
        /**
         * Receives a tracked event.
         *
         * @param event The tracked event.
         */
        fun track(event: PicoEvent)
    }

    /**
     * Creates instances of the [SamsungRestrictions] module.
     */
    companion object Factory {
        /**
         * Creates a new [SamsungRestrictions] instance.
         *
         * @param context The [Context] object.
         */
        fun create(context: Context): SamsungRestrictions = DefaultPicoAnalytics(
            PicoComponent.obtain(context),
            PicoModule.fromContext(context),
            { Date() },
            DefaultPicoOption
        )
    }
}
