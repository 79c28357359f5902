package asia.liquidinc.ekyc.repackage;

import java.util.List;

/**
 * A screen reached in the flow: its path and the parameters recorded with it.
 */
public final class ScreenEvent {
    public final String path;
    public final List params;

    public ScreenEvent(String path, List params) {
        this.path = path;
        this.params = params;
    }
}
