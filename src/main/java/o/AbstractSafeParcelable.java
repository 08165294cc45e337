/*
 * Wraps a bindService source so that user callbacks run around the lifecycle of each subscription.
 * containsTypeVariable wraps every incoming GmsClientSupervisor in a CallbackObserver and
 * subscribes that observer to the source. The observer runs upstreamConsumer when a handle
 * arrives, completeAction and terminateAction before completion, errorConsumer and terminateAction
 * before an error, afterTerminateAction after either terminal signal, and disposeAction on J_. Its
 * upstream field holds the accepted handle, or checkHandlerThread.DISPOSED once setup has failed,
 * and the terminal methods check that marker before signalling.
 */
package o;

import io.reactivex.exceptions.CompositeException;

public final class AbstractSafeParcelable extends setUseHandlerThreadForCallbacks {
    private bindService source;
    final PendingResultUtil$ResultConverter<? super Throwable> errorConsumer;
    final PendingResultUtil$ResultConverter<? super equal> upstreamConsumer;
    final Objects$ToStringHelper disposeAction;
    final Objects$ToStringHelper completeAction;
    final Objects$ToStringHelper terminateAction;
    final Objects$ToStringHelper afterTerminateAction;

    public AbstractSafeParcelable(bindService source, PendingResultUtil$ResultConverter<? super equal> upstreamConsumer, PendingResultUtil$ResultConverter<? super Throwable> errorConsumer, Objects$ToStringHelper completeAction, Objects$ToStringHelper terminateAction, Objects$ToStringHelper afterTerminateAction, Objects$ToStringHelper disposeAction) {
        this.source = source;
        this.upstreamConsumer = upstreamConsumer;
        this.errorConsumer = errorConsumer;
        this.completeAction = completeAction;
        this.terminateAction = terminateAction;
        this.afterTerminateAction = afterTerminateAction;
        this.disposeAction = disposeAction;
    }

    public final class CallbackObserver implements GmsClientSupervisor, equal {
        private equal upstream;
        private AbstractSafeParcelable parent;
        private GmsClientSupervisor downstream;

        CallbackObserver(GmsClientSupervisor downstream) {
            this.parent = AbstractSafeParcelable.this;
            this.downstream = downstream;
        }

        @Override // o.GmsClientSupervisor
        public final void getArrayClass(equal handle) {
            try {
                this.parent.upstreamConsumer.accept(handle);
            } catch (Throwable th) {
                // Each caught throwable is passed to this helper before any other handling, and
                // every catch below follows the same pattern.
                TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(th);
                handle.J_();
                // Marking upstream as DISPOSED makes a later completion return silently and sends
                // a later error to writeList instead of downstream.
                this.upstream = checkHandlerThread.DISPOSED;
                checkNotEmpty.containsTypeVariable(th, this.downstream);
                return;
            }
            // The handle is stored and downstream is told about this observer only when
            // checkHandlerThread.getComponentType accepts it.
            if (checkHandlerThread.getComponentType(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.getArrayClass(this);
            }
        }

        @Override // o.GmsClientSupervisor
        public final void containsTypeVariable() {
            if (this.upstream == checkHandlerThread.DISPOSED) {
                return;
            }
            try {
                this.parent.completeAction.run();
                this.parent.terminateAction.run();
            } catch (Throwable th) {
                TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(th);
                // A failure in completeAction or terminateAction turns completion into an error
                // for downstream. The return then skips both the completion signal and
                // afterTerminateAction.
                this.downstream.getComponentType(th);
                return;
            }
            this.downstream.containsTypeVariable();
            try {
                this.parent.afterTerminateAction.run();
            } catch (Throwable th) {
                TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(th);
                // Downstream has already completed, so this late failure cannot reach it and goes
                // to writeList instead.
                writeList.containsTypeVariable(th);
            }
        }

        @Override // o.GmsClientSupervisor
        public final void getComponentType(Throwable th) {
            if (this.upstream == checkHandlerThread.DISPOSED) {
                writeList.containsTypeVariable(th);
                return;
            }
            try {
                this.parent.errorConsumer.accept(th);
                this.parent.terminateAction.run();
            } catch (Throwable th2) {
                TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(th2);
                // The original error is kept and combined with the callback failure. For example,
                // an error together with a throwing errorConsumer reaches downstream as one
                // CompositeException holding both.
                th = new CompositeException(th, th2);
            }
            // Unlike the completion path, the error is delivered and afterTerminateAction still
            // runs even when a callback above threw.
            this.downstream.getComponentType(th);
            try {
                this.parent.afterTerminateAction.run();
            } catch (Throwable th2) {
                TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(th2);
                writeList.containsTypeVariable(th2);
            }
        }

        @Override // o.equal
        public final void J_() {
            try {
                this.parent.disposeAction.run();
            } catch (Throwable th) {
                TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(th);
                writeList.containsTypeVariable(th);
            }
            // disposeAction runs before the call is forwarded to upstream, and a failure in it is
            // reported without stopping the forwarding.
            this.upstream.J_();
        }

        @Override // o.equal
        public final boolean TypeReference() {
            return this.upstream.TypeReference();
        }
    }

    @Override // o.setUseHandlerThreadForCallbacks
    public final void containsTypeVariable(GmsClientSupervisor gmsClientSupervisor) {
        this.source.getComponentType(new CallbackObserver(gmsClientSupervisor));
    }
}
