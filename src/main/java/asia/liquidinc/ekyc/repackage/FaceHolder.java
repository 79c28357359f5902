package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide FaceStore slot, null until the face screen first attaches and fills it.
 */
public abstract class FaceHolder {
    public static FaceStore instance;
}
