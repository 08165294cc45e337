package o

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

internal interface CubiformProcessor {
    public interface OracleResultHandler {
        public suspend fun handle(
            device: Map<String, Int>,
        ): Outcome<
            com.dormevan.base.networking.NetworkError<ErrorResponse>,
            OracleService.OracleResponse,
            >
    }

    /**
     * Setup options
     *
     * @property callSetupFromInit Whether setup should be called from init.
     * @property retries The number of retries to perform when the initial setup fails.
     * @property doFastSetupWhenCacheExists Whether a fast setup should be done if a cache file
     * exists.
     * @property fastSetupTimeoutSeconds How much time the app should wait for the fast setup to
     * complete
     * @property initialSetupTimeoutSeconds How much time the app should wait for the initial setup to
     * complete
     */
    public data class SetupOptions(
        val callSetupFromInit: Boolean = true,
        val retries: Int = 3,
        val doFastSetupWhenCacheExists: Boolean = true,
        val fastSetupTimeoutSeconds: Int = 5,
        val initialSetupTimeoutSeconds: Int? = null,
    )

    public enum class UpdateStatus {
        SUCCESS,
        UPDATE_REQUIRED,
        UPDATE_SUGGESTED,
    }

    /**
     * TemporaryError is kept separate from Error, so callers can handle the two cases differently.
     */
    public sealed class State {
        public data class Loading(val progress: Double) : State()

        public data class Loaded(val result: UpdateStatus) : State()

        public data class Error(val error: String) : State()

        public data class TemporaryError(val error: String) : State()
    }

    public class RedeemGiftCodeItem(
        private val context: Context,
        private val setup: Cubiform
    ) : CubiformRequest.ColorCorrection("\uD83C\uDF81 " + "Redeem Gift Code") {
        override fun execute() {
            // When setup has not completed, the item shows a short toast and returns without
            // opening the activity.
            if (!setup.isSetup()) {
                Toast.makeText(
                    context,
                    "This feature cannot be used since the app is not set up yet.",
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }

            // Assigned before startActivity so the value is already in place when the launched
            // activity runs.
            GiftCodeActivity.cubiform = setup
            // Without NEW_TASK, starting an activity from a context that is not an Activity
            // throws, and this item receives an arbitrary Context.
            val intent = Intent(context, GiftCodeActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            context.startActivity(intent)
        }
    }

    public class DeviceInfoItem(private val context: Context) : CubiformRequest.ColorCorrection("\uD83D\uDCF1 " + "Device/OS Info") {
        override fun execute() {
            // Builds "<manufacturer> <model> Android API <level>".
            val value = "${DeviceInfo.manufacturer()} ${DeviceInfo.model()} Android API ${DeviceInfo.apiLevel()}"
            // The clipboard and the long toast get the same string.
            DeviceInfo.copyToClipboard(context, value)
            Toast.makeText(context, value, Toast.LENGTH_LONG).show()
        }
    }
}
