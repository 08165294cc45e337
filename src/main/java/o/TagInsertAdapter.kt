/*
 * Builds the abort-on-conflict insert for Tag and binds an entity's id and name to it.
 */
package o

internal class TagInsertAdapter(db: SqlDatabase) : InsertionAdapter<Tag>(db) {
    public override fun createQuery(): String {
        // nullif turns an id of 0 into NULL; a constraint conflict aborts the statement instead of
        // overwriting.
        return "INSERT OR ABORT INTO `Tag` (`id`,`name`) VALUES (nullif(?, 0),?)"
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
