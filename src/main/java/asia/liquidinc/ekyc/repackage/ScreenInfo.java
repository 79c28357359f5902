package asia.liquidinc.ekyc.repackage;

/**
 * The screen a tap was made on, by its id in the tap log.
 */
public final class ScreenInfo {
    public final String id;

    public ScreenInfo(String id) {
        this.id = id;
    }
}
