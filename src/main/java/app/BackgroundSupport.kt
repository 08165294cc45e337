/*
 * Adds background modifiers to a UI modifier chain and holds a record of mutable public fields set
 * together by one constructor. Both factories add one BackgroundElement to the chain and attach a
 * property-recording callback, but only when debug inspection is enabled. The byte builders share
 * two companion counters. Each builder reads and advances the counters modulo 128, copies a
 * fixed-length buffer from the next builder down, and throws when a counter sum has a certain
 * parity. Because the counters persist between calls, results depend on earlier calls.
 */
package app

public class BackgroundSupport {
    @JvmField
    public var stableInsets: Source<Any>? = null

    @JvmField
    public var hashValue: Any? = null

    @JvmField
    public var serviceName: Settings? = null

    @JvmField
    public var implInsets: Options? = null

    @JvmField
    public var componentType: Registry.Entry? = null

    @JvmField
    public var typeList: List<Pairing<Key, Binding<Any>>>? = null

    @JvmField
    public var arrayClass: Mapper<Input<Any>, Output<Any>>? = null

    @Suppress("UNCHECKED_CAST")
    public constructor(
        stableInsets: Source<Any>,
        hashValue: Any?,
        serviceName: Settings,
        implInsets: Options,
        componentType: Registry.Entry,
        typeList: List<Pairing<Key, Binding<Any>>>,
        arrayClassParam: Mapper<Input<Any>, out Output<out Any>>
    ) {
        this.stableInsets = stableInsets
        this.hashValue = hashValue
        this.serviceName = serviceName
        this.implInsets = implInsets
        this.componentType = componentType
        this.typeList = typeList
        // Unchecked cast from the out-projected parameter to the invariant field type; type
        // arguments are not checked at runtime.
        this.arrayClass = arrayClassParam as Mapper<Input<Any>, Output<Any>>
    }

    /**
     * Leaves every field null.
     */
    public constructor()

    public companion object {
        // Step counters; every byte builder advances them and throws on some parities.
        private var attachContext = 0
        // With create at 1, buildThird's first step is 74, which is even, so its parity check
        // passes.
        private var create = 1

        @JvmStatic
        public fun colorBackground(modifier: UiModifier, color: Long, shape: OutlineShape): UiModifier {
            val colorBox = ColorBox.box(color)
            // Builds the callback only while debug inspection is enabled; otherwise the shared
            // no-info callback is used.
            val inspectorInfo: Callback = if (DebugInspector.isDebugEnabled())
                object : FunctionBase(1), Callback {
                    override fun invoke(p1: Any?): Any? {
                        val info = p1 as Inspection.Info
                        ColorBox.box(color)
                        // The callback boxes the color again rather than reusing colorBox.
                        info.properties.elements.add(NamedValue("color", ColorBox.box(color)))
                        info.properties.elements.add(NamedValue("shape", shape))
                        return VoidResult.INSTANCE
                    }
                } else DebugInspector.noInfo()
            // The color path passes a null brush and alpha 0, while the brush path below passes a
            // null color and alpha 1.
            return modifier.then(BackgroundElement(colorBox, null, 0.0f, shape, inspectorInfo, 6))
        }

        @JvmStatic
        public fun brushBackground(modifier: UiModifier, brush: PaintBrush): UiModifier {
            // Brush backgrounds always use a rectangle shape, and there is no shape parameter.
            val shape = Shapes.rectangle()
            val inspectorInfo: Callback = if (DebugInspector.isDebugEnabled())
                BrushBackgroundInfo(1.0f, brush, shape)
            else DebugInspector.noInfo()
            return modifier.then(BackgroundElement(null, brush, 1.0f, shape, inspectorInfo, 1))
        }

        @JvmStatic
        public fun buildThird(): ByteArray {
            // The step is taken before isPopulated changes the counters, so the check below uses
            // create as it was on entry.
            val step = create + 73
            attachContext = step % 128
            val bytes = isPopulated()
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val next = create + 47
            attachContext = next % 128
            return bytes
        }

        private fun isPopulated(): ByteArray {
            val step = create + 93
            attachContext = step % 128
            val bytes = ByteArray(1576)
            val source = buildFifth()
            val next = create + 85
            attachContext = next % 128
            // Copies exactly 1576 bytes, the size buildFifth allocates.
            System.arraycopy(source, 0, bytes, 0, 1576)
            // The next value reads create after buildFifth has run, not at entry.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            val last = attachContext + 9
            create = last % 128
            return bytes
        }

        @JvmStatic
        public fun buildLargeBytes(): ByteArray {
            // This check is the reverse of buildThird's: it throws when next is even.
            val step = attachContext + 73
            create = step % 128
            val bytes = buildSixth()
            val next = attachContext + 95
            create = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return bytes
        }

        private fun buildSixth(): ByteArray {
            val step = create + 121
            attachContext = step % 128
            val bArr = ByteArray(1672)
            val source = getImageMatrix()
            // Copies the 1672 bytes that getImageMatrix returns into a new array.
            System.arraycopy(source, 0, bArr, 0, 1672)
            attachContext = (create + 73) % 128
            attachContext = (create + 11) % 128
            return bArr
        }

        private fun buildFifth(): ByteArray {
            val step = create + 113
            attachContext = step % 128
            val bArr2 = ByteArray(1576)
            val bArr3 = ByteArray(1576)
            System.arraycopy("".toByteArray(Charsets.ISO_8859_1), 0, bArr3, 0, 1576)
            val next = create + 61
            attachContext = next % 128
            System.arraycopy(bArr3, 0, bArr2, 0, 1576)
            // Throws when the sum is odd, using create as it stood at entry.
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return bArr2
        }

        private fun getImageMatrix(): ByteArray {
            val step = attachContext + 87
            create = step % 128
            val bArr: ByteArray
            val bArr2: ByteArray
            var length = 1672
            val offset: Int
            // The parity of step sets the target size, the offset and the copy length. Odd uses a
            // 1672-byte target at offset 0. Even uses a 9041-byte target at offset 1, with a
            // length of 14651.
            if (step % 2 != 0) {
                bArr = ByteArray(1672)
                bArr2 = ByteArray(1672)
                System.arraycopy("".toByteArray(Charsets.ISO_8859_1), 0, bArr2, 0, 1672)
                offset = 0
            } else {
                bArr = ByteArray(9041)
                bArr2 = ByteArray(1672)
                System.arraycopy("".toByteArray(Charsets.ISO_8859_1), 0, bArr2, 0, 1672)
                length = 14651
                offset = 1
            }
            val next = create + 95
            attachContext = next % 128
            System.arraycopy(bArr2, 0, bArr, offset, length)
            // The next value uses create as updated at the top of this method.
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return bArr
        }
    }
}
