package o;

/** A Room database's auto-closer, under the name that the first commit's DAO code calls: it runs a task on the database. The app's databases have none. */
public final class isHuaweiMate10 {
    public void containsTypeVariable(isHuaweiP30Lite task) {
        task.run();
    }
}
