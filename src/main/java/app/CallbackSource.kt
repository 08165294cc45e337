package app

/** The first argument of NoOpCallback, which it casts and ignores; no file names a member. */
interface CallbackSource
