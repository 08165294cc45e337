/*
 * Wraps a completion-only source so that errors the predicate accepts become normal completion.
 * subscribeActual subscribes the source with the inner observer. Subscription and completion pass
 * straight through, and only onError consults the predicate held on the outer instance.
 */
package o;

import io.reactivex.exceptions.CompositeException;

public final class SafeParcelReader extends Completable {
    final ErrorPredicate<? super Throwable> predicate;
    private CompletableSource source;

    public SafeParcelReader(CompletableSource completableSource, ErrorPredicate<? super Throwable> errorPredicate) {
        this.source = completableSource;
        this.predicate = errorPredicate;
    }

    @Override
    public final void subscribeActual(GmsClientSupervisor completableObserver) {
        this.source.subscribe(new OnErrorCompleteObserver(completableObserver));
    }

    // Completes the downstream instead of failing it when the predicate accepts the error.
    final class OnErrorCompleteObserver implements GmsClientSupervisor {
        private SafeParcelReader parent;
        private final GmsClientSupervisor downstream;

        OnErrorCompleteObserver(GmsClientSupervisor completableObserver) {
            this.parent = SafeParcelReader.this;
            this.downstream = completableObserver;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onError(Throwable th) {
            boolean test;
            // If the predicate itself throws, its error goes to
            // TypeReference$SpecializedTypeReference.INSTANCE. The downstream then gets a
            // CompositeException holding the original error first and the predicate's error
            // second, and no completion.
            try {
                test = this.parent.predicate.test(th);
            } catch (Throwable e) {
                TypeReference$SpecializedTypeReference.INSTANCE.accept(e);
                GmsClientSupervisor completableObserver = this.downstream;
                Throwable[] errors = new Throwable[]{th, e};
                completableObserver.onError(new CompositeException(errors));
                return;
            }
            // For example, a predicate that returns true only for IOException ends the stream with
            // onComplete on an IOException, while any other error still reaches onError unchanged.
            if (test) {
                this.downstream.onComplete();
                return;
            }
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }
    }
}
