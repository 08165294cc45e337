package com.dormevan.ramen

import app.DebugLogger
import o.AppError
import o.DebugEvent
import o.PropertyMap

/** The names under which the ids' warm-up (warmupUntilIdsReady) calls the ramen's timed debug events and their info. */
internal fun DebugLogger.logStart(event: DebugEvent, info: PropertyMap?) = start(event, info)

internal fun DebugLogger.logSuccess(event: DebugEvent, info: PropertyMap?) = succeed(event, info)

internal fun DebugLogger.logFailure(event: DebugEvent, info: PropertyMap?) = fail(event, info)

/** The values of both, [other]'s where both hold a key. */
internal fun PropertyMap.merge(other: PropertyMap) = PropertyMap().also {
    it.map.putAll(map)
    it.map.putAll(other.map)
}

internal fun AppError.toDebugInfo() = PropertyMap().also {
    it.map["severity"] = severity.name
    it.map["category"] = category.name
    it.map["domain"] = domain.name
    it.map["message"] = message
    it.map["throwable"] = throwable?.toString()
}
