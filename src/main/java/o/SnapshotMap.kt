/*
 * A mutable map whose contents live in a Node state record holding a MapNode and a version
 * counter, resolved through StateOps.current on every read. put, putAll and remove write
 * optimistically. They snapshot the map and version under Lock.guard, build a new map through
 * mutate and build outside any lock, then, under the guard and StateOps.lock, get a writable
 * record and install the map only if the version is unchanged. Otherwise they loop.
 * StateOps.notifyChanged follows each attempt, and entries, keys and values are views backed by
 * this map.
 */
package o

class SnapshotMap<K, V> : MutableMap<K, V>, MapOwner {
    /**
     * Starts as an empty trie map at version 0. setState and every read cast the state to Node.
     */
    private var state: StateHolder = Node<K, V>(TrieMap.emptyOf())
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = SnapshotMapEntries(this)
    override val keys: MutableSet<K> = SnapshotMapKeys(this)
    override val values: MutableCollection<V> = SnapshotMapValues(this)

    override fun getState(): StateHolder {
        return state
    }

    override fun setState(state: StateHolder) {
        // Throws ClassCastException for any StateHolder that is not a Node.
        this.state = state as Node<K, V>
    }

    override fun containsKey(key: K): Boolean {
        // Each read resolves the record through StateOps.current before touching its map, rather
        // than reading the state field's map directly.
        return (StateOps.current(state as Node<K, V>, this) as Node<K, V>).map.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return (StateOps.current(state as Node<K, V>, this) as Node<K, V>).map.containsValue(value)
    }

    override fun get(key: K): V? {
        return (StateOps.current(state as Node<K, V>, this) as Node<K, V>).map[key]
    }

    override fun isEmpty(): Boolean {
        return (StateOps.current(state as Node<K, V>, this) as Node<K, V>).map.isEmpty()
    }

    override fun put(key: K, value: V): V? {
        var previous: V?
        do {
            val oldMap: MapNode<K, V>
            val oldVersion: Int
            // Map and version are read together under the guard so they form a consistent pair for
            // the later version check.
            synchronized(Lock.guard()) {
                val snapshot: Node<K, V> = StateOps.snapshotNode(state as Node<K, V>) as Node<K, V>
                oldMap = snapshot.map
                oldVersion = snapshot.version
            }
            // The new map is built with no lock held. Writers that commit meanwhile are caught by
            // the version comparison below.
            val builder: MapNode.Builder<K, V> = oldMap.mutate()
            previous = (builder as MutableMap<K, V>).put(key, value)
            val newMap: MapNode<K, V> = builder.build()
            // If the put leaves the map equal, for example by storing the same value under an
            // existing key, nothing is written, versioned or notified.
            if (newMap == oldMap) {
                return previous
            }
            var success: Boolean
            synchronized(Lock.guard()) {
                val current: Node<K, V> = state as Node<K, V>
                StateOps.begin()
                val base: Version
                synchronized(StateOps.lock()) {
                    base = StateOps.base()
                    val writable: Node<K, V> = StateOps.writable(current, this, base) as Node<K, V>
                    // A commit by another writer since the snapshot has bumped the version. For
                    // example: the snapshot read version 3, another put committed and made it 4,
                    // so 4 != 3 drops this attempt and the loop rebuilds from a fresh snapshot.
                    val versionChanged: Boolean = writable.version != oldVersion
                    if (!versionChanged) {
                        writable.map = newMap
                        writable.version++
                        success = true
                    } else {
                        success = false
                    }
                }
                // Runs after StateOps.lock is released but while the guard is still held, on
                // failed attempts as well as successful ones.
                StateOps.notifyChanged(base, this)
            }
        } while (!success)
        return previous
    }

