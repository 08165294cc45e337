/*
 * Wraps a single-value source so a side-effect consumer sees each success value before the
 * downstream observer does. subscribeActual subscribes the source with the inner observer, which
 * passes subscription and error signals through unchanged. Only a success goes through the
 * consumer first.
 */
package o;

public final class SafeParcelReader$ParseException<T> extends ICancelToken<T> {
    final PendingResultUtil$ResultConverter<? super T> consumer;
    private IGmsServiceBroker<T> source;

    public SafeParcelReader$ParseException(IGmsServiceBroker<T> singleSource, PendingResultUtil$ResultConverter<? super T> consumer) {
        this.source = singleSource;
        this.consumer = consumer;
    }

    @Override
    public final void subscribeActual(MethodInvocation<? super T> singleObserver) {
        this.source.subscribe(new DoOnSuccessObserver(singleObserver));
    }

    // Passes each success value to the consumer before handing it downstream.
    final class DoOnSuccessObserver implements MethodInvocation<T> {
        private SafeParcelReader$ParseException parent;
        private final MethodInvocation<? super T> downstream;

        DoOnSuccessObserver(MethodInvocation<? super T> singleObserver) {
            // The consumer field is read through this outer reference when each success arrives.
            this.parent = SafeParcelReader$ParseException.this;
            this.downstream = singleObserver;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onSuccess(T t) {
            // If the consumer throws, the value is never delivered. The error goes to
            // TypeReference$SpecializedTypeReference.INSTANCE and then to downstream onError, so
            // the downstream still gets one terminal signal.
            try {
                this.parent.consumer.accept(t);
            } catch (Throwable e) {
                TypeReference$SpecializedTypeReference.INSTANCE.accept(e);
                this.downstream.onError(e);
                return;
            }
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }
    }
}
