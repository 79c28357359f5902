/*
 * Runnable whose run always throws NullPointerException, since throw null does.
 */
package app.holder;

public final class NullRunnable implements Runnable {

    @Override
    public final void run() {
        throw null;
    }
}