    /**
     * Same optimistic loop as put. An empty or no-op argument builds an equal map and returns
     * before any write.
     */
    override fun putAll(from: Map<out K, V>) {
        do {
            val oldMap: MapNode<K, V>
            val oldVersion: Int
            synchronized(Lock.guard()) {
                val snapshot: Node<K, V> = StateOps.snapshotNode(state as Node<K, V>) as Node<K, V>
                oldMap = snapshot.map
                oldVersion = snapshot.version
            }
            val builder: MapNode.Builder<K, V> = oldMap.mutate()
            (builder as MutableMap<K, V>).putAll(from)
            val newMap: MapNode<K, V> = builder.build()
            if (newMap == oldMap) {
                return
            }
            var success: Boolean
            synchronized(Lock.guard()) {
                val current: Node<K, V> = state as Node<K, V>
                StateOps.begin()
                val base: Version
                synchronized(StateOps.lock()) {
                    base = StateOps.base()
                    val writable: Node<K, V> = StateOps.writable(current, this, base) as Node<K, V>
                    val versionChanged: Boolean = writable.version != oldVersion
                    if (!versionChanged) {
                        writable.map = newMap
                        writable.version++
                        success = true
                    } else {
                        success = false
                    }
                }
                StateOps.notifyChanged(base, this)
            }
        } while (!success)
    }

    override fun remove(key: K): V? {
        var previous: V?
        do {
            val oldMap: MapNode<K, V>
            val oldVersion: Int
            synchronized(Lock.guard()) {
                val snapshot: Node<K, V> = StateOps.snapshotNode(state as Node<K, V>) as Node<K, V>
                oldMap = snapshot.map
                oldVersion = snapshot.version
            }
            val builder: MapNode.Builder<K, V> = oldMap.mutate()
            // Removing an absent key leaves the map equal, so the method returns early without
            // writing.
            previous = (builder as MutableMap<K, V>).remove(key)
            val newMap: MapNode<K, V> = builder.build()
            if (newMap == oldMap) {
                return previous
            }
            var success: Boolean
            synchronized(Lock.guard()) {
                val current: Node<K, V> = state as Node<K, V>
                StateOps.begin()
                val base: Version
                synchronized(StateOps.lock()) {
                    base = StateOps.base()
                    val writable: Node<K, V> = StateOps.writable(current, this, base) as Node<K, V>
                    val versionChanged: Boolean = writable.version != oldVersion
                    if (!versionChanged) {
                        writable.map = newMap
                        writable.version++
                        success = true
                    } else {
                        success = false
                    }
                }
                StateOps.notifyChanged(base, this)
            }
        } while (!success)
        return previous
    }

    override fun clear() {
        // Unlike the other writes, clear snapshots outside the guard and commits without a version
        // check. It installs the empty map over whatever map is current.
        val current: Node<K, V> = StateOps.snapshotNode(state as Node<K, V>) as Node<K, V>
        val newMap: MapNode<K, V> = TrieMap.emptyOf()
        // The empty map is a shared instance, so identity tells whether there is anything to clear.
        if (newMap !== current.map) {
            synchronized(Lock.guard()) {
                val stateObj: Node<K, V> = state as Node<K, V>
                StateOps.begin()
                val base: Version
                synchronized(StateOps.lock()) {
                    base = StateOps.base()
                    val writable: Node<K, V> = StateOps.writable(stateObj, this, base) as Node<K, V>
                    writable.map = newMap
                    writable.version++
                }
                StateOps.notifyChanged(base, this)
            }
        }
    }

    /**
     * Incremented once per committed write, so comparing two readings shows whether the map
     * changed in between.
     */
    fun version(): Int {
        return (StateOps.current(state as Node<K, V>, this) as Node<K, V>).version
    }

    override val size: Int
        get() = (StateOps.current(state as Node<K, V>, this) as Node<K, V>).map.size

    /**
     * State record pairing a map with its version. assign copies both fields under the guard,
     * while create copies only the map, so a created record starts at version 0.
     */
    class Node<K, V>(map: MapNode<K, V>) : StateHolder() {

        internal var map: MapNode<K, V> = map
        internal var version: Int = 0

        override fun assign(value: StateHolder) {
            val node = value as Node<K, V>
            synchronized(Lock.guard()) {
                this.map = node.map
                this.version = node.version
            }
        }

        override fun create(): StateHolder {
            return Node(map)
        }
    }
}
