/*
 * Hands tasks to a replaceable TaskRunner delegate through one lazily created, process-wide
 * instance; each override forwards to whichever delegate is set when it runs.
 */
package o

import java.util.concurrent.Executor

class MainExecutor private constructor() : TaskRunner() {

  @JvmField
  var delegate: TaskRunner = DefaultTaskRunner()

  override fun executeTask(runnable: Runnable) {
    delegate.executeTask(runnable)
  }

  override fun postTask(runnable: Runnable) {
    delegate.postTask(runnable)
  }

  override val isOnTaskThread: Boolean
    get() = delegate.isOnTaskThread

  companion object {
    @Volatile
    private var instance: MainExecutor? = null

    /**
     * Looks up the singleton on each run, so a delegate set later still receives these tasks.
     */
    private val executor: Executor = Executor { runnable ->
      getInstance()
        .delegate
        .executeTask(runnable)
    }

    @JvmStatic
    fun getInstance(): MainExecutor {
      // Double-checked locking on the volatile field creates the instance at most once.
      return instance ?: synchronized(MainExecutor::class.java) {
        if (instance == null) {
          instance = MainExecutor()
        }
        instance!!
      }
    }

    @JvmStatic
    fun getExecutor(): Executor {
      return executor
    }
  }
}
