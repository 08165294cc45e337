/*
 * Forwards each accepted value unchanged to the ValueReceiver given at construction, by way of
 * Receivers.deliver.
 */
package common;

public final class ImageCaptureConsumer implements ValueConsumer {

	private ValueReceiver target;

	public ImageCaptureConsumer(ValueReceiver param) {
		target = param;
	}

	@Override
	public final void accept(Object param) {
		ValueReceiver target = this.target;
		Receivers.deliver(target, param);
	}

}
