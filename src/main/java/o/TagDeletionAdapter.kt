/*
 * Deletes the Tag row whose id matches the entity's; bind fills the only placeholder.
 */
package o

internal class TagDeletionAdapter(db: SqlDatabase) : DeletionAdapter<Tag>(db) {
    public override fun createQuery(): String {
        return "DELETE FROM `Tag` WHERE `id` = ?"
    }

    public override fun bind(statement: SqlStatement, entity: Tag) {
        statement.bindLong(1, entity.id.toLong())
    }
}
