package asia.liquidinc.ekyc.repackage;

/**
 * The screen request of the capture in progress, shared by its tasks.
 */
public final class ArgsHolder {
    public ScreenArguments arguments;
}
