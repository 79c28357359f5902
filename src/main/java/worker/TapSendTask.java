/*
 * Captures a tap logger, the list of taps, a Size2 and a ScreenInfo, and passes all four to
 * sendTaps when run.
 */
package worker;

import asia.liquidinc.ekyc.repackage.ScreenInfo;
import asia.liquidinc.ekyc.repackage.Size2;
import asia.liquidinc.ekyc.repackage.TapLogger;

import java.util.List;

/**
 * Sends a batch of taps from the tap log's worker thread.
 */
public final class TapSendTask implements Runnable {
    public final TapLogger logger;
    /**
     * A raw List: the element type is never checked here, and the same list object is handed on,
     * not a copy.
     */
    public final List taps;
    public final Size2 size;
    public final ScreenInfo screen;

    public TapSendTask(TapLogger logger, List taps, Size2 size, ScreenInfo screen) {
        this.logger = logger;
        this.taps = taps;
        this.size = size;
        this.screen = screen;
    }

    @Override
    public final void run() {
        logger.sendTaps(taps, size, screen);
    }
}
