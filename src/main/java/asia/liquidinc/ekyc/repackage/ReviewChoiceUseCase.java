package asia.liquidinc.ekyc.repackage;

/**
 * Stores the applicant's choice on the review screen.
 */
public final class ReviewChoiceUseCase {
    public final StateStore store;

    public ReviewChoiceUseCase(StateStore store) {
        this.store = store;
    }

    public final void execute(int choice) {
        this.store.reviewChoice = choice;
    }
}
