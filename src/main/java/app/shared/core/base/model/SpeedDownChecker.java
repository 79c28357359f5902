/*
 * Decides from the mapping table whether the current plan's speed-limit notice stays hidden. A
 * missing table or missing plan data means the notice is not suppressed.
 */
package app.shared.core.base.model;

import android.content.Context;

import java.util.List;

import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;

/** Plans whose speed-limit notice is hidden (the mapping table's hide-speed-limit-notice plans). */
public final class SpeedDownChecker {
    private SpeedDownChecker() {
    }

    public static boolean isNoticeSuppressed(Context context, BasicData basicData) {
        FrcMappingTable table = MappingTableUtils.getMappingTable(context);
        if (table == null || basicData == null) {
            return false;
        }
        List<String> plans = table.getMappingHideSpeedLimitOshirasePlanList();
        // A null plan list also gives false. Matching uses List.contains, so the plan name must
        // equal an entry exactly.
        return plans != null && plans.contains(basicData.getPlan());
    }
}
