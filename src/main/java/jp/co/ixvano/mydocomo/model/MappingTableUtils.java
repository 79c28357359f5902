/*
 * Answers plan questions for a line by looking up tables in the mapping JSON kept in the app
 * preferences. Each lookup gets the table through parseMappingTable, either from an AppPreferences
 * directly or through getMappingTable from the application settings. It then walks one list and
 * returns a name, a flag or a step list, falling back to "", false or null when anything is
 * missing. In many lists "-" is the code that matches an empty packet or plan. findStepInfo works
 * out the line's data-usage step from the step rows, and hasStepChanged and isUnlimitedPlan build
 * on it and on the other flags.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.prefs.AppPreferences;
import app.task2.ContainerParser;
import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingCarryovertotalnamediv;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingChargePlan;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingChargePlanNameList;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingChargePlanNameList.PlanCodeNameList;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingCheckSpeedLimitWithSoinfo;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingGigaplanUpperLimitSettingButton;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingHideFeeSimulationPlanList;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingNewChargePlanStepInfoList;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingPacketMobillsCode;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingSpeedOfLimitOver;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.MappingStageName;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.StepListInfo;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable.StepListInfo.MappingStepData;

public abstract class MappingTableUtils {
    /*
     * constant values
     */

    public static final int NO_VALUE = 0;

    /**
     * The month and point range of each stage (index: stage number - 1), which pick the stage's
     * long-term message. Nothing adds to the list, so it stays empty.
     */
    public static final List<StageRange> stageRanges = new ArrayList<>();

    /**
     * Bounds of one stage; the fields are public boxed Integers, so each may be null until set.
     */
    public static final class StageRange {
        public Integer minMonth;
        public Integer maxMonth;
        public Integer minPoint;
        public Integer maxPoint;
    }

    static {
        Collections.unmodifiableList(
            Arrays.asList(
                new ContainerParser[]{new ContainerParser(), new ContainerParser(),
                new ContainerParser(), new ContainerParser(),
                new ContainerParser()}));
    }

    /**
     * Returns the name of the first carryover entry whose code equals code exactly. Returns ""
     * when the preferences or code are missing, when parseMappingTable gives null, or when nothing
     * matches.
     */
    public static String getCarryoverTotalNameDiv(AppPreferences appPrefs, String code) {
        if (appPrefs == null || TextUtils.isEmpty(code)) {
            return "";
        }
        FrcMappingTable mappingTable = parseMappingTable(appPrefs);
        if (mappingTable == null) {
            return "";
        }
        List<MappingCarryovertotalnamediv> carryovertotalnamedivList = mappingTable.getMappingCarryovertotalnamedivList();
        if (carryovertotalnamedivList == null || carryovertotalnamedivList.isEmpty()) {
            return "";
        }
        for (MappingCarryovertotalnamediv carryovertotalnamediv : carryovertotalnamedivList) {
            if (TextUtils.equals(carryovertotalnamediv.getCarryovertotalnamedivCode(), code)) {
                return carryovertotalnamediv.getCarryovertotalnamedivName();
            }
        }
        return "";
    }

    /**
     * Finds the line's usage step among stepList (StepListInfo items) and returns it with code as
     * the current step, name as the next-step info and status as the step's upper limit. Rows come
     * from entries whose charge plan code equals the plan (new charge plans) or whose packet code
     * equals the plan packet (other plans). Each row is kept as [lower, upper, current step, next
     * step info]. limitMax raises every nonzero limit.
     */
    public static ServiceInfo2 findStepInfo(
        Context context, List stepList, BasicData basicData, float limitMax, boolean bPlanMaxStep, boolean addInfoFlag) {
        List<List<String>> listStartToEnd = new ArrayList<>();
        List<String> selectedRow;
        for (Object entry : stepList) {
            StepListInfo stepListInfo = (StepListInfo) entry;
            List<String> stepInfoList;
            // Depends only on the context and the line, so every entry gets the same answer.
            boolean bIsNewChargePlan = PlanStatus.isNewChargePlan(context, basicData);
            if ((bIsNewChargePlan && TextUtils.equals(stepListInfo.getChargePlanCode(), basicData.getPlan()))
                || (!bIsNewChargePlan && TextUtils.equals(stepListInfo.getPacketCode(), basicData.getPlanPacket()))) {
                for (MappingStepData mappingStepData : stepListInfo.getMappingStepDataList()) {
                    stepInfoList = new ArrayList<>();
                    stepInfoList.add(mappingStepData.getLowerLimitData());
                    stepInfoList.add(mappingStepData.getUpperLimitData());
                    stepInfoList.add(mappingStepData.getCurrentStep());
                    stepInfoList.add(mappingStepData.getNextStepInfo());
                    listStartToEnd.add(stepInfoList);
                }
            }
        }
        // A completed step with a nonzero general value picks its row by number instead of
        // matching usage. For example, value 2 picks the second row; with an upper limit of "5"
        // and limitMax 1, the status is "6".
        if (addInfoFlag) {
            if (PlanStatus.hasNonZeroGeneralValue(context, basicData) && PlanStatus.isStepCompleted(context, basicData)) {
                int id = NO_VALUE;
                try {
                    id = Integer.valueOf(PlanStatus.getGeneralValue017(context, basicData));
                } catch (Exception e) {
                    // A non-numeric general value gives null rather than falling through to the
                    // usage match.
                    return null;
                }
                // A row number beyond the collected rows gives null.
                if (listStartToEnd.size() < id) {
                    return null;
                }
                selectedRow = listStartToEnd.get(id - 1);
                if (selectedRow != null && selectedRow.size() == 4) {
                    ServiceInfo2 myInfo = new ServiceInfo2();
                    myInfo.code = selectedRow.get(2);
                    myInfo.name = selectedRow.get(3);
                    try {
                        float upperLimitData = Float.parseFloat(selectedRow.get(1));
                        upperLimitData = upperLimitData + limitMax;
                        BigDecimal bigDecimal = new BigDecimal(upperLimitData);
                        myInfo.status = bigDecimal.toString();
                    } catch (Exception e) {
                        // An unparsable upper limit turns the result into null.
                        myInfo = null;
                    }
                    return myInfo;
                }
                return null;
            }
        }
        // Usage in GB comes from the status of the current step when bPlanMaxStep is set,
        // otherwise from the amount used on the line.
        String usedGb;
        if (bPlanMaxStep) {
            ServiceInfo2 serviceInfo = basicData.getCurrentStepInfo(context, true);
            if (serviceInfo == null) {
                return null;
            }
            usedGb = serviceInfo.status;
        } else {
            usedGb = basicData.getAmountUsedDataGb(context);
        }

        String code = null;
        float lowerLimit = 0;
        float upperLimit = 0;
        float mUsedGb = 0;
        String upperLimitText = "";
        String name = "";
        // Position of the row being checked, compared with the last index to recognise the final
        // row.
        int count = 0;
        if (listStartToEnd.size() > 0) {
            for (List<String> stepRow : listStartToEnd) {
                if (stepRow != null && stepRow.size() == 4) {
                    try {
                        lowerLimit = Float.parseFloat(stepRow.get(0));
                        // A zero lower limit marks the first step and stays at zero, so that step
                        // still starts from no usage. Other lower limits shift by limitMax; with
                        // limitMax 2, row "3" to "5" becomes 5 to 7.
                        if (lowerLimit != 0) {
                            lowerLimit = lowerLimit + limitMax;
                        }

                        // the open-ended final step uses a fixed maximum as its upper limit
                        if (Objects.equals(stepRow.get(1), context.getString(R.string.free_step_max_step))) {
                            // 9999999.99 parsed as a float rounds to 10000000; the same expression
                            // is rebuilt below to recognise this step by its text.
                            upperLimit = Float.parseFloat("9,999,999.99".replace(",", ""));
                        } else {
                            upperLimit = Float.parseFloat(stepRow.get(1));
                            upperLimit = upperLimit + limitMax;
                        }
                        // If a row's limits or the used GB fail to parse, the row is skipped. A
                        // non-numeric or null usedGb therefore skips every row, and the result is
                        // null.
                        mUsedGb = Float.parseFloat(usedGb);
                    } catch (Exception e) {
                        continue;
                    }
                    // step starting at zero
                    if (lowerLimit == 0) {
                        // Ranges are half-open, lower included and upper excluded, so usage
                        // exactly at a boundary belongs to the next row: with rows 0 to 3 and 3 to
                        // 5, usage 3 falls in the second.
                        if (lowerLimit <= mUsedGb && mUsedGb < upperLimit) {
                            code = stepRow.get(2);
                            upperLimitText = String.valueOf(upperLimit);
                            if (!TextUtils.isEmpty(stepRow.get(3))) {
                                name = stepRow.get(3);
                            } else {
                                name = "";
                            }
                            break;
                        }
                    } else {
                        if (lowerLimit <= mUsedGb && mUsedGb < upperLimit) {
                            code = stepRow.get(2);
                            upperLimitText = String.valueOf(upperLimit);
                            if (!TextUtils.isEmpty(stepRow.get(3))) {
                                name = stepRow.get(3);
                            } else {
                                name = "";
                            }
                            break;
                        }

                        // Usage at or above the upper limit of the last row still maps to that
                        // row; with a last row of 5 to 7, usage 9 returns it. This only applies
                        // when that row's lower limit is nonzero.
                        if (count == listStartToEnd.size() - 1 && mUsedGb >= upperLimit) {
                            code = stepRow.get(2);
                            upperLimitText = String.valueOf(upperLimit);
                            if (!TextUtils.isEmpty(stepRow.get(3))) {
                                name = stepRow.get(3);
                            } else {
                                name = "";
                            }
                            break;
                        }
                    }
                }
                count++;
            }
            // No matched code gives null. The open-ended step reports the free_step_max_step
            // string; any other step reports its upper limit text through BigDecimal, for example
            // "7.0".
            if (!TextUtils.isEmpty(code)) {
                ServiceInfo2 myInfo = new ServiceInfo2();
                myInfo.code = code;
                myInfo.name = name;
                if (upperLimitText.equals(String.valueOf(Float.parseFloat("9,999,999.99".replace(",", ""))))) {
                    myInfo.status = context.getString(R.string.free_step_max_step);
                } else {
                    BigDecimal bigDecimalExceeded = new BigDecimal(upperLimitText);
                    myInfo.status = bigDecimalExceeded.toString();
                }
                return myInfo;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the name of the first charge plan whose code equals code exactly, or "" on any miss.
     */
    public static String getChargePlanName(AppPreferences appPrefs, String code) {
        if (appPrefs == null || TextUtils.isEmpty(code)) {
            return "";
        }
        FrcMappingTable mappingTable = parseMappingTable(appPrefs);
        if (mappingTable == null) {
            return "";
        }
        List<MappingChargePlan> chargePlanList = mappingTable.getMappingChargePlanList();
        if (chargePlanList == null || chargePlanList.isEmpty()) {
            return "";
        }
        for (MappingChargePlan chargePlan : chargePlanList) {
            if (TextUtils.equals(chargePlan.getChargePlanCode(), code)) {
                return chargePlan.getChargePlanName();
            }
        }
        return "";
    }

    /**
     * Reads the table from the mappingJsonFrc string; every lookup here calls this again rather
     * than holding on to a parsed table. An empty string gives null.
     */
    public static FrcMappingTable parseMappingTable(AppPreferences appPrefs) {
        if (appPrefs == null) {
            return null;
        }
        if (!TextUtils.isEmpty(appPrefs.mappingJsonFrc)) {
            return FrcMappingTable.fromJson(appPrefs.mappingJsonFrc);
        }
        return null;
    }

    /**
     * The application context must be a MyDocomoApplication, since it is cast to reach the
     * settings.
     */
    public static FrcMappingTable getMappingTable(Context context) {
        if (context == null) {
            return null;
        }
        MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
        AppPreferences appPrefs = app.getSettings();
        FrcMappingTable mappingTbl = parseMappingTable(appPrefs);
        return mappingTbl;
    }

    /**
     * Returns the step list (StepListInfo items) of the first entry whose packet code equals
     * packetCode. An entry coded "-" also matches an empty or null packetCode.
     */
    public static List getPacketStepList(Context context, String packetCode) {
        if (context == null) {
            return null;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return null;
        }
        List<MappingNewChargePlanStepInfoList> stepInfoLists = mappingTable.getMappingNewChargePlanStepInfoList();
        if (stepInfoLists == null || stepInfoLists.isEmpty()) {
            return null;
        }
        for (MappingNewChargePlanStepInfoList planStepInfoLists : stepInfoLists) {
            if (TextUtils.equals(planStepInfoLists.getPacketCode(), packetCode) ||
                    TextUtils.equals(planStepInfoLists.getPacketCode(), "-") && TextUtils.isEmpty(packetCode)) {
                return planStepInfoLists.getList();
            }
        }
        return null;
    }

    /**
     * Takes the packet's step list and returns the step rows of the first entry whose charge plan
     * code equals the line's plan; hasStepChanged reads the last of these rows as the final step.
     */
    public static List getMappingStepDataList(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return null;
        }
        List stepList = getPacketStepList(context, basicData.getPlanPacket());
        if (stepList == null || stepList.isEmpty()) {
            return null;
        }
        for (Object objects : stepList) {
            StepListInfo stepListInfo = (StepListInfo) objects;
            if (TextUtils.equals(stepListInfo.getChargePlanCode(), basicData.getPlan())) {
                return stepListInfo.getMappingStepDataList();
            }
        }
        return null;
    }

    /**
     * Both codes must be non-empty. For a new charge plan, the packet code is looked up in the
     * packet list to get its plan name. For other plans, the packet code is looked up as a charge
     * plan code through getChargePlanName.
     */
    public static String getPacketPlanName(AppPreferences appPrefs, String planCode, String packetCode) {
        if (appPrefs == null || TextUtils.isEmpty(planCode) || TextUtils.isEmpty(packetCode)) {
            return "";
        }
        if (isNewChargePlan(appPrefs, planCode)) {
            if (!TextUtils.isEmpty(packetCode)) {
                FrcMappingTable mappingTable = parseMappingTable(appPrefs);
                if (mappingTable == null) {
                    return "";
                }
                List<MappingPacketMobillsCode> packetMobillsCodeList = mappingTable.getMappingPacketMobillsCodeList();
                if (packetMobillsCodeList == null || packetMobillsCodeList.isEmpty()) {
                    return "";
                }
                for (MappingPacketMobillsCode packetMobillsCode : packetMobillsCodeList) {
                    if (TextUtils.equals(packetMobillsCode.getPacketMobillsCode(), packetCode)) {
                        return packetMobillsCode.getPacketPlanName();
                    }
                }
            }
            return "";
        } else {
            return MappingTableUtils.getChargePlanName(appPrefs, packetCode);
        }
    }

    /**
     * Returns the slowed line speed of the first non-null entry whose packet code equals the plan
     * packet exactly; there is no "-" match here.
     */
    public static String getSlowDownLineSpeed(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return null;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return null;
        }
        List<MappingSpeedOfLimitOver> limitOverList = mappingTable.getMappingSpeedOfLimitOverList();
        if (limitOverList == null || limitOverList.isEmpty() ) {
            return null;
        }
        for (MappingSpeedOfLimitOver limitOver : limitOverList) {
            if (limitOver != null && TextUtils.equals(limitOver.getPacketCode(), basicData.getPlanPacket())) {
                return limitOver.getSlowDownLineSpeed();
            }
        }
        return null;
    }

    /**
     * Returns the name of the first stage whose code equals code exactly, or "" on any miss.
     */
    public static String getStageName(AppPreferences appPrefs, String code) {
        if (appPrefs == null || TextUtils.isEmpty(code)) {
            return "";
        }
        FrcMappingTable mappingTable = parseMappingTable(appPrefs);
        if (mappingTable == null) {
            return "";
        }
        List<MappingStageName> stageNameList = mappingTable.getMappingStageNameList();
        if (stageNameList == null || stageNameList.isEmpty()) {
            return "";
        }
        for (MappingStageName stageName : stageNameList) {
            if (TextUtils.equals(stageName.getStageCode(), code)) {
                return stageName.getStageName();
            }
        }
        return "";
    }

    /**
     * Requires a new plan that is also a new charge plan; the plan must then appear in the
     * premiere list, matched by contains, so "-" does not stand for an empty plan.
     */
    public static boolean isFiveGGigahoPremierePlan(Context context, BasicData basicData) {
        if (context == null || basicData == null || !PlanStatus.isNewPlan(context, basicData) || !PlanStatus.isNewChargePlan(context, basicData)) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }

        List<String> fiveGigahoPremierePlanList = mappingTable.getMapping5gGigahoPremierePlanList();
        if (fiveGigahoPremierePlanList == null || fiveGigahoPremierePlanList.isEmpty()) {
            return false;
        }
        return fiveGigahoPremierePlanList.contains(basicData.getPlan());
    }

    /**
     * Requires a new plan that is also a new charge plan. An entry must then match the packet ("-"
     * matching an empty packet) and list the plan ("-" matching an empty plan). Entries whose
     * packet differs or whose plan list is empty are skipped, and the search continues.
     */
    public static boolean isGigaplanUpperLimitSetting(Context context, BasicData basicData) {
        if (context == null || basicData == null || !PlanStatus.isNewPlan(context, basicData) || !PlanStatus.isNewChargePlan(context, basicData)) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        List<MappingGigaplanUpperLimitSettingButton> gigaplanUpperLimitSettingButtonList =
                mappingTable.getMappingGigaplanUpperLimitSetting21d3();
        if (gigaplanUpperLimitSettingButtonList == null || gigaplanUpperLimitSettingButtonList.isEmpty()) {
            return false;
        }
        for (MappingGigaplanUpperLimitSettingButton upperLimitSettingButton : gigaplanUpperLimitSettingButtonList) {
            if (!TextUtils.equals(upperLimitSettingButton.getPacketCode(), basicData.getPlanPacket())
                    && !(TextUtils.equals(upperLimitSettingButton.getPacketCode(), "-") && TextUtils.isEmpty(basicData.getPlanPacket()))) {
                continue;
            }
            if (upperLimitSettingButton.getPlanList() == null || upperLimitSettingButton.getPlanList().isEmpty()) {
                continue;
            }
            for (String planCode : upperLimitSettingButton.getPlanList()) {
                if (TextUtils.equals(planCode, basicData.getPlan())
                        || TextUtils.equals(planCode, "-") && TextUtils.isEmpty(basicData.getPlan())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same packet-then-plan match as isGigaplanUpperLimitSetting, but on the hide-fee-simulation
     * list and without the new-plan precondition.
     */
    public static boolean isHideFeeSimulationPlan(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        List<MappingHideFeeSimulationPlanList> hideFeeSimulationPlanList = mappingTable.getMappingHideFeeSimulationPlanList();
        if (hideFeeSimulationPlanList == null || hideFeeSimulationPlanList.isEmpty()) {
            return false;
        }
        for (MappingHideFeeSimulationPlanList feeSimulationPlanList : hideFeeSimulationPlanList) {
            if (!TextUtils.equals(feeSimulationPlanList.getPacketCode(), basicData.getPlanPacket())
                    && !(TextUtils.equals(feeSimulationPlanList.getPacketCode(), "-") && TextUtils.isEmpty(basicData.getPlanPacket()))) {
                continue;
            }
            if (feeSimulationPlanList.getPlanList() == null || feeSimulationPlanList.getPlanList().isEmpty()) {
                continue;
            }
            for (String planCode : feeSimulationPlanList.getPlanList()) {
                if (TextUtils.equals(planCode, basicData.getPlan())
                        || TextUtils.equals(planCode, "-") && TextUtils.isEmpty(basicData.getPlan())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the packet as the other list checks do, but the plan must equal a listed code
     * exactly, so "-" in a plan list never matches an empty plan. There is no new-plan
     * precondition.
     */
    public static boolean isHideShareAreaPlan(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        List<MappingGigaplanUpperLimitSettingButton> upperLimitSettingButtonList =
                mappingTable.getmMappingHideShareAreaPlanList();
        if (upperLimitSettingButtonList == null || upperLimitSettingButtonList.isEmpty()) {
            return false;
        }
        for (MappingGigaplanUpperLimitSettingButton upperLimitSettingButton : upperLimitSettingButtonList) {
            if (!TextUtils.equals(upperLimitSettingButton.getPacketCode(), basicData.getPlanPacket())
                    && !(TextUtils.equals(upperLimitSettingButton.getPacketCode(), "-") && TextUtils.isEmpty(basicData.getPlanPacket()))) {
                continue;
            }
            if (upperLimitSettingButton.getPlanList() == null || upperLimitSettingButton.getPlanList().isEmpty()) {
                continue;
            }
            for (String planCode : upperLimitSettingButton.getPlanList()) {
                if (TextUtils.equals(planCode, basicData.getPlan())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires a new plan that is also a new charge plan and whose plan is in the home router
     * list, with "-" matching an empty plan.
     */
    public static boolean isHomeRouterIenakaPlan(Context context, BasicData basicData) {
        if (context == null || basicData == null || !PlanStatus.isNewPlan(context, basicData) || !PlanStatus.isNewChargePlan(context, basicData)) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        List<String> homeRouterIenakaPlanList = mappingTable.getMappingHomeRouterIenakaPlanList();
        if (homeRouterIenakaPlanList == null || homeRouterIenakaPlanList.isEmpty()) {
            return false;
        }
        for (String planCode : homeRouterIenakaPlanList) {
            if (TextUtils.equals(planCode, basicData.getPlan())
                    || TextUtils.equals(planCode, "-") && TextUtils.isEmpty(basicData.getPlan())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when code equals an entry of this second new-charge-plan list exactly; a missing table
     * or list gives false.
     */
    public static boolean isNewChargePlan20190601(AppPreferences appPrefs, String code) {
        if (appPrefs == null || TextUtils.isEmpty(code)) {
            return false;
        }
        FrcMappingTable mappingTable = parseMappingTable(appPrefs);
        if (mappingTable == null) {
            return false;
        }
        List<String> newChargePlanList20190601 = mappingTable.getMappingNewChargePlanList20190601();
        if (newChargePlanList20190601 == null || newChargePlanList20190601.isEmpty()) {
            return false;
        }
        for (String newChargePlanCode : newChargePlanList20190601) {
            if (TextUtils.equals(newChargePlanCode, code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a new plan that is also a new charge plan, then applies the same packet-then-plan
     * match, with "-" wildcards for both, on the speed-limit list.
     */
    public static boolean isSpeedLimitWithSoinfo(Context context, BasicData basicData) {
        if (context == null || basicData == null || !PlanStatus.isNewPlan(context, basicData) || !PlanStatus.isNewChargePlan(context, basicData)) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        List<MappingCheckSpeedLimitWithSoinfo> speedLimitWithSoinfoList = mappingTable.getMappingCheckSpeedLimitWithSoinfo();
        if (speedLimitWithSoinfoList == null || speedLimitWithSoinfoList.isEmpty()) {
            return false;
        }
        for (MappingCheckSpeedLimitWithSoinfo speedLimitWithSoinfo : speedLimitWithSoinfoList) {
            if (!TextUtils.equals(speedLimitWithSoinfo.getPacketCode(), basicData.getPlanPacket())
                    && !(TextUtils.equals(speedLimitWithSoinfo.getPacketCode(), "-") && TextUtils.isEmpty(basicData.getPlanPacket()))) {
                continue;
            }
            if (speedLimitWithSoinfo.getPlanList() == null || speedLimitWithSoinfo.getPlanList().isEmpty()) {
                continue;
            }
            for (String planCode : speedLimitWithSoinfo.getPlanList()) {
                if (TextUtils.equals(planCode, basicData.getPlan())
                        || TextUtils.equals(planCode, "-") && TextUtils.isEmpty(basicData.getPlan())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact match of code against the new charge plan list in the preferences; getPacketPlanName
     * uses it to choose between the packet list and the charge plan list.
     */
    public static boolean isNewChargePlan(AppPreferences appPrefs, String code) {
        if (appPrefs == null || TextUtils.isEmpty(code)) {
            return false;
        }
        FrcMappingTable mappingTable = parseMappingTable(appPrefs);
        if (mappingTable == null) {
            return false;
        }
        List<String> newChargePlanList = mappingTable.getMappingNewChargePlanList();
        if (newChargePlanList == null || newChargePlanList.isEmpty()) {
            return false;
        }
        for (String newChargePlanCode : newChargePlanList) {
            if (TextUtils.equals(newChargePlanCode, code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the final step as the current-step code of the last step row for the line's plan. It
     * then works out the present step with findStepInfo, with addInfoFlag set and the line's added
     * step limit as limitMax. The result is true only when a step was found and its code differs
     * from the final one; a missing list or no match gives false.
     */
    public static boolean hasStepChanged(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return false;
        }
        List mappingStepDataList = getMappingStepDataList(context, basicData);
        if (mappingStepDataList == null || mappingStepDataList.isEmpty()) {
            return false;
        }
        MappingStepData mappingStepData = (MappingStepData) mappingStepDataList.get(mappingStepDataList.size() - 1);
        String especiallyFinalStep = mappingStepData.getCurrentStep();
        ServiceInfo2 currentStep = findStepInfo(context, getPacketStepList(context, basicData.getPlanPacket()),
                                                            basicData, basicData.getAddStepInfoLimitValue(), false, true);
        if (currentStep != null) {
            return !currentStep.code.equals(especiallyFinalStep);
        }
        return false;
    }

    /**
     * Compares the plan packet, not the plan, against the group code list, with "-" matching an
     * empty packet; requires a new plan that is also a new charge plan.
     */
    public static boolean isUnlimited5gGigahoPlan(Context context, BasicData basicData) {
        if (context == null || basicData == null || !PlanStatus.isNewPlan(context, basicData) || !PlanStatus.isNewChargePlan(context, basicData)) {
            return false;
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        List<String> unlimited5gGigahoGroupCodeList = mappingTable.getMappingUnlimited5gGigahoGroupCodeList();
        if (unlimited5gGigahoGroupCodeList == null || unlimited5gGigahoGroupCodeList.isEmpty()) {
            return false;
        }
        for (String planCode : unlimited5gGigahoGroupCodeList) {
            if (TextUtils.equals(planCode, basicData.getPlanPacket())
                    || TextUtils.equals(planCode, "-") && TextUtils.isEmpty(basicData.getPlanPacket())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A packet in the 5G gigaho group is unlimited, unless checkStepChanged is set and a
     * hide-share-area plan has moved off its final step. Otherwise the built-in group codes are
     * used when the table has no group list, followed by the premiere and home router checks.
     */
    public static boolean isUnlimitedPlan(Context context, BasicData basicData, Boolean checkStepChanged) {
        if (context == null || basicData == null) {
            return false;
        }
        FrcMappingTable mappingTable = MappingTableUtils.getMappingTable(context);
        if (mappingTable == null) {
            return false;
        }
        if (MappingTableUtils.isUnlimited5gGigahoPlan(context, basicData)) {
            if (checkStepChanged) {
                if (MappingTableUtils.isHideShareAreaPlan(context, basicData) && MappingTableUtils.hasStepChanged(context, basicData)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            mappingTable = MappingTableUtils.getMappingTable(context);
            // The built-in codes apply only when the group list is absent. A present but empty
            // list already made isUnlimited5gGigahoPlan false and also keeps this fallback off.
            // Unlike the table check, this test has no new-plan precondition.
            if ((mappingTable == null || mappingTable.getMappingUnlimited5gGigahoGroupCodeList() == null)
                    && Arrays.asList(BasicData.GROUP_CODE_UNLIMITED_5G_GIGAHO).contains(basicData.getPlanPacket())) {
                return true;
            }
            if (MappingTableUtils.isFiveGGigahoPremierePlan(context, basicData)) {
                return true;
            }
            if (MappingTableUtils.isHomeRouterIenakaPlan(context, basicData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlimited plans outside the 5G gigaho group list: the 5G gigaho premiere plans and the home
     * router plans, each found in its own mapping list.
     */
    public static boolean isOtherUnlimitedPlan(Context context, BasicData basicData) {
        // Unlike isUnlimitedPlan, this never consults the 5G gigaho group list or the built-in
        // group codes.
        return isFiveGGigahoPremierePlan(context, basicData) || isHomeRouterIenakaPlan(context, basicData);
    }

    /**
     * Returns the plan name of the line from the per-packet plan name list: the entry whose packet
     * code equals the packet (or is "-" while the packet is empty), then the plan code equal to
     * the plan. Returns "" on any miss.
     */
    public static String getPlanName(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return "";
        }
        FrcMappingTable mappingTable = getMappingTable(context);
        if (mappingTable == null) {
            return "";
        }
        List<MappingChargePlanNameList> chargePlanNameList = mappingTable.getMappingChargePlanNameList();
        if (chargePlanNameList == null || chargePlanNameList.isEmpty()) {
            return "";
        }
        for (MappingChargePlanNameList planNameList : chargePlanNameList) {
            if (!TextUtils.equals(planNameList.getPacketCode(), basicData.getPlanPacket())
                    && !(TextUtils.equals(planNameList.getPacketCode(), "-") && TextUtils.isEmpty(basicData.getPlanPacket()))) {
                continue;
            }
            if (planNameList.getPlanList() == null || planNameList.getPlanList().isEmpty()) {
                continue;
            }
            for (PlanCodeNameList planCodeName : planNameList.getPlanList()) {
                // Null entries in a plan list are skipped, and the first exact plan match wins.
                if (planCodeName != null && TextUtils.equals(planCodeName.getPlanCode(), basicData.getPlan())) {
                    return planCodeName.getPlanName();
                }
            }
        }
        return "";
    }

    /**
     * A line of a share contract ("1" parent or "2" child) whose plan is a new charge plan: those
     * plans are counted per line, so the line shows its own usage rather than the group's.
     */
    public static boolean isShareIndividual(Context context, BasicData basicData) {
        if (context == null || basicData == null) {
            return false;
        }
        // Only the codes "1" and "2" count as share lines; any other value, null included, gives
        // false.
        String shareContractCode = basicData.getShareContractCode(context);
        if (!TextUtils.equals(shareContractCode, "1") && !TextUtils.equals(shareContractCode, "2")) {
            return false;
        }
        return PlanStatus.isNewChargePlan(context, basicData);
    }

    /**
     * The home router plans are used at a registered address, so they are the lines that may
     * change it.
     */
    public static boolean isHomeRouterAddressChangeTarget(Context context, BasicData basicData) {
        return isHomeRouterIenakaPlan(context, basicData);
    }
}
