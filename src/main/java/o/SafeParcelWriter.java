/*
 * Wraps a single-value source so that a failure switches to a fallback source chosen from the
 * error. The inner observer keeps the upstream subscription in its own AtomicReference and hands
 * itself downstream as the Disposable. On error it asks the mapper for a new source and subscribes
 * to it with ResumeSingleObserver, passing itself and the same downstream observer.
 */
package o;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class SafeParcelWriter<T> extends ICancelToken<T> {
    private ErrorMapper<? super Throwable, ? extends IGmsServiceBroker<? extends T>> errorMapper;
    private IGmsServiceBroker<? extends T> source;

    public SafeParcelWriter(IGmsServiceBroker<? extends T> singleSource, ErrorMapper<? super Throwable, ? extends IGmsServiceBroker<? extends T>> errorMapper) {
        this.source = singleSource;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void subscribeActual(MethodInvocation<? super T> singleObserver) {
        this.source.subscribe(new ResumeNextObserver<>(singleObserver, this.errorMapper));
    }

    // On error, switches to the source returned by the error mapper.
    static final class ResumeNextObserver<T> extends AtomicReference<Disposable> implements MethodInvocation<T>, Disposable {
        private MethodInvocation<? super T> downstream;
        private ErrorMapper<? super Throwable, ? extends IGmsServiceBroker<? extends T>> errorMapper;

        ResumeNextObserver(MethodInvocation<? super T> singleObserver, ErrorMapper<? super Throwable, ? extends IGmsServiceBroker<? extends T>> errorMapper) {
            this.downstream = singleObserver;
            this.errorMapper = errorMapper;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // setOnce accepts only the first upstream disposable, so this path calls downstream
            // onSubscribe at most once.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable th) {
            IGmsServiceBroker broker;
            try {
                Object apply = this.errorMapper.apply(th);
                // A null fallback counts as a failure and is handled by the catch below. The
                // downstream then sees a CompositeException holding the original error and this
                // NullPointerException.
                if (apply == null) {
                    throw new NullPointerException("The nextFunction returned a null SingleSource.");
                }
                broker = (IGmsServiceBroker) apply;
            } catch (Throwable e) {
                TypeReference$SpecializedTypeReference.INSTANCE.accept(e);
                MethodInvocation<? super T> singleObserver = this.downstream;
                Throwable[] errors = new Throwable[]{th, e};
                singleObserver.onError(new CompositeException(errors));
                return;
            }
            // The fallback's outcome goes to the same downstream observer and replaces the
            // original error as the result of the sequence.
            broker.subscribe(new ResumeSingleObserver<>(this, this.downstream));
        }

        @Override
        public final boolean isDisposed() {
            // isDisposed and dispose both act, through DisposableHelper, on whatever Disposable
            // this reference currently holds.
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
