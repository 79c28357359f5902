package asia.liquidinc.ekyc.repackage;

import java.util.concurrent.CountDownLatch;

/**
 * Blocks the running thread until a latch is counted down to zero.
 */
public final class LatchWaiter {

    private LatchWaiter() {
    }

    /**
     * An interrupt ends the wait early and is kept on the thread.
     */
    public static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
