/*
 * Makes setValue and emitValue public, passing each value unchanged to SignalHolder.
 */
package app

public class MutableSignalHolder<T>(
    initialValue: T
) : SignalHolder<T>(initialValue) {

    public override fun setValue(skus: T) {
        super.setValue(skus)
    }

    public override fun emitValue(skus: T) {
        super.emitValue(skus)
    }
}
