/*
 * Reads attributes of an XML element through an XmlPullParser, and records in
 * changingConfigurations the union of the configuration-change bits of every TypedArray it
 * touches. A caller first gets a TypedArray from obtainTypedArray, then reads values through
 * getInt, getFloat and getComplex, each of which delegates to AttributeReader with the held
 * parser. After the reads, changingConfigurations tells which configuration changes would alter
 * the parsed result.
 */
package o

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

internal class AndroidVectorParser @JvmOverloads constructor(
    @JvmField val parser: XmlPullParser,
    @JvmField var changingConfigurations: Int = 0,
) {

    fun obtainTypedArray(
        resources: Resources,
        theme: Resources.Theme?,
        attrs: AttributeSet,
        styleableId: IntArray,
    ): TypedArray {
        // With no theme, attributes resolve against plain resources, so theme attribute references
        // are not resolved; with a theme, the default style attribute and default style resource
        // are both 0.
        val t =
            if (theme == null) {
                resources.obtainAttributes(attrs, styleableId)
            } else {
                theme.obtainStyledAttributes(attrs, styleableId, 0, 0)
            }
        // Bits accumulate by OR and are never cleared: starting at 0, an array reporting 0x4 and
        // then one reporting 0x200 leave 0x204.
        changingConfigurations = changingConfigurations or t.changingConfigurations

        return t
    }

    fun getInt(
        a: TypedArray,
        namespace: String,
        resourceId: Int,
        defaultValue: Int
    ): Int {
        val value = AttributeReader.getInt(a, parser, namespace, resourceId, defaultValue)
        changingConfigurations = changingConfigurations or a.changingConfigurations

        return value
    }

    fun getFloat(
        a: TypedArray,
        namespace: String,
        resourceId: Int,
        defaultValue: Float
    ): Float {
        val value =
            AttributeReader.getFloat(a, parser, namespace, resourceId, defaultValue)
        changingConfigurations = changingConfigurations or a.changingConfigurations

        return value
    }

    fun getComplex(
        a: TypedArray,
        theme: Resources.Theme?,
        namespace: String,
        resourceId: Int,
    ): ComplexColor {
        val value =
            AttributeReader.getComplex(a, parser, theme, namespace, resourceId, 0)
        changingConfigurations = changingConfigurations or a.changingConfigurations

        return value
    }

    /**
     * Equality and hash include the mutable changingConfigurations, so both change as reads add
     * bits.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (parser != other.parser) return false
        if (changingConfigurations != other.changingConfigurations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        result = 31 * result + changingConfigurations.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=" +
                "$parser" +
                ", config=" +
                "$changingConfigurations" +
                ')'
    }
}
