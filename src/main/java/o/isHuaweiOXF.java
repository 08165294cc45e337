package o;

/** Room's EntityDeletionOrUpdateAdapter, under the names that the first commit's DAO code calls: its statement, the binding of an entity, and the deletion. */
public abstract class isHuaweiOXF<T> {
    private final isHuaweiP30All database;
    private isMotorolaMotoG51 cachedStatement;

    public isHuaweiOXF(isHuaweiP30All database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String getComponentType();

    /** Binds [entity] to [statement]. */
    public abstract void getComponentType(isMotorolaMotoG51 statement, T entity);

    /** Deletes [entity]; returns the number of rows deleted. */
    public final synchronized int createSpecializedTypeReference(T entity) {
        if (cachedStatement == null) {
            cachedStatement = new isMotorolaMotoG51(database.compileStatement(getComponentType()));
        }
        isMotorolaMotoG51 statement = cachedStatement;
        getComponentType(statement, entity);
        return statement.statement.executeUpdateDelete();
    }
}
