package asia.liquidinc.ekyc.repackage;

/**
 * How an ID-chip verification runs. VerificationTask switches on the ordinals: 0 reads the chip
 * with the holder's PINs, 1 and 2 take the signature only (2 without the back side), 3 runs
 * without the applicant.
 */
public enum ChipVerifyMode {
    VERIFY_ID_CHIP,
    VERIFY_ID_CHIP_SIGN_ONLY,
    VERIFY_ID_CHIP_EXCLUDE_BACK_SIGN_ONLY,
    VERIFY_ID_CHIP_NON_INTERACTIVE;

    /**
     * Whether the screens send no KPI events in this mode (ResultSender). Open point: which modes
     * do is not known from the app; it is configuration (false until set).
     */
    public boolean suppressed;

    public final boolean isSuppressed() {
        return suppressed;
    }
}
