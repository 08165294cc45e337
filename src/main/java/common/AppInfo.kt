/*
 * Defines value types for an app's name, version and build and for a device's model, manufacturer,
 * product and OS, each compared and hashed field by field. It also has float range helpers and
 * KeyedValue, a keyed observable with a default. KeyedValue sends writes made on the main thread
 * through update and writes from other threads through the superclass post. After the first
 * delivery, it drops values that equal the current one. Its current falls back to the default.
 */
package common

import android.os.Handler
import android.os.Looper
import android.os.Build
import android.util.Range
import kotlin.math.ln

class AppInfo(appName: String, appVersion: String, appBuild: Int) {
    @JvmField
    val appName:String
    @JvmField
    val appVersion:String
    @JvmField
    val appBuild:Int
    override  fun equals(other: Any?): Boolean {
        if (this === other){
            return true
        }

        if (other !is AppInfo){
            return false
        }
        if (this.appName != other.appName) {
            return false
        }
        if (this.appVersion != other.appVersion) {
            return false
        }
        return this.appBuild == other.appBuild
    }

    override  fun hashCode(): Int {
        // Fields are folded in with factor 31 in the same order equals compares them, so equal
        // instances hash alike.
        return (this.appName.hashCode() * 31 + this.appVersion.hashCode()) * 31 + this.appBuild.hashCode()
    }

    override  fun toString(): String {
        return "AppInfo(appName=" + this.appName + ", appVersion=" + this.appVersion + ", appBuild=" + this.appBuild + ')'
    }

    object RangeMath {
        /**
         * One shared 0..1 instance is returned by every range() call.
         */
        private val range: Range<Float> = Range.create(0.0f, 1.0f)

        @JvmStatic
        fun range():Range<Float>{
            return range
        }

        // Maps f from the source range onto the target range.
        @JvmStatic
        fun interpolate(source: Range<Float>, target: Range<Float>, f: Float):Float{
            // Normalises f to a fraction of the source span. With source 0..10, target 100..200
            // and f=5, f2 is 0.5 and the result is 150. Nothing clamps, so f outside the source
            // extrapolates past the target.
            val f2 = (f - source.lower) / (source.upper - source.lower)

            return target.lower + ((target.upper - target.lower) * f2)

        }

        @JvmStatic
        fun log2(d: Double):Double{
            // Change of base: log2(8.0) gives 3.0. A d of zero yields negative infinity and a
            // negative d yields NaN, as ln does.
            return ln(d) / ln(2.0)
        }

        @JvmStatic
        fun mapValue(inMin: Float, inMax: Float, outMin: Float, outMax: Float, f: Float):Float{
            // Same formula as interpolate, with plain float bounds. With 0..1 mapped to 10..20,
            // f=0.25 gives 12.5.
            return outMin + (outMax - outMin) * ((f - inMin) / (inMax - inMin))
        }
    }

    class DevInfo(model: String, manufacturer: String, product: String, osVersion: String) {
        @JvmField
        val model:String
        @JvmField
        val manufacturer:String
        @JvmField
        val osVersion:String
        @JvmField
        val product:String
        init {
            this.model = model
            this.manufacturer = manufacturer
            this.product = product
            this.osVersion = osVersion
        }

        /**
         * Builds osVersion as the SDK level followed by the release in parentheses, for example
         * level 33 with release 13 gives "33(13)".
         */
        constructor() : this(Build.MODEL, Build.MANUFACTURER, Build.PRODUCT, Build.VERSION.SDK_INT.toString() + "(" + Build.VERSION.RELEASE + ")")

        override  fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is DevInfo)
                return false

            if (this.model != other.model)
                return false
            if (this.manufacturer != other.manufacturer) {
                return false
            }

            if (this.product != other.product)
                return false

            if (this.osVersion != other.osVersion)
                return false

            return true
        }

        override  fun hashCode(): Int {

            // Mirrors the field order used in equals, so equal devices share a hash.
            return (((this.model.hashCode() * 31 + this.manufacturer.hashCode()) * 31 + this.product.hashCode()) * 31) + this.osVersion.hashCode()
        }

        override  fun toString(): String {
            return "DevInfo(model=" + this.model + ", manufacturer=" + this.manufacturer + ", product=" + this.product + ", osVersion=" + this.osVersion + ')'
        }
    }

    class KeyedValue<T : Any>(key: String, value: T) : ObservableValue<T>(){
        @JvmField
        val key: String
        @JvmField
        val rawType: Class<*>
        @JvmField
        val value: T

        // The first value always goes through; later ones only when they differ from the current one.
        private var firstDelivery = true

        init {
            this.key = key
            // Records the runtime class of the default value, not the declared bound of T.
            this.rawType = value.javaClass
            this.value = value

            // Publishes the default value if nothing was set yet.
            Handler(Looper.getMainLooper()).post {
                // Calls super.current() rather than the override below, which never returns null
                // and would hide an unset value.
                if (super.current() == null) {
                    update(value)
                }
            }
        }

        constructor(key: String, value: T, marker: Byte) : this(key, value)

        /**
         * On the main thread the value is applied at once via update; elsewhere it goes through
         * post.
         */
        fun deliver(fragment: ValueOwner<*>, t: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                update(t)
            } else {
                post(t)
            }
        }

        override  fun post(newValue: T?) {
            if (newValue != null) {
                // On the main thread, post defers to update so the same first-delivery and
                // duplicate rules apply.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    update(newValue)
                } else {
                    if (this.firstDelivery) {
                        this.firstDelivery = false
                    } else if (newValue == super.current()) {
                        return
                    }
                    super.post(newValue)
                }
            }
        }


        override  fun update(newValue: T?) {
            if (newValue != null) {
                // The first non-null value passes even if it equals the default; from then on a
                // value equal to the current one returns early. For example, update(5) twice
                // delivers only once.
                if (this.firstDelivery) {
                    this.firstDelivery = false
                } else if (newValue == super.current()){
                    return
                }
                super.update(newValue)
            }
        }

        /**
         * Calls super.post directly, skipping the first-delivery flag and the duplicate check, so
         * the default is re-sent even when it already matches.
         */
        fun flushValue() {
            super.post(this.value)
        }

        override  fun current(): T {
            // Falls back to the constructor default when the superclass holds nothing, so callers
            // never see null.
            val any = super.current() ?: value

            return any

        }

        override  fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || this.javaClass != other.javaClass) {
                return false
            }
            // Equality and hashCode use only the key, so two instances with the same key but
            // different values are equal.
            return this.key == (other as KeyedValue<*>).key
        }

        override  fun hashCode(): Int {
            return this.key.hashCode()
        }
    }

    init {
        this.appName = appName
        this.appVersion = appVersion
        this.appBuild = appBuild
    }
}
