/*
 * Holds an immutable record of an id and four long values with value-based equality. Its toString
 * builds its prefix text at call time with a table-driven decoder in the companion. A nested
 * Runnable chooses a camera implementation for a controller, based on whether the vendor API is
 * requested and on the device maker. It stores that camera on the controller and reports success
 * or failure through the controller's init listener. The decoder reads companion fields that the
 * static initializer sets once, and it runs its work under a shared lock.
 */
package app

import android.os.Handler
import android.view.ViewConfiguration
import com.calmezo.camera.CalmezoCameraException
import com.calmezo.camera.utils.DeviceInfo
import com.calmezo.camera.utils.SonyCameraInfo

class InfoRecord(
    private val id: Long,
    private val info1: Long,
    private val info2: Long,
    private val info3: Long,
    private val info4: Long,
) {
    fun id(): Long {
        return id
    }

    fun info1(): Long {
        return info1
    }

    fun info2(): Long {
        return info2
    }

    fun info3(): Long {
        return info3
    }

    fun info4(): Long {
        return info4
    }

    /**
     * Two records are equal only when all five fields match; the identity check returns early when
     * an instance is compared with itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoRecord) return false

        if (id != other.id) return false
        if (info1 != other.info1) return false
        if (info2 != other.info2) return false
        if (info3 != other.info3) return false
        if (info4 != other.info4) return false

        return true
    }

    /**
     * Combines the five field hashes with the multiply-by-31 scheme, so records that are equal
     * under equals have the same hash.
     */
    override fun hashCode(): Int {
        var result = java.lang.Long.hashCode(id)
        result = 31 * result + java.lang.Long.hashCode(info1)
        result = 31 * result + java.lang.Long.hashCode(info2)
        result = 31 * result + java.lang.Long.hashCode(info3)
        result = 31 * result + java.lang.Long.hashCode(info4)
        return result
    }

    override fun toString(): String {
        // The prefix is stored encoded and decoded at runtime
        val prefix = arrayOfNulls<Any>(1)
        // The key is 127 minus the platform scroll delay shifted right by 16 bits. decode returns
        // nothing and writes its String result into the one-element array.
        decode(null, null, 127 - (ViewConfiguration.getScrollDefaultDelay() shr 16), byteArrayOf(), prefix)
        // intern returns the pooled instance of the prefix, and the fields are then appended to
        // it.
        return "${(prefix[0] as String).intern()}$id, info1=$info1, info2=$info2, info3=$info3, info4=$info4)"
    }

    /**
     * The private no-arg constructor leaves controller null. Only the public constructor sets it,
     * and run asserts it is non-null with !!.
     */
    class CameraSetupTask private constructor() : Runnable {
        private var controller: CameraController? = null
        private var useVendorApi: Boolean = false

        constructor(controller: CameraController, useVendorApi: Boolean) : this() {
            this.controller = controller
            this.useVendorApi = useVendorApi
        }

        override fun run() {
            val controller = controller!!
            val useVendorApi = useVendorApi
            try {
                // With the vendor API, Samsung and Sony get their own types and every other maker
                // gets VendorCamera. Without it, Xiaomi, Samsung and Sony get their own types and
                // the rest get BaseCamera. The maker checks run in order, so the first flag that
                // matches decides.
                controller.camera = if (useVendorApi) {
                    if (DeviceInfo.isSamsung) {
                        SamsungVendorCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    } else if (DeviceInfo.isSony) {
                        // The Sony branches cast cameraInfo to SonyCameraInfo. A
                        // ClassCastException from that cast is not caught by the
                        // CalmezoCameraException handler below.
                        SonyVendorCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo as SonyCameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    } else {
                        VendorCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    }
                } else {
                    if (DeviceInfo.isXiaomi) {
                        XiaomiCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    } else if (DeviceInfo.isSamsung) {
                        SamsungCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    } else if (DeviceInfo.isSony) {
                        SonyCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo as SonyCameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    } else {
                        BaseCamera(
                            controller.settings,
                            controller.handler as Handler,
                            controller.cameraId,
                            controller.cameraInfo,
                            controller.manufacturerApi,
                            controller.stateListener as CameraStateListener,
                        )
                    }
                }

                // Only the vendor path also stores the camera as a VendorApiCamera, and this cast
                // requires each vendor branch above to build that type.
                if (useVendorApi) {
                    controller.vendorCamera = controller.camera as VendorApiCamera
                }

                // isInitialized is set before onInitialized runs, so the listener already sees the
                // controller as ready. If building the camera throws a CalmezoCameraException,
                // neither step runs and onInitFailed receives the exception.
                controller.isInitialized = true
                controller.initListener.onInitialized()
            } catch (e: CalmezoCameraException) {
                e.printStackTrace()
                controller.initListener.onInitFailed(e)
            }
        }
    }

    /**
     * Decoder settings are mutable statics that the static initializer writes once, before any
     * decode call can run.
     */
    companion object {
        private var charOffset: Int = 0
        private var useCharKeys: Boolean = false
        private var useByteKeys: Boolean = false
        private var charTable: CharArray = CharArray(0)

        init {
            initDecoder()
        }

        /**
         * The byte flag is checked first in decode, so the char flag has no effect while the byte
         * flag is set. The offset subtracted from every table value is fixed at 50.
         */
        private fun initDecoder() {
            charOffset = 50
            useCharKeys = true
            useByteKeys = true
            charTable = charArrayOf()
        }

        /**
         * Each output char is read from charTable at an index built from the key array read back
         * to front. The index is the array value plus key on the byte path, or minus key on the
         * char and int paths, and charOffset is then subtracted from the value read. For example,
         * with three byte keys, position 0 reads byteKeys[2], position 1 reads byteKeys[1] and
         * position 2 reads byteKeys[0]. An index outside charTable throws
         * ArrayIndexOutOfBoundsException, and a null array on the selected path throws from !!.
         */
        private fun decode(
            charKeys: CharArray?,
            intKeys: IntArray?,
            key: Int,
            byteKeys: ByteArray?,
            out: Array<Any?>,
        ) {
            // The loop counters are stored in the shared StringDecoderState, so the lock must be
            // held for the whole loop. Without it, concurrent calls would overwrite each other's
            // position and count.
            val decoded = synchronized(StringDecoderState.lock) {
                val table = charTable
                val offset = charOffset
                if (useByteKeys) {
                    StringDecoderState.count = byteKeys!!.size
                    val decodedChars = CharArray(StringDecoderState.count)
                    StringDecoderState.position = 0
                    while (StringDecoderState.position < StringDecoderState.count) {
                        decodedChars[StringDecoderState.position] =
                            table[byteKeys[StringDecoderState.count - 1 - StringDecoderState.position] + key] - offset
                        StringDecoderState.position++
                    }
                    String(decodedChars)
                } else if (useCharKeys) {
                    StringDecoderState.count = charKeys!!.size
                    val decodedChars = CharArray(StringDecoderState.count)
                    StringDecoderState.position = 0
                    while (StringDecoderState.position < StringDecoderState.count) {
                        decodedChars[StringDecoderState.position] =
                            table[charKeys[StringDecoderState.count - 1 - StringDecoderState.position].code - key] - offset
                        StringDecoderState.position++
                    }
                    String(decodedChars)
                } else {
                    StringDecoderState.count = intKeys!!.size
                    val decodedChars = CharArray(StringDecoderState.count)
                    StringDecoderState.position = 0
                    while (StringDecoderState.position < StringDecoderState.count) {
                        decodedChars[StringDecoderState.position] =
                            table[intKeys[StringDecoderState.count - 1 - StringDecoderState.position] - key] - offset
                        StringDecoderState.position++
                    }
                    String(decodedChars)
                }
            }
            // The result is written to out[0] after the lock is released, so callers must pass an
            // array with at least one slot.
            out[0] = decoded
        }
    }
}
