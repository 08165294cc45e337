/*
 * Models the named states of app.Segment values. NotSegmented holds a list of segments, Inactive
 * holds one segment, and Active and Invalid hold both a segment and a list. Each subclass keeps
 * its own copy of the name and implements equals, hashCode and toString by value. Equality also
 * requires the same subclass. ListenerDispatch is a Runnable that forwards one event to the
 * owner's listener when it runs.
 */
package o

import app.Segment

sealed class SegmentState(private val stateName: String) {

    /**
     * Every subclass overrides this property with its own stored copy, which holds the same
     * constructor value.
     */
    open val name: String get() = stateName

    class NotSegmented(
        name: String,
        val segments: List<Segment>,
    ) : SegmentState(name) {

        private val nameValue: String = name

        override val name: String
            get() = nameValue

        /**
         * Lists are compared with List.equals, so segment order matters and duplicates count.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotSegmented) return false
            if (nameValue != other.nameValue) return false
            if (segments != other.segments) return false
            return true
        }

        /**
         * Combines the same fields that equals compares, using the multiplier 31. Equal objects
         * therefore hash equally.
         */
        override fun hashCode(): Int {
            var result = nameValue.hashCode()
            result = 31 * result + segments.hashCode()
            return result
        }

        override fun toString(): String {
            return "NotSegmented(name=$nameValue, segments=$segments)"
        }
    }

    class Inactive(
        name: String,
        val component: Segment,
    ) : SegmentState(name) {

        private val nameValue: String = name

        override val name: String
            get() = nameValue

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Inactive) return false
            if (nameValue != other.nameValue) return false
            if (component != other.component) return false
            return true
        }

        override fun hashCode(): Int {
            var result = nameValue.hashCode()
            result = 31 * result + component.hashCode()
            return result
        }

        override fun toString(): String {
            // The component is labelled "segment" in the output, not by its property name.
            return "Inactive(name=$nameValue, segment=$component)"
        }
    }

    class Active(
        name: String,
        val component: Segment,
        val segments: List<Segment>,
    ) : SegmentState(name) {

        private val nameValue: String = name

        override val name: String
            get() = nameValue

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because the subclass is checked first, an Invalid with identical fields never equals
            // an Active.
            if (other !is Active) return false
            if (nameValue != other.nameValue) return false
            if (component != other.component) return false
            if (segments != other.segments) return false
            return true
        }

        override fun hashCode(): Int {
            var result = nameValue.hashCode()
            result = 31 * result + component.hashCode()
            result = 31 * result + segments.hashCode()
            return result
        }

        override fun toString(): String {
            return "Active(name=$nameValue, segment=$component, segments=$segments)"
        }
    }

    class Invalid(
        name: String,
        val component: Segment,
        val segments: List<Segment>,
    ) : SegmentState(name) {

        private val nameValue: String = name

        override val name: String
            get() = nameValue

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Invalid) return false
            if (nameValue != other.nameValue) return false
            if (component != other.component) return false
            if (segments != other.segments) return false
            return true
        }

        override fun hashCode(): Int {
            var result = nameValue.hashCode()
            result = 31 * result + component.hashCode()
            result = 31 * result + segments.hashCode()
            return result
        }

        override fun toString(): String {
            return "Invalid(name=$nameValue, segment=$component, segments=$segments)"
        }
    }

    /**
     * Captures the event arguments at construction so they can be delivered later, for example on
     * another thread.
     */
    class ListenerDispatch(
        private val owner: ListenerOwner,
        private val eventName: String,
        private val eventIndex: Int?,
        private val payload: EventPayload,
        private val options: EventOptions,
    ) : Runnable {

        override fun run() {
            // The listener is read when run executes, not when the object is built. If it is null
            // at that moment, the event is dropped without notice.
            owner.listener?.onEvent(eventName, eventIndex, payload, options)
        }
    }
}
