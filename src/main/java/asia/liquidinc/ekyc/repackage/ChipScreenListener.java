package asia.liquidinc.ekyc.repackage;

/**
 * Told which chip screen step a content view now shows.
 */
public interface ChipScreenListener {
    void onScreen(ChipScreenStep step);
}
