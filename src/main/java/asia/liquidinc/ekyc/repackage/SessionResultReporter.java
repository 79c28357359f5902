package asia.liquidinc.ekyc.repackage;

/**
 * 結果通知責務。
 */
public final class SessionResultReporter {
    public final Logger2 owner;

    public SessionResultReporter(Logger2 owner) {
        this.owner = owner;
    }

    /**
     * 完了通知
     *
     * @param code  結果コード
     * @param value 結果コードに対応するエラーコード
     */
    public final void report(ChipStatus code, int value) {
        // The result is always stored. Only failure codes are also logged, using the enum name and
        // an empty second value.
        owner.chipReadRequest.result = new ProgressResult(code, value);
        if (code.isReportable()) {
            final String message = code.name();
            ((LocalProcessingMarker) owner.marker).log(message, "");
        }
    }

    /** A result with no error code (-1): stored, and logged by status name with its message. */
    public final void record(ChipStatus code, String message) {
        owner.chipReadRequest.result = new ProgressResult(code, -1);
        if (code.isReportable()) {
            ((LocalProcessingMarker) owner.marker).log(code.name(), message);
        }
    }
}
