package asia.liquidinc.ekyc.repackage;

/**
 * A view hosted by LiquidChipContentContainerView that shows one chip step.
 */
public interface ChipContentView {
    void bind(ChipBindable step, CallbackArgs args);

    void setId(int id);
}
