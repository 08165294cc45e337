/*
 * Builds a plain map from a request bundle, has the holder's client create a task from it, and
 * attaches two listeners that run on the holder's executor: one that receives the same bundle and
 * a shared browser-client instance. The client and executor come from lazily fetched holder values
 * read at run time.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TaskCompletionRunnable implements Runnable {
    private ApiHolder holder;

    public TaskCompletionRunnable(ApiHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        ApiHolder holder = this.holder;
        Client client = (Client) holder.client.getValue();
        RequestBundle requestBundle = holder.bundle;
        Map map = new HashMap();
        Set<String> keys = (Set<String>) requestBundle.getMap().keySet();
        // Each value is fetched through getValue per key, not taken from the bundle's map entries.
        for (String k : keys) {
            map.put(k, requestBundle.getValue(k));
        }
        Task2 task = client.createTask(map);
        Executor executor = (Executor) holder.executor.getValue();
        RequestBundle requestBundle2 = holder.bundle;
        task.addListener(executor, new SmsRetrieverStarter(((RequestBundle)requestBundle2)));
        task.addListener((Executor) holder.executor.getValue(), BrowserClient.INSTANCE);
    }
}
