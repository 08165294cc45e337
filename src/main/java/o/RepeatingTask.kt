/*
 * Models a cancellable task that repeatedly runs a suspending step. Each step returns a Decision:
 * either Repeat, carrying a value of the type T that the delay strategy uses, or Empty. The
 * companion invoke hands the strategy and step to the scheduler for the given execution context.
 */
package o

fun interface RepeatingTask {

    fun cancel()

    public interface Step<T> {
        public suspend fun run(): Decision<T>
    }

    sealed class Decision<out T> {

        public class Repeat<out T>(public val delayConditioner: T) : Decision<T>() {

            /**
             * Repeat compares by value, so two repeats with equal conditioners are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Repeat<*>) return false
                return delayConditioner == other.delayConditioner
            }

            override fun hashCode(): Int {
                // A null conditioner hashes to 0 through Kotlin's nullable hashCode, matching
                // equals.
                return delayConditioner.hashCode()
            }

            override fun toString(): String {
                return "Repeat(delayConditioner=$delayConditioner)"
            }
        }

        public object Empty : Decision<Nothing>()

        companion object
    }

    public companion object {
        public operator fun <T> invoke(
            delayStrategy: DelayStrategy<T>,
            context: ExecutionContext,
            step: RepeatingTask.Step<T>
        ): RepeatingTask =
            TaskScheduler.forContext(context)
                .schedule(delayStrategy, step)
    }
}
