/*
 * Runnable that keeps a task entry and does nothing when run.
 */
package o

class NoOpTask(val dls: TaskData.Section.Entry) : Runnable {
    override fun run() {
    }
}
