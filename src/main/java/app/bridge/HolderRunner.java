/*
 * Runnable that starts the capture holder for mode 0 and stops it for any other mode, making one
 * call per run on the same holder.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.CaptureHolder;

/** Starts or stops a {@link CaptureHolder}, selected by {@code mode}. */
public final class HolderRunner implements Runnable {
    public final int mode;
    public final CaptureHolder holder;

    public HolderRunner(CaptureHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: holder.start(); return;
            default: holder.stop(); return;
        }
    }

}
