/*
 * Declares an abstract database whose subclasses provide a DebugEventDao through read().
 */
package com.dormevan.spidersense.data.storageManager.internal

import common.DebugEventDao
import o.isHuaweiP30All

abstract class CompleteDebugEventDatabase : isHuaweiP30All() {

    companion object {}

    abstract fun read(): DebugEventDao

}
