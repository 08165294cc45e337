/*
 * Sealed holder of an Int pair function; its nested Task passes target to a helper when run.
 */
package o

sealed class FunctionHolder(
    val function: (Int, Int) -> Int
) {
    class Task(
        @JvmField var target: () -> Unit
    ) : Runnable {
        override fun run() {
            `PurchasesResult$getComponentType`.getArrayClass(target)
        }
    }
}
