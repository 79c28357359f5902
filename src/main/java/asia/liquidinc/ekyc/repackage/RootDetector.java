package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Utility class to detect if the device is rooted.
 */
public final class RootDetector implements RootCheck {

    /**
     * Blocks the caller for at most about 100 ms; a check that has not finished by then counts as
     * not rooted.
     */
    @Override
    public final boolean isRooted() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<Process> ref = new AtomicReference<>();

        Thread thread = new Thread(() -> runSuCheck(ref, latch));
        thread.start();

        // Wait up to 100 milliseconds for the check to finish.
        boolean exited = latch.await(100, TimeUnit.MILLISECONDS);

        // Process is acquired and finished with exit code 0—rooted
        // Process is acquired but not finished and destroy()—not rooted
        // Process is not acquired—not rooted
        boolean ret = false;
        Process process = ref.get();
        if (process != null) {
            if (exited) {
                int exitValue = process.exitValue();
                ret = exitValue == 0;
                // Releases the finished process and closes its pipes.
                process.destroy();
            } else {
                // On timeout the process is destroyed, which also lets the worker thread's waitFor
                // return.
                process.destroy();
            }
        }

        return ret;
    }

    /**
     * "which su" exits with 0 when an su binary is found on the PATH.
     */
    public static void runSuCheck(AtomicReference<Process> ref, CountDownLatch latch) {
        Process process;
        try {
        	// Blocks until the process ends, or an exception occurs
            process = Runtime.getRuntime().exec("which su");
            ref.set(process);
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            return;
        } finally {
            // Counted down in finally, so the waiting thread is released at once even when exec or
            // waitFor fails. A failed exec leaves ref empty.
            latch.countDown();
        }
    }
}
