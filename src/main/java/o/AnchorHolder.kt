/*
 * Holds an open list of deferred actions that run against a Scope and defines three anchor key
 * types. The anchors carry no behaviour beyond value equality, so two separately built anchors
 * with the same fields act as the same key in sets and maps. Subclasses share the tasks list, and
 * clear empties it.
 */
package o

abstract class AnchorHolder {

    /**
     * Actions are stored, not run, so the same list can be replayed later against a Scope.
     */
    internal val tasks: MutableList<Scope.() -> Unit> = mutableListOf()

    private val limit = 1000

    /**
     * Open so subclasses can also reset their own state, but an override should still empty tasks.
     */
    open fun clear() {
        tasks.clear()
    }

    class HorizontalAnchor internal constructor(
        internal val id: Any,
        internal val index: Int
    ) {

        /**
         * Equality uses id and index only, so anchors built in different places still match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HorizontalAnchor) return false

            if (id != other.id) return false
            if (index != other.index) return false

            return true
        }

        /**
         * Standard 31-multiplier hash: an id whose hashCode is 10 with index 1 gives 31*10+1 =
         * 311, which is consistent with equals.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + index
            return result
        }

        override fun toString() = "HorizontalAnchor(id=$id, index=$index)"
    }

    class VerticalAnchor internal constructor(
        internal val id: Any,
        internal val index: Int
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A VerticalAnchor never equals a HorizontalAnchor, even when its id and index are the
            // same.
            if (other !is VerticalAnchor) return false

            if (id != other.id) return false
            if (index != other.index) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + index
            return result
        }

        override fun toString() = "VerticalAnchor(id=$id, index=$index)"
    }

    class BaselineAnchor internal constructor(
        private val id: Any
    ) {
        /**
         * Baseline anchors have no index, so one id gives exactly one baseline key.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BaselineAnchor) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "BaselineAnchor(id=$id)"
        }
    }
}
