package o;

/** The task that ends a DAO's transaction on a Room database (o.isHuaweiP30All). */
public final class isHuaweiP30Lite implements Runnable {
    private final isHuaweiP30All database;

    public isHuaweiP30Lite(isHuaweiP30All database) {
        this.database = database;
    }

    @Override
    public void run() {
        database.createSpecializedTypeReference();
    }
}
