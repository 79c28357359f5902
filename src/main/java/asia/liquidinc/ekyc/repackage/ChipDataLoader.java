/*
 * Holds the six parts the chip card image load works with, each stored once in a public final
 * field by the constructor; the class has no logic of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Loads the captured card image into the session through the bitmap processor.
 */
public final class ChipDataLoader {
    public final BitmapProcessor bitmapProcessor;
    public final DataStore dataStore;
    public final CardSideController cardSideController;
    public final TimeSource timeSource;
    public final AppContext appContext;
    public final ContainerHolder containerHolder;

    /**
     * Takes every part ready-made and checks none of them for null.
     */
    public ChipDataLoader(BitmapProcessor bitmapProcessor, DataStore dataStore, CardSideController cardSideController, TimeSource timeSource, AppContext appContext, ContainerHolder containerHolder) {
        this.bitmapProcessor = bitmapProcessor;
        this.dataStore = dataStore;
        this.cardSideController = cardSideController;
        this.timeSource = timeSource;
        this.appContext = appContext;
        this.containerHolder = containerHolder;
    }
}
