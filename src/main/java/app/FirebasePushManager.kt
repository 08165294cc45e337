/*
 * Supplies push-related identifiers to an IdManager and turns on one of the app's own service
 * components when constructed. The init block asks FirebaseInstallations for the installation ID
 * asynchronously. On success it sends that value into tokenState and then calls idManager.syncIds
 * from a coroutine. It also registers this object with the manager's provider registry.
 * getCustomIds reads the latest tokenState value, if there is one, and awaits the installation ID
 * again, so callers get one or two CustomId entries. The component is enabled through a
 * PackageManager obtained by reflection.
 */
package app

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class FirebasePushManager(private val context: Context, private val idManager: IdManager) : CustomIdProvider, PushManager {
    /**
     * The conflated channel keeps only the latest token, and valueOrNull stays null until the
     * first successful send from init.
     */
    private val tokenState = ConflatedBroadcastChannel<String>()

    override fun getPushTokens(): ConflatedBroadcastChannel<String> = tokenState

    override fun getIdManager(): IdManager = idManager

    /**
     * This suspends until the installation ID task completes, and await throws if that task fails,
     * so no set is returned in that case. The push_token entry is added only when tokenState
     * already holds a value.
     */
    override suspend fun getCustomIds(): Set<com.dormevan.concierge.domain.entities.Id.CustomId> {
        return mutableSetOf<com.dormevan.concierge.domain.entities.Id.CustomId>().apply {
            tokenState.valueOrNull?.let { add(com.dormevan.concierge.domain.entities.Id.CustomId("push_token", it)) }
            val id = FirebaseInstallations.getInstance().id.await()
            add(com.dormevan.concierge.domain.entities.Id.CustomId("firebase_instance_id", id))
        }
    }

    init {
        // A failed task returns early, leaving tokenState unset and skipping syncIds.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                task.exception
                return@addOnCompleteListener
            }
            val token = task.result
            task.exception
            // send is a suspend call and this listener is not, so it runs in a coroutine, and
            // syncIds starts only after the value is in tokenState.
            GlobalScope.launch {
                tokenState.send(token)
                idManager.syncIds()
            }
        }
        // Registering makes this object reachable as a CustomIdProvider through the IdManager's
        // registry.
        idManager.getProviderRegistry().register(this)

        // The component name uses this app's own package, so only a component of this app is
        // toggled.
        val componentName = ComponentName(context.packageName, "com.dormevan.theirs.firebasecloudmessaging.BSFirebaseMessagingService")
        // Resolves the manager reflectively, with class and method names decoded from ENCODED_STRINGS
        val packageManager: PackageManager = try {
            val classIndexSeed = (ENCODED_STRINGS[8] + 1).toByte()
            val classLengthSeed = (classIndexSeed + 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decode(classIndexSeed.toShort(), classLengthSeed.toShort(), (classLengthSeed + 1).toByte().toShort(), className)
            val type = Class.forName(className[0] as String)
            val methodIndexSeed = (-ENCODED_STRINGS[4]).toByte()
            val methodLengthSeed = (methodIndexSeed.toInt() and 3).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decode(methodIndexSeed.toShort(), methodLengthSeed.toShort(), (methodLengthSeed - 1).toByte().toShort(), methodName)
            // getMethod is given no parameter types and invoke passes context as the receiver, so
            // the resolved method must be a no-argument instance method whose result casts to
            // PackageManager.
            type.getMethod(methodName[0] as String).invoke(context) as PackageManager
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method in
            // InvocationTargetException, so the underlying cause is rethrown when there is one.
            throw e.cause ?: e
        }
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    // Forwards a camera configuration to the session's listener, if one is set
    class NotifyListenerTask(
        private val session: CameraSession,
        private val cameraId: String,
        private val exposureConfig: com.calmezo.camera.utils.ExposureConfig?,
        private val mode: Int,
        private val modeOverride: Int?,
        private val capabilities: CameraCapabilities,
        private val requestOptions: CaptureRequestOptions
    ) : Runnable {
        override fun run() {
            // The listener is read once, so the null check and the call use the same value.
            val listener = session.listener
            listener?.onCameraConfigured(cameraId, exposureConfig, mode, modeOverride, capabilities, requestOptions)
        }
    }

    companion object {
        const val DECODER_SEED = 203

        private val ENCODED_STRINGS = byteArrayOf(
            3, -117, 53, -79, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17,
            -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6,
            16, -28, -21, 5, -14, -6, -21
        )

        // Decodes a string from ENCODED_STRINGS into out[0]
        private fun decode(indexSeed: Short, lengthSeed: Short, valueSeed: Short, out: Array<Any?>) {
            // The length comes from lengthSeed; for example, lengthSeed 2 gives 23 - 12 = 11
            // bytes.
            val length = 23 - lengthSeed * 6
            var value = 103 - valueSeed * 6
            var index = indexSeed + 4
            val data = ENCODED_STRINGS
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (data == null) {
                value = index - last - 8
            }
            // Each pass stores the current value and stops after the last position. Otherwise it
            // derives the next value by subtracting the next data byte and 8, and each Int is
            // truncated to a byte when stored.
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // ISO_8859_1 maps every byte to exactly one char, so the string has exactly
                    // length characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val b = data[index]
                position = next
                value = value - b - 8
            }
        }
    }
}
