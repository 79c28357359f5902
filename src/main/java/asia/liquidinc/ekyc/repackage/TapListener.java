package asia.liquidinc.ekyc.repackage;

import java.util.List;

/**
 * Takes the taps recorded on a screen.
 */
public interface TapListener {
    void onTaps(ScreenInfo screen, List<TapEvent> taps);
}
