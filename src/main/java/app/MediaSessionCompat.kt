package app

/** What app.FailureHandler holds and hands on with a failure, as its queue item; no file names a member. */
class MediaSessionCompat {
    class QueueItem
}
