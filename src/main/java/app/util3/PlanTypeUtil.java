package app.util3;

import android.content.Context;
import android.text.TextUtils;

import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;

/**
 * Sorts a line into the plan types the data screens and the widget draw differently. Types 0 and
 * 1 are the gigaplan upper limit setting (general value 017) before and after its step is
 * reached; types 2 and 3 are the speed-limit plans of the soinfo check before and after the line
 * is slowed down. Odd types mean the limit has been reached. Any other line gives NO_TYPE.
 */
public final class PlanTypeUtil {

    public static final int NO_TYPE = -1;
    public static final int TYPE_UPPER_LIMIT = 0;
    public static final int TYPE_UPPER_LIMIT_REACHED = 1;
    public static final int TYPE_SPEED_LIMIT = 2;
    public static final int TYPE_SPEED_LIMIT_REACHED = 3;

    private PlanTypeUtil() {
    }

    /**
     * With withSpeedLimit false only the upper limit setting is looked at, so types 2 and 3 are
     * never returned.
     */
    public static int getPlanType(Context context, BasicData basicData, Boolean withSpeedLimit) {
        if (context == null || basicData == null) {
            return NO_TYPE;
        }
        if (PlanStatus.hasNonZeroGeneralValue(context, basicData)) {
            return PlanStatus.isStepCompleted(context, basicData) ? TYPE_UPPER_LIMIT_REACHED : TYPE_UPPER_LIMIT;
        }
        if (withSpeedLimit != null && withSpeedLimit && MappingTableUtils.isSpeedLimitWithSoinfo(context, basicData)) {
            return TextUtils.equals(basicData.getSpeedLimitStat(), "1") ? TYPE_SPEED_LIMIT_REACHED : TYPE_SPEED_LIMIT;
        }
        return NO_TYPE;
    }

    /**
     * A line whose limit has been reached uses all it may, so its usage graph is drawn full.
     */
    public static boolean isGraphFull(Context context, BasicData basicData) {
        int planType = getPlanType(context, basicData, true);
        return planType == TYPE_UPPER_LIMIT_REACHED || planType == TYPE_SPEED_LIMIT_REACHED;
    }
}
