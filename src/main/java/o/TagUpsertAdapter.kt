package o

/**
 * Builds the replace-on-conflict insert for Tag and binds an entity's id and name to it.
 */
internal class TagUpsertAdapter(db: SqlDatabase) : InsertionAdapter<Tag>(db) {
    public override fun createQuery(): String {
        // On a conflict, for example an existing id 5, the old row is removed and this one
        // written.
        return "INSERT OR REPLACE INTO `Tag` (`id`,`name`) VALUES (nullif(?, 0),?)"
    }

    public override fun bind(statement: SqlStatement, entity: Tag) {
        statement.bindLong(1, entity.id.toLong())
        val name: String? = entity.name
        if (name == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, name)
        }
    }
}
