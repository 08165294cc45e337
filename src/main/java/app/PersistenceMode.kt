/*
 * Lists three persistence modes; the enum itself holds no behavior.
 */
package app

enum class PersistenceMode {
    BACKUP, NON_BACKUP, NOT_PERSISTED
}
