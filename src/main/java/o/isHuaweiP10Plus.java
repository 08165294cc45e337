package o;

/** Room's EntityInsertionAdapter, under the names that the first commit's DAO code calls: its statement, the binding of an entity, and the insert. */
public abstract class isHuaweiP10Plus<T> {
    private final isHuaweiP30All database;
    private isMotorolaMotoG51 cachedStatement;

    public isHuaweiP10Plus(isHuaweiP30All database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String getComponentType();

    /** Binds [entity] to [statement]. */
    public abstract void getComponentType(isMotorolaMotoG51 statement, T entity);

    /** Inserts [entity]; returns its row id. */
    public final synchronized long createSpecializedTypeReference(T entity) {
        if (cachedStatement == null) {
            cachedStatement = new isMotorolaMotoG51(database.compileStatement(getComponentType()));
        }
        isMotorolaMotoG51 statement = cachedStatement;
        getComponentType(statement, entity);
        return statement.statement.executeInsert();
    }
}
