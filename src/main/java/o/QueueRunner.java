/*
 * Runs posted events on a background executor. post wraps each target and event in a pooled
 * QueuedEvent and queues it under the object's lock. It submits this runner to the dispatcher's
 * executor only when no run is pending or draining. run drains the queue, recycles each holder
 * before dispatching, and skips targets whose active flag is false. The running flag, set and
 * cleared under that lock on the normal path, stops duplicate runs from being submitted.
 */
package o;

import java.util.logging.Level;

final class QueueRunner implements Runnable, EventSink {
   /**
    * Byte table read by decode; entry 15 also seeds the keys that run passes to decode.
    */
   private static byte[] encoded = new byte[]{80, -18, 119, 49, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1};
   public static final int MAGIC;
   private final EventDispatcher dispatcher;
   private final EventQueue queue;
   /**
    * Volatile so the unlocked clear in the finally block is seen by a later post.
    */
   private volatile boolean running;

   QueueRunner(EventDispatcher eventDispatcher) {
      this.dispatcher = eventDispatcher;
      this.queue = new EventQueue();
   }

   @Override
   public final void post(EventTarget target, Object event) {
      QueuedEvent queuedEvent = QueuedEvent.obtain(target, event);
      synchronized(this) {
         this.queue.enqueue(queuedEvent);
         // Only a post arriving while the runner is idle submits a task; other posts just enqueue
         // and are picked up by the loop already running.
         if (!this.running) {
            this.running = true;
            this.dispatcher.executorService.execute(this);
         }
      }
   }

   @Override
   public final void run() {
      boolean cleared = false;
      try {
         try {
            while(true) {
               QueuedEvent queuedEvent = this.queue.awaitNext();
               // A null wait result is rechecked with poll under the lock, so an event enqueued by
               // post between the wait and the lock is not stranded after running is cleared.
               if (queuedEvent == null) {
                  synchronized(this) {
                     queuedEvent = this.queue.poll();
                     if (queuedEvent == null) {
                        this.running = false;
                        cleared = true;
                        return;
                     }
                  }
               }

               EventDispatcher eventDispatcher = this.dispatcher;
               Object event = queuedEvent.event;
               EventTarget target = queuedEvent.target;
               // The holder goes back to the pool before dispatch, so its fields are copied to
               // locals first and must not be read afterwards.
               QueuedEvent.recycle(queuedEvent);
               if (target.active) {
                  eventDispatcher.dispatch(target, event);
               }
            }
         } catch (InterruptedException interrupted) {
            EventLogger logger = this.dispatcher.logger;
            Level level = Level.WARNING;
            StringBuilder builder = new StringBuilder();
            Thread thread;
            try {
               byte classValueKey = (byte) (encoded[15] + 1);
               byte classLengthKey = (byte) -encoded[15];
               Object[] className = new Object[1];
               decode(classValueKey, classLengthKey, (byte) classLengthKey, className);
               Class<?> clazz = Class.forName((String) className[0]);
               byte methodValueKey = (byte) -encoded[15];
               byte methodLengthKey = (byte) (methodValueKey - 1);
               Object[] methodName = new Object[1];
               decode(methodValueKey, methodLengthKey, (byte) methodLengthKey, methodName);
               thread = (Thread) clazz.getMethod((String) methodName[0], null).invoke(null, null);
            } catch (Throwable failure) {
               // Reflection wraps errors from the invoked method in InvocationTargetException;
               // rethrowing the cause surfaces the original error.
               Throwable throwable = failure.getCause();
               if (throwable != null) {
                  throw throwable;
               }

               throw failure;
            }
            logger.log(level, builder.append(thread.getName()).append(" was interruppted").toString(), interrupted);
            return;
         } finally {
            // This runs on every exit that did not already clear running under the lock, so the
            // next post schedules a fresh run even after a dispatch throws.
            if (!cleared) {
               this.running = false;
            }
         }
      } catch (Throwable thrown) {
         // Checked throwables from the reflective block leave run, which cannot declare them,
         // through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

   // Decodes a string from the encoded table into out[0].
   private static void decode(short valueKey, short lengthKey, byte indexKey, Object[] out) {
      // The first output byte comes from valueKey and each later byte subtracts the next table
      // entry and adds 2; lengthKey 1, for example, yields 3 + 13 = 16 bytes.
      int index = indexKey * 12 + 4;
      int value = 106 - valueKey * 7;
      int length = lengthKey * 3 + 13;
      byte[] data = encoded;
      byte[] result = new byte[length];
      int last = length - 1;
      int position;
      if (data == null) {
         int previousIndex = index;
         position = 0;
         index++;
         value = last - previousIndex + 2;
      } else {
         position = 0;
      }

      while(true) {
         result[position] = (byte) value;
         if (position == last) {
            // This String constructor maps each byte to a char with a high byte of 0.
            out[0] = new String(result, 0);
            return;
         }

         position++;
         byte delta = data[index];
         index++;
         value = value - delta + 2;
      }
   }

   // Rethrows a checked throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the throwable is thrown unchanged; the return type only
      // lets callers write throw.
      throw (T) thrown;
   }

   static {
      MAGIC = 155;
   }
}
