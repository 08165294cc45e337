package common

import o.VibranceDataSource

/** The stored debug events of spidersense's database, as its event store reads and writes them. */
interface DebugEventDao : VibranceDataSource
