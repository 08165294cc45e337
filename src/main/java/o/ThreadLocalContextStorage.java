/*
 * Keeps each thread's current Context in a ThreadLocal, storing ROOT as null so an empty slot
 * reads back as ROOT. attach swaps in a context and hands back the previous one, which the caller
 * later passes to detach as toRestore.
 */
package o;

import java.util.logging.Level;
import java.util.logging.Logger;

final class ThreadLocalContextStorage extends Context.Storage {
    private static final Logger logger = Logger.getLogger(ThreadLocalContextStorage.class.getName());
    private static ThreadLocal<Context> localContext = new ThreadLocal();

    @Override
    public final Context attach(Context context) {
        Context current = current();
        localContext.set(context);
        return current;
    }

    @Override
    public final void detach(Context toAttach, Context toRestore) {
        Context current = current();
        // A mismatch is only logged; the restore below still runs.
        if ((current != null ? current : Context.ROOT) != toAttach) {
            logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        if (toRestore != Context.ROOT) {
            localContext.set(toRestore);
        } else {
            localContext.set(null);
        }
    }

    @Override
    public final Context current() {
        Context val = (Context) localContext.get();
        return val != null ? val : Context.ROOT;
    }
}
