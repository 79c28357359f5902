package asia.liquidinc.ekyc.repackage;

/**
 * A step that a chip content view can be bound to.
 */
public interface ChipBindable {
}
