/*
 * Holds six Long values, each computed once by ConstantResolver.resolve when the object is
 * initialized, and exposes them through JVM-static getters.
 */
package support

import o.ConstantResolver

object ResolvedConstants {

    /**
     * Fields are resolved in declaration order during object initialization, so every getter
     * returns a value fixed from first access onward.
     */
    private val rawTypeValue: Long = ConstantResolver.resolve(-22041119328043008L)
    private var componentTypeValue: Long = ConstantResolver.resolve(-65558282021896192L)
    private var containsValue: Long = ConstantResolver.resolve(-27584491883069440L)
    private var specializedValue: Long = ConstantResolver.resolve(-50165218017280L)
    private val typeValue: Long = ConstantResolver.resolve(-65838644602077184L)
    private val arrayClassValue: Long = ConstantResolver.resolve(-6196953087261802496L)

    /**
     * Getter names do not follow field names: containsType reads componentTypeValue,
     * specializedType reads containsValue, componentType reads specializedValue.
     */
    @JvmStatic fun containsType(): Long = componentTypeValue
    @JvmStatic fun specializedType(): Long = containsValue
    @JvmStatic fun componentType(): Long = specializedValue
    @JvmStatic fun rawType(): Long = rawTypeValue
    @JvmStatic fun typeReference(): Long = typeValue
    @JvmStatic fun arrayClass(): Long = arrayClassValue
}
