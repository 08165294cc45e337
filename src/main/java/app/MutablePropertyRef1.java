/*
 * A mutable property reference with one receiver that builds its reflected form through
 * Reflections.mutableProperty1 and hands getter and setter requests to that form. invoke(obj)
 * reads the property through get.
 */
package app;

public abstract class MutablePropertyRef1 extends MutablePropertyRef implements MutableProperty1 {
	@Override
	protected final CallableMember computeReflected() {
		return Reflections.mutableProperty1(this);
	}

	public MutablePropertyRef1() {
	}

	public MutablePropertyRef1(Object receiver, Class owner, String set, String signature, int flags) {
		super(receiver, owner, set, signature, flags);
	}

	@Override
	public Object invoke(Object obj) {
		return get(obj);
	}

	@Override
	public final Property1.Getter getGetter() {
		return ((MutableProperty1) getReflected()).getGetter();
	}

	@Override
	public final MutableProperty1.Setter getSetter() {
		return ((MutableProperty1) getReflected()).getSetter();
	}

	/**
	 * Returns the same getter and setter as getGetter and getSetter, typed as the base interfaces.
	 */
	@Override
	public final Property.Getter getBaseGetter() {
		return ((MutableProperty1) getReflected()).getGetter();
	}

	@Override
	public final MutableProperty.Setter getProvider() {
		return ((MutableProperty1) getReflected()).getSetter();
	}
}
