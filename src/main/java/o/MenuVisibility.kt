/*
 * Models three shape variants, each compared and hashed by its single defining value: a plain
 * Bounds, a Path, or a RoundedBounds. The rounded variant also builds a Path once at construction
 * when its four corners do not share one radius, and leaves it null otherwise.
 */
package o

sealed class MenuVisibility {

    class ByStop(val stop: Bounds) : MenuVisibility() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByStop) return false

            if (stop != other.stop) return false

            return true
        }

        override fun hashCode(): Int {
            return stop.hashCode()
        }
    }

    /**
     * The constructor takes no path, so path starts null and is assigned through the JVM field
     * after construction.
     */
    class ByInstance protected constructor() : MenuVisibility() {
        @JvmField
        var path: Path? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByInstance) return false

            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            return path!!.hashCode()
        }
    }

    class ByResume(val resume: RoundedBounds) : MenuVisibility() {
        val instance: Path?

        init {
            // Corners count as uniform only when the horizontal radii match around all four
            // corners and the vertical radii match too; for example, all corners at 8 by 8 give a
            // null instance, while one corner at 8 by 4 makes a path.
            val sameHorizontal =
                Radius.horizontal(resume.topLeftRadius) == Radius.horizontal(resume.topRightRadius) &&
                        Radius.horizontal(resume.topRightRadius) == Radius.horizontal(resume.bottomRightRadius) &&
                        Radius.horizontal(resume.bottomRightRadius) == Radius.horizontal(resume.bottomLeftRadius)
            val sameVertical =
                Radius.vertical(resume.topLeftRadius) == Radius.vertical(resume.topRightRadius) &&
                        Radius.vertical(resume.topRightRadius) == Radius.vertical(resume.bottomRightRadius) &&
                        Radius.vertical(resume.bottomRightRadius) == Radius.vertical(resume.bottomLeftRadius)

            // A separate path is only built when the corners differ
            instance = if (!(sameHorizontal && sameVertical)) {
                // The path is filled once here from resume, so instance reflects the bounds given
                // at construction.
                val path = DefaultPath() as Path
                path.addRoundedBounds(resume)
                path
            } else {
                null
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByResume) return false

            if (resume != other.resume) return false

            return true
        }

        override fun hashCode(): Int {
            return resume.hashCode()
        }
    }
}
