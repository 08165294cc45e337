/*
 * Holds dispatcher settings: five flags that start true, a logger, a callback and an entry list,
 * and an executor that defaults to one cached thread pool shared by every instance.
 */
package o;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DispatchConfig {
   List<ImageStore.Entry> entries;
   boolean dispatchEnabled = true;
   boolean loggingEnabled = true;
   boolean reportingEnabled = true;
   boolean fallbackEnabled = true;
   boolean inheritanceEnabled = true;
   ExecutorService executorService;
   EventLogger logger;
   EventCallback callback;
   private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

   DispatchConfig() {
      executorService = DEFAULT_EXECUTOR;
   }

   /**
    * Yields the main looper, or null if that call throws a RuntimeException.
    */
   static Object mainLooper() {
      try {
         return Looper.getMainLooper();
      } catch (RuntimeException e) {
         return null;
      }
   }
}
