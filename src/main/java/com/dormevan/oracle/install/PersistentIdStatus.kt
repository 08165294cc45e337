package com.dormevan.oracle.install

/** Whether a persistent id was already on the device at this launch, or was made for it. */
enum class PersistentIdStatus { FOUND, CREATED }
