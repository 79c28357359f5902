package asia.liquidinc.ekyc.repackage;

/**
 * The activity that hosts the chip screens: it ends the flow with a result, moves to another step,
 * or shows the chip reading step again.
 */
public interface ChipRouteListener {
    void onResult(ChipResult chipResult);

    void navigate(ChipRoute chipRoute);

    void showReadChip();
}
