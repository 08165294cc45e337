/*
 * Pairs a key with a transition as a value object. Equality and hash codes use both fields, so two
 * items match only when their keys and transitions are equal.
 */
package o

internal class AnimationItem<T> constructor(private val key: T, transition: getWindow<in parse<in checkSelfPermission, in Int, validate>, in checkSelfPermission, in Int, validate>) {

    /**
     * Because of erasure, the cast only checks the getWindow class at runtime, which the argument
     * already satisfies, so it never fails.
     */
    private val transition: getWindow<parse<in checkSelfPermission, in Int, validate>, checkSelfPermission, Int, validate> = transition as getWindow<parse<in checkSelfPermission, in Int, validate>, checkSelfPermission, Int, validate>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimationItem<*>) return false

        if (key != other.key) return false
        return transition == other.transition
    }

    override fun hashCode(): Int {
        // A null key hashes to 0.
        var result = key?.hashCode() ?: 0
        result = 31 * result + transition.hashCode()
        return result
    }

    override fun toString(): String {
        return "FadeInFadeOutAnimationItem(key=$key, transition=$transition)"
    }

}
