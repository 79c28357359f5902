package asia.liquidinc.ekyc.repackage;

/**
 * Told which step a chip content view now shows (ScreenView: a ChipRequestB, ResidenceCardView: a
 * ChipScreenStep).
 */
public interface ViewUpdatedListener<T> {
    void onViewUpdated(T state);
}
