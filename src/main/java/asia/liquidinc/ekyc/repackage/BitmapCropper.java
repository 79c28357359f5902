package asia.liquidinc.ekyc.repackage;

/**
 * The bitmap helper a capture step is given; callers reach its work through BitmapConverter.
 */
public interface BitmapCropper {
}
