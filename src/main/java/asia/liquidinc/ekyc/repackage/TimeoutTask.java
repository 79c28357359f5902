package asia.liquidinc.ekyc.repackage;

/**
 * The read-position screen's timeout (posted 17 s after recording ends without a video): the
 * first timeout, then any later one, becomes the position result and is shown
 * (ChipPositionPresenter.updatePosition: timeout dialog FIRST / SECOND_OR_LATER).
 */
public final class TimeoutTask implements Runnable {
    public final ChipReadPositionFragment fragment;
    public int timeouts;

    public TimeoutTask(ChipReadPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ChipPositionPresenter presenter = fragment.presenter;
        if (presenter == null) {
            return;
        }
        PositionEvent event = timeouts == 0 ? PositionEvent.TIMEOUT_FIRST : PositionEvent.TIMEOUT_SECOND_OR_LATER;
        timeouts++;
        presenter.dependencies.events.post(event);
        presenter.updatePosition();
    }
}
