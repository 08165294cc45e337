package o;

/** Found as a second o.ValueHolder, another class than the o/ files' ValueHolder (Compose's State): a value printed as its getValue(). */
public abstract class PrintableValue {
	protected PrintableValue() {}

	@Override
	public String toString() {
		// Throws NullPointerException when getValue returns null, so subclasses must return a
		// non-null value.
		return getValue().toString();
	}

	protected abstract Object getValue();
};
