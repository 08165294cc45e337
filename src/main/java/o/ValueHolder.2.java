package o;

public abstract class ValueHolder {
	protected ValueHolder() {}

	@Override
	public String toString() {
		// Throws NullPointerException when getValue returns null, so subclasses must return a
		// non-null value.
		return getValue().toString();
	}

	protected abstract Object getValue();
};
