/*
 * Posts each task to a Handler on the main Looper, so a task runs later on the main thread instead
 * of inside execute.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public final void execute(Runnable runnable) { handler.post(runnable); }
}
