package asia.liquidinc.ekyc.repackage;

/**
 * Each holder owns its own state store, created along with it.
 */
public final class ContainerHolder {
  public final StateStore stateStore = new StateStore(ChipSessionProvider.get());

}
