package app.viewmodel2;

/**
 * Receiver of UpdateEkycInfoTask: the task posts its result to viewModel.updateEkycInfoResult.
 */
public final class ApplicantCallback {
    public final ApplicantViewModel viewModel;

    public ApplicantCallback(ApplicantViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
