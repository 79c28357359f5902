package app.widget;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which items a recommend frame needs, by frame name (e.g. "usage_fee_fee_simulation"): a list of
 * "1"/"0" flags by item index; an item whose flag is "1" must be present. UsageFeeFragment keeps
 * every non-null entry of a frame with no list here. Open point: the table itself is not known
 * from the app, so it is supplied.
 */
public final class RecommendHelper {
    public static final Map<String, List<String>> requiredItemMap = new ConcurrentHashMap<>();

    private RecommendHelper() {
    }
}
