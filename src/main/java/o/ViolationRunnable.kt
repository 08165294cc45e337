/*
 * Wraps a checker and a strictmode Violation as a Runnable that passes both to
 * ViolationHandler.handleViolation when it runs. The nested ItemGroup holds items whose names must
 * not repeat.
 */
package o

import androidx.fragment.app.strictmode.Violation
import o.ArrayUtils

class ViolationRunnable(@JvmField var checker: ViolationHandler.VolumeChecker, @JvmField var violation: Violation) : Runnable {
    interface Item {
        fun isUnique(): Boolean
        fun value(): Float
        fun name(): String
    }

    class ItemGroup(vararg types: Item) {
        val items: List<Item>
        private val hasUnique: Boolean

        init {
            val groups: Map<String, List<Item>> = types.groupBy { it.name() }
            val collected: MutableCollection<Item> = ArrayList()
            for ((key, value) in groups) {
                // Any name shared by two or more items fails construction. For two items named a,
                // the message starts with 'a' must be unique and lists both items.
                if (value.size != 1) {
                    throw IllegalArgumentException(
                        "'" + key + "' must be unique. Actual [ [" +
                            CollectionSupport.join(value, null, null, null, 0, null, null, 63) + "]"
                    )
                }
                CollectionSupport.addAll(collected, value)
            }
            items = ArrayList(collected)
            // hasUnique is true when at least one item reports isUnique, and false when no items
            // are given.
            hasUnique = items.any { it.isUnique() }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ItemGroup) {
                return false
            }
            return ArrayUtils.getArrayClass(this.items, other.items)
        }

        override fun hashCode(): Int {
            return this.items.hashCode()
        }
    }

    override fun run() {
        ViolationHandler.handleViolation(checker, violation)
    }
}
