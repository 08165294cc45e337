/*
 * Defines an abstract configuration whose subclasses supply a listener, source, flag, result,
 * tracker and string map, while the marker, string resource holder, processor settings and
 * custom-ID provider come with defaults. Nested interfaces describe those parts, and some carry
 * helper classes: a two-map subscription cache, a no-op DragListener, and a Glide
 * ImageHeaderParser that reads only the EXIF orientation.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.HashMap

abstract class ModuleConfig {
    
    abstract fun isSpecialized(): Boolean

    abstract val listener: Listener
    abstract val source: Source
    abstract val flag: Flag

    abstract val result: Result
    abstract val tracker: Tracker
    abstract val stringMap: StringMapHolder<String>

    /**
     * Open, so a subclass may replace the empty DefaultMarker with its own.
     */
    open val marker: Marker = DefaultMarker()
    @JvmField
    val stringRes: R.string = R.string.create()
    open val defaultConfig: CubiformProcessor.Settings = CubiformProcessor.Settings()
    @JvmField
    val provider: SetSource = EmptyCustomIdSource()

    interface Tracker {
        fun key(): String?
        fun enabled(): Boolean?
        fun whiteBalance(): CubiformRequest.WhiteBalance.Companion
        fun label(): String?

        class Cache {
            // Holds entries for sources whose rawType is false; raw holds the rest.
            @JvmField
            val plain: MutableMap<RgbToXyzKey, SubscriptionId<*>> = HashMap()
            @JvmField
            val raw: MutableMap<RgbToXyzKey, SubscriptionId<*>> = HashMap()

            // Removes the entry only while it is still mapped to the given source.
            fun remove(key: RgbToXyzKey, source: SubscriptionId<*>) {
                val map = if (source.rawType) raw else plain
                // Removes only when the key still maps to this exact source, so a stale source
                // cannot drop a newer entry; an absent key reads as null and nothing is removed.
                if (source == map[key]) {
                    map.remove(key)
                }
            }
        }
    }

    interface Listener {
        fun isActive(): Boolean
        fun flagValue(): Boolean?
        fun name(): String?
        fun provider(): LVProgram
        fun tag(): String?

        class NoOp : DragListener {
            override fun onDrag(key: RgbToXyzKey, value: DragListener.Event) {
            }

            // Returning null means no file is supplied for any key.
            override fun fileFor(key: RgbToXyzKey): File? {
                return null
            }
        }
    }

    interface Source {
        fun key(): String?
        fun equalsValue(): Any?
        fun frameRates(): FrameRateProvider?
        fun rawType(): Boolean?
        fun config(): ActiveMaxConfig.Type
        fun retryPolicy(): RetryPolicy
        fun minFrameRate(): MinFrameRate

        class OrientationParser : ImageHeaderParser {

            /**
             * Converts the buffer to a stream and reads it exactly like the InputStream overload
             * below.
             */
            override fun getOrientation(buffer: ByteBuffer, arrayPool: ArrayPool): Int {
                val stream = ByteBufferUtils.toStream(buffer)
                val reader = ExifReader(stream)
                var orientation = reader.getAttributeInt("Orientation", 1)

                // An orientation of 0 is reported as -1
                if (orientation == 0)
                    orientation = -1

                return orientation
            }

            override fun getOrientation(inputStream: InputStream, arrayPool: ArrayPool): Int {
                val reader = ExifReader(inputStream)
                var orientation = reader.getAttributeInt("Orientation", 1)

                // An orientation of 0 is reported as -1
                if (orientation == 0)
                    orientation = -1

                return orientation
            }

            /**
             * Reports UNKNOWN for every input, so this parser never identifies an image format.
             */
            override fun getType(buffer: ByteBuffer): ImageType {
                return ImageType.UNKNOWN
            }

            override fun getType(inputStream: InputStream): ImageType {
                return ImageType.UNKNOWN
            }
        }
    }

    interface Result {
        fun isValid(): Boolean
        fun value(): Any?
        fun extra(): Any?
    }

    interface Flag {
        fun isEnabled(): Boolean
    }

    interface Marker
}
