/*
 * Creates partial wake locks whose tags carry a "WorkManager: " prefix, and records each lock with
 * its tag in a static WeakHashMap guarded by synchronizing on that map. logHeldWakeLocks copies
 * the map under the lock, then walks the copy and calls Tracer.exit for each lock that is still
 * held.
 */
package o;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Creates tracked wake locks and goes over the ones that are currently held.
 */
public final class WakeLocks {
  static {
    Tracer.enter("WakeLocks");
  }

  /**
   * Weak keys let an entry disappear once nothing else refers to its wake lock.
   */
  private static final WeakHashMap<PowerManager.WakeLock, String> wakeLocks =
      new WeakHashMap<>();

  public static PowerManager.WakeLock newWakeLock(Context context, String tag) {
    PowerManager powerManager =
        (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    // For example, tag "sync" becomes "WorkManager: sync".
    String wakeLockTag = "WorkManager: " + tag;
    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
        wakeLockTag);
    synchronized (wakeLocks) {
      wakeLocks.put(wakeLock, wakeLockTag);
    }
    return wakeLock;
  }

  /**
   * Goes over the currently held wake locks.
   */
  public static void logHeldWakeLocks() {

    HashMap<PowerManager.WakeLock, String> heldWakeLocks = new HashMap<>();

    synchronized (wakeLocks) {
      // The copy is taken under the lock so that newWakeLock cannot change the map during the walk
      // below. Because it is a HashMap, entries cannot vanish mid-iteration.
      heldWakeLocks.putAll(wakeLocks);
    }

    for (PowerManager.WakeLock wakeLock : heldWakeLocks.keySet()) {
      if (wakeLock != null && wakeLock.isHeld()) {
        String tag = heldWakeLocks.get(wakeLock);
        Tracer.exit();
      }
    }
  }
}
