/*
 * Stateless ThreadFactory that names every thread it creates UpdateListenerExecutor; daemon status
 * and priority are inherited from the calling thread.
 */
package o;

import java.util.concurrent.ThreadFactory;

public final class SmsRetrieverStatusCodes implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }

    private SmsRetrieverStatusCodes() {
    }

    public static final SmsRetrieverStatusCodes INSTANCE = new SmsRetrieverStatusCodes();
}
