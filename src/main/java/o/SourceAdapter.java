/*
 * Adapts a Source to the SourceStub type. subscribe wraps the Observer in a ResultSubscriber and
 * subscribes that wrapper to the source. The wrapper passes an accepted subscription downstream as
 * itself, turns each onNext into completeWith, and maps onError and onComplete to error and
 * complete.
 */
package o;

public final class SourceAdapter<T> extends SourceStub<T>
{
    private Source<T> source;
    
    public SourceAdapter(final Source<T> source) {
        this.source = source;
    }
    
    @Override
    public final void subscribe(final Observer<? super T> observer) {
        this.source.subscribe(new ResultSubscriber<>(observer));
    }
    
    static final class ResultSubscriber<T> extends SubscriberBase<T> implements SubscriptionAware<T>
    {
        private Subscription subscription;
        
        @Override
        public final void onSubscribe(final Subscription s) {
            // Only a subscription accepted by shouldReplace is stored. Downstream then receives
            // this wrapper as its handle, so its disposal goes through dispose below.
            if (SubscriptionUtils.shouldReplace(this.subscription, s)) {
                this.subscription = s;
                this.downstream.onSubscribe(this);
            }
        }
        
        @Override
        public final void onNext(final T t) {
            this.completeWith(t);
        }
        
        @Override
        public final void onError(final Throwable t) {
            this.error(t);
        }
        
        @Override
        public final void onComplete() {
            this.complete();
        }
        
        @Override
        public final void dispose() {
            // This wrapper's own state is disposed first, then the upstream subscription, which
            // assumes onSubscribe has already stored one.
            super.dispose();
            this.subscription.dispose();
        }
        
        ResultSubscriber(final Observer<? super T> observer) {
            super(observer);
        }
    }
}
