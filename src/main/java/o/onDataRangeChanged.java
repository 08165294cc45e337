/*
 * Declares a factory that builds a next from a method, headers, options and stream tracers, and
 * that accepts onReady listeners paired with an executor.
 */
package o;

import java.util.concurrent.Executor;

public interface onDataRangeChanged extends Instrumented<Object>
{
    void addListener(final Listener listener, final Executor executor);
    
    next newCall(final zacm<?, ?> method, final HeaderBlock headers, final zabf options, final StreamTracer[] tracers);
    
    public interface Listener
    {
        void onReady();
    }
}
