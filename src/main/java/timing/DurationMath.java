package timing;

import java.util.EnumMap;
import java.util.Map;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

/**
 * Lengths of the measurement's interval and timeouts (app.ui.MeasurementFlowFunction), in
 * milliseconds. A length is amounts[unit] units of the unit asked for. Open point: how many
 * minutes and seconds the measurement uses is not in the tree; an unset unit counts one.
 */
public final class DurationMath {
    public static final Map<DurationUnit, Integer> amounts = new EnumMap<>(DurationUnit.class);

    private DurationMath() {
    }

    public static long fromUnit(DurationUnit unit) {
        Integer amount = amounts.get(unit);
        return DurationUnitKt.toTimeUnit(unit).toMillis(amount != null ? amount : 1);
    }
}
