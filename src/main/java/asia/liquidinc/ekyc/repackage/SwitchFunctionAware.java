package asia.liquidinc.ekyc.repackage;

/**
 * Implemented by views that accept a listener for their switch action.
 */
public interface SwitchFunctionAware {
    void setSwitchFunctionListener(Action3 switchFunctionListener);
}
