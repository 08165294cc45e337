/*
 * Stops one piece of work by id through the Processor of the WorkManagerImpl, after calling
 * getComponentType on the WorkDatabase. With withForeground set, it calls stopForegroundWork.
 * Otherwise, work that the processor has not enqueued but the store records as RUNNING is first
 * set back to ENQUEUED, and then stopWork is called. The finally clause always ends the database
 * step.
 */
package o;

import androidx.work.impl.WorkDatabase;

/**
 * Stops the work with the given id, optionally as foreground work.
 */
public final class StopWorkRunnable implements Runnable {
  private final WorkManagerImpl workManagerImpl;
  private final String workSpecId;
  private final boolean withForeground;

  static {
    Tracer.enter("StopWorkRunnable");
  }

  public StopWorkRunnable(
      WorkManagerImpl workManagerImpl,
      String workSpecId,
      boolean withForeground) {
    this.workManagerImpl = workManagerImpl;
    this.workSpecId = workSpecId;
    this.withForeground = withForeground;
  }

  @Override
  public void run() {

    final WorkDatabase workDatabase = workManagerImpl.workDatabase;
    final Processor processor = workManagerImpl.processor;
    final WorkSpecStore workSpecDao = workDatabase.MediaBrowserCompat$ItemReceiver();

    workDatabase.getComponentType();
    try {

      // Read before any state change, so the check below reflects the processor at the start.
      boolean isEnqueued = processor.isEnqueued(workSpecId);

      boolean result;

      if (withForeground) {
        result = workManagerImpl.processor.stopForegroundWork(workSpecId);
      } else {
        // Stop work regardless of whether or not it is currently running.
        if (!isEnqueued
            && workSpecDao.getState(workSpecId) == WorkStatus.State.RUNNING) {
          // Work marked RUNNING in the store but unknown to the processor is not left in the
          // RUNNING state.
          workSpecDao.setState(WorkStatus.State.ENQUEUED, workSpecId);
        }
        result = processor.stopWork(workSpecId);
      }
      Tracer.exit();

      Boolean.valueOf(result);
      workDatabase.getRawType.createSpecializedTypeReference().read();

    } finally {
      // Runs even if stopping throws: without a DatabaseCloser it calls
      // createSpecializedTypeReference directly, and otherwise it hands an EndTransactionTask to
      // the closer.
      DatabaseCloser closer = workDatabase.createSpecializedTypeReference_3;
      if (closer == null) {
        workDatabase.createSpecializedTypeReference();
      } else {
        closer.execute(new EndTransactionTask(workDatabase));
      }
    }
  }
}
