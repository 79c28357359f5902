package asia.liquidinc.ekyc.repackage;

/**
 * The read-position screen's event input: an event (detected, remembered, a timeout) becomes the
 * position result the presenter shows next (ChipPositionPresenter.updatePosition reads it).
 */
public final class PositionEventSender {
    public final ChipSessionHolder sessionHolder;

    public PositionEventSender(ChipSessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    public final void post(PositionEvent event) {
        sessionHolder.state.position = new PositionInfo(event);
    }
}
