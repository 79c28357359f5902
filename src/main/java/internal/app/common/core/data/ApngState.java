package internal.app.common.core.data;

import android.widget.RelativeLayout;

/**
 * The old home screen's APNG overlay state, kept by the application across the tab host's
 * re-creations: the container the image sits in, the screen (fragment key) and start type that
 * place it, and whether its animation is stopped while the host is paused.
 * Open point: what fills container/fragmentKey/startType is not in the tree.
 */
public class ApngState {
    public RelativeLayout container;
    public String fragmentKey;
    public String startType;
    public boolean stopped;

    /** A tab switch or reload: no screen places the overlay until the state is set again. */
    public void reset() {
        fragmentKey = null;
        startType = null;
    }
}
