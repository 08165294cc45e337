package o

/** How an internal id is kept, as o.PredefinedIds tells the persisted ones from the others. */
enum class PersistenceType { BACKUP, NON_BACKUP, NOT_PERSISTED }
