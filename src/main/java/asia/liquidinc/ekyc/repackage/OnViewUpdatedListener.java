package asia.liquidinc.ekyc.repackage;

/**
 * Told which My Number read step a chip input view now shows, with the second credential type
 * selected at that moment.
 */
public interface OnViewUpdatedListener {
    void onViewUpdated(ChipRequestB state, CredentialType secondCredentialType);
}
