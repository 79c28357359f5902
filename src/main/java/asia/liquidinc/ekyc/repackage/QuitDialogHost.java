package asia.liquidinc.ekyc.repackage;

/**
 * Takes the answer of the quit dialog a chip screen shows.
 */
public interface QuitDialogHost {
    void onDialogResult(ResultCallback result);
}
