package com.calmezo.camera

/** A camera request that the session's outputs can't serve. */
class CalmezoCameraException(message: String) : Exception(message)
