package app.viewmodel2;

/**
 * Receiver of UpdateJpkiInfoTask: the task posts its result to viewModel.resultLiveData.
 */
public final class CardInfoCallback {
    public final CardInfoViewModel viewModel;

    public CardInfoCallback(CardInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
