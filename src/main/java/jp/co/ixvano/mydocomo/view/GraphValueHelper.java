package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.StepListInfo;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.StepListInfo.MappingStepData;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.ServiceInfo2;

/** Step values the line graph reads from the mapping table. */
public final class GraphValueHelper {

    /**
     * Lower limit (GB) of the current step: the plan's step rows are looked up as
     * BasicData.getCurrentStepInfo does, and the row whose current step is stepInfo's code gives
     * it. Null when no row matches or its lower limit is not a number.
     */
    public static Float getStepMinValue(Context context, BasicData basicData, ServiceInfo2 stepInfo) {
        boolean newChargePlan = PlanStatus.isNewChargePlan(context, basicData);
        List stepList = null;
        if (newChargePlan) {
            if (MappingTableUtils.getMappingTable(context) != null) {
                stepList = MappingTableUtils.getPacketStepList(context, basicData.getPlanPacket());
            }
        } else {
            FrcMappingTable mappingTable = MappingTableUtils.getMappingTable(context);
            if (mappingTable != null) {
                stepList = mappingTable.getMappingBasicPackStepInfoList();
            }
        }
        if (stepList == null) {
            return null;
        }
        for (Object object : stepList) {
            StepListInfo stepListInfo = (StepListInfo) object;
            if (newChargePlan ? TextUtils.equals(stepListInfo.getChargePlanCode(), basicData.getPlan())
                    : TextUtils.equals(stepListInfo.getPacketCode(), basicData.getPlanPacket())) {
                for (MappingStepData mappingStepData : stepListInfo.getMappingStepDataList()) {
                    if (TextUtils.equals(mappingStepData.getCurrentStep(), stepInfo.code)) {
                        try {
                            return Float.parseFloat(mappingStepData.getLowerLimitData());
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }
}
