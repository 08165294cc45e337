/*
 * Holds a Runnable via toStringHelper. getArrayClass runs the passed object as a Runnable, and
 * toString reports TypeReference() as disposed, then get().
 */
package o;

public final class Objects extends toStringHelper {

    public Objects(Runnable runnable) {
        super(runnable);
    }

    @Override
    protected final void getArrayClass(Object obj) {
        ((Runnable) obj).run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RunnableDisposable(disposed=");
        sb.append(TypeReference());
        sb.append(", ");
        sb.append(get());
        sb.append(")");
        return sb.toString();
    }
}
