package asia.liquidinc.ekyc.repackage;

/**
 * The read-position presenter's parts, all on one session holder: state access, event sender and
 * the config holder.
 */
public final class ChipDependencies {
    public final ChipInteractor interactor;
    public final PositionEventSender events;
    public final ConfigHolder3 config;

    public ChipDependencies(ChipInteractor interactor, PositionEventSender events, ConfigHolder3 config) {
        this.interactor = interactor;
        this.events = events;
        this.config = config;
    }
}
