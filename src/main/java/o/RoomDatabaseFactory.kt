/*
 * Groups separate helpers as nested types. They cover a two-way map between Permission and Via, a
 * Runnable that hands a Via to Via.process, and factories that check a database name or load a
 * generated implementation class by naming convention. They also hold a table position that wraps
 * negative values, a single cached Session that is reused, and a table of attribute ids with their
 * positions.
 */
package o

import android.content.Context
import kotlinx.coroutines.sync.Mutex

class RoomDatabaseFactory {

    class PairRegistry {
        @JvmField
        val forward = mutableMapOf<Permission, Via>()
        @JvmField
        val backward = mutableMapOf<Via, Permission>()

        /**
         * Removes the reverse entry first, found through the forward value, then the forward
         * entry; an unknown handle leaves both maps unchanged.
         */
        fun remove(handle: Permission) {
            forward[handle]?.let { value ->
                backward.remove(value)
            }
            forward.remove(handle)
        }
    }

    class Cleanup(@JvmField var funnel: Via?) : Runnable {
        @Deprecated("Leaves funnel unset")
        constructor() : this(null)

        /**
         * funnel may be null, for example after the no-argument constructor, and is passed to
         * Via.process as it is.
         */
        override fun run() {
            Via.process(funnel)
        }

        companion object {
            @JvmStatic
            fun <T : Database> databaseBuilder(context: Context, klass: Class<T>, name: String?): Database.Builder<T> {
                // The trim drops every char up to and including space, so a name made only of
                // whitespace or control characters is rejected like an empty one.
                if (name == null || name.trim { it <= ' ' }.length == 0) {
                    throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                }
                return Database.Builder(context, klass, name)
            }

            // Loads the class named after the given class (nested names joined by '_') plus the suffix.
            @JvmStatic
            fun <T, C> instantiateImplementation(klass: Class<C>, suffix: String): T {
                val fullPackage = klass.getPackage().name
                val canonicalName = klass.canonicalName
                // Strips the package and its dot; for the default package, the canonical name is
                // used whole.
                val postPackageName = if (!fullPackage.isEmpty()) canonicalName.substring(fullPackage.length + 1) else canonicalName
                // For example, class Outer.Inner in package a.b with suffix _Impl gives
                // Outer_Inner_Impl, loaded as a.b.Outer_Inner_Impl.
                val implName = postPackageName.replace('.', '_') + suffix
                try {
                    // Initializes the class through klass's loader and calls its no-argument
                    // constructor; the cast to T is not checked here.
                    @Suppress("UNCHECKED_CAST")
                    return Class.forName(if (fullPackage.isEmpty()) implName else "$fullPackage.$implName", true, klass.classLoader)
                        .newInstance() as T
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("cannot find implementation for " + klass.canonicalName + ". " + implName + " does not exist")
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor" + klass.canonicalName)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + klass.canonicalName)
                }
            }
        }
    }

    val getContext: Consumed = Helpers.Shared.newConsumed(null, null)
    private val mu = Mutex()

    class Location(@JvmField var location: Int = 0) {

        // A negative location counts back from the end of the table.
        fun resolve(table: Table): Int {
            val location = location
            // Integer division sets the entry count to cells.size / 5 minus spare; 40 cells with
            // spare 2 give 6, so location -1 resolves to 5, while 3 stays 3.
            return if (location < 0) location + (table.cells.size / 5 - table.spare) else location
        }

        companion object {
            private var cached: Session? = null
            @JvmField var registry: Registry? = null
            @JvmField var label: String? = null
            @JvmField var defaultEntry: Entry? = null
            @JvmField var callback: Callback? = null
            @JvmField var values: Options.Values? = null
            @JvmField var currentEntry: Entry? = null
            @JvmField var source: SessionSource? = null
            @JvmField var name: String? = null
            @JvmField var lastEntry: Entry? = null
            @JvmField var profile: Profile? = null
            @JvmField var flags: Options.Flags? = null
            @JvmField var description: String? = null

            @JvmStatic
            fun obtain(sessionSource: SessionSource, context: Context, flag: Boolean, options: SessionOptions): Session? {
                // The first call builds and caches a DefaultSession; later calls reset that same
                // instance with the new arguments instead of building another.
                val session = cached
                if (session == null) {
                    return DefaultSession(sessionSource, context, flag, options).also { cached = it }
                }
                session.reset(sessionSource, context, flag, options)
                return cached
            }
        }
    }

    class Marker

    object Attributes {
        @JvmField val INDEX_2130903395 = 11
        @JvmField val INDEX_2130903216 = 2
        @JvmField val INDEX_2130903392 = 9
        @JvmField val INDEX_2130903397 = 12
        @JvmField val INDEX_16843071 = 0
        @JvmField val INDEX_2130903217 = 3
        @JvmField val INDEX_2130903218 = 4
        @JvmField val INDEX_16843072 = 1
        @JvmField val INDEX_2130903220 = 5
        @JvmField val INDEX_2130903391 = 8
        @JvmField val INDEX_2130903221 = 6
        @JvmField val INDEX_2130903394 = 10
        @JvmField val INDEX_2130903222 = 7
        /**
         * Each INDEX_ value is the position in ids of the id in its name, such as INDEX_16843072 =
         * 1; ids is ascending, so adding or moving an id means updating these values.
         */
        @JvmField val ids = intArrayOf(16843071, 16843072, 2130903216, 2130903217, 2130903218, 2130903220, 2130903221,
            2130903222, 2130903391, 2130903392, 2130903394, 2130903395, 2130903397)
    }
}
