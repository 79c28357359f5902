package asia.liquidinc.ekyc.repackage;

/**
 * Each holder owns its own state store, created along with it.
 */
public final class ContainerHolder {
  public final StateStore stateStore = new StateStore(ChipSessionProvider.get());
  /** The one crop result the capture's cropper overwrites each frame and its quality check reads. */
  public final CropResult result = new CropResult();

}
