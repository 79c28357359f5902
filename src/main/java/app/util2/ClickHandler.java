package app.util2;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * Posted by AppUtils 500 ms after a tap took the app's busy flag (tryAcquireFlag, mode 0) or when
 * a screen asks for the flag back (resetFlagDelayed, mode 1): either way it releases the flag, so
 * the next tap goes through again.
 */
public final class ClickHandler implements Runnable {
    public final MyDocomoApplication application;
    public final int mode;

    public ClickHandler(MyDocomoApplication application, int mode) {
        this.application = application;
        this.mode = mode;
    }

    @Override
    public final void run() {
        application.updating = false;
    }
}
