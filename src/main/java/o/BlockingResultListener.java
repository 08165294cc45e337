/*
 * Counts down a one-shot latch on either success or failure, so a thread waiting on latch resumes
 * once any result arrives, whatever its outcome.
 */
package o;

import java.util.concurrent.CountDownLatch;

public final class BlockingResultListener implements ResultListener {
    public final CountDownLatch latch;

    private BlockingResultListener() {
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.latch.countDown();
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    public BlockingResultListener(byte b) {
        this();
    }
}
