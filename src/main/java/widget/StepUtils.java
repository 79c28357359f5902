package widget;

import android.content.Context;

import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.gson.BasicData;

/**
 * Step lookups of the data widget. The additional step (bonus and carried-over GB, see
 * BasicData.getAddStepInfoLimitValue) shifts the step limits of new charge plans only, as in
 * BasicData.getCurrentStepInfo. The step type is general value 018 ("01" to "03"); "00" means none.
 */
public final class StepUtils {

    private StepUtils() {
    }

    public static boolean isAddStepApplied(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return false;
        }
        return PlanStatus.isNewChargePlan(context, basicData);
    }

    public static boolean hasStepType(Context context, BasicData basicData) {
        String stepType = getStepType(context, basicData);
        return stepType != null && !BasicData.GENERAL_INFO_VALUE_GIGAPLAN_UPPER_LIMIT_STEP_00.equals(stepType);
    }

    public static String getStepType(Context context, BasicData basicData) {
        return PlanStatus.getGeneralValue018(context, basicData);
    }
}
