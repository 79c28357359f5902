package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * What a chip input view hands on when its next button is pressed: one entry per input (its
 * input type and the values typed), in the order the view adds them.
 */
public class NextInfo {
    public final List<Object> entries = new ArrayList<>();
}
