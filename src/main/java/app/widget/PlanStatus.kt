/*
 * Works out display decisions for a line from its BasicData. getPlanStatus picks a plan-status
 * string, and getGeneralValue017/018 read two values from the general response list. Other helpers
 * answer whether the current step is reached or open-ended, and give flags for no-data,
 * storage-plan and share-data changes. The object keeps no state of its own, but isNewPlan and
 * isNewChargePlan ask basicData to set its cached flags from the app settings on first use.
 * getGeneralValue017 feeds hasNonZeroGeneralValue and isStepCompleted, and the plan-code readers
 * share the private getGeneralValue lookup.
 */
package app.widget

import android.content.Context
import android.text.TextUtils
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.BasicData
import jp.co.ixvano.mydocomo.gson.ScAppCommon
import jp.co.ixvano.mydocomo.model.MappingTableUtils
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader

object PlanStatus {

/**
 * Runs an ordered chain of checks and returns at the first match, so moving a check changes the
 * answer for lines that meet several. A null context stops at once with "use_2_old_foma", and an
 * unlimited plan wins over everything below. skipTrafficSumCheck only switches off the test that a
 * new plan's trafficSumGb equals the no_limit string.
 */
@JvmStatic
fun getPlanStatus(context: Context?, basicData: BasicData, skipTrafficSumCheck: Boolean): String? {
    if (context == null) {
        return "use_2_old_foma"
    }
    if (MappingTableUtils.isUnlimitedPlan(context, basicData, true)) {
        return "use_3_unlimited_campaign"
    }
    if (!skipTrafficSumCheck && isNewPlan(context, basicData) && TextUtils.equals(basicData.trafficSumGb, context.getString(R.string.no_limit))) {
        return "use_2_old_foma"
    }
    if (!isNewPlan(context, basicData) && !basicData.isXi() && !basicData.is5GAndAhamo()) {
        return "use_2_old_foma"
    }
    if (isNewPlan(context, basicData) && TextUtils.isEmpty(basicData.planPacket) && (!MappingTableUtils.isHideShareAreaPlan(context, basicData) || !MappingTableUtils.hasStepChanged(context, basicData))) {
        return "use_2_old_foma"
    }
    // A line that is not a new plan got past the check above only by being isXi or is5GAndAhamo,
    // so every such line returns here and only new plans go further.
    if (!isNewPlan(context, basicData) && (basicData.isXi() || basicData.is5GAndAhamo())) {
        return "use_1_old_xi"
    }
    // A non-empty plan on a new charge plan that appears in the mapping table's hide-packet-graph
    // list also gets "use_1_old_xi". A missing table or an empty list counts as not listed.
    return if (if (!TextUtils.isEmpty(basicData.plan) && isNewChargePlan(context, basicData)) {
                var list: List<String?>? = null
                val mappingTable = MappingTableUtils.getMappingTable(context)
                var contains = false
                if (mappingTable != null && (mappingTable.getMappingHidePacketGraphPlanList().also { list = it }) != null && list!!.isNotEmpty()) {
                    val plan = basicData.plan
                    contains = list!!.contains(plan)
                }
                contains
            } else {
                false
            }) "use_1_old_xi" else if (!basicData.isBasicShareChild(context) || !TextUtils.equals(basicData.useParentDiv, "0")) {
        if (basicData.getAccountPlanStepDataList(context) != null) {
            val shareDataAddChargesGB = basicData.shareDataAddChargesGb
            // Example: with shareDataAddChargesGb 2.0, a remaining value of "3" gives "step" and
            // "1.5" falls through to "ikkatsu". A null or non-positive add charge gives "step" at
            // once.
            if (shareDataAddChargesGB != null && shareDataAddChargesGB > 0.0f) {
                try {
                    if (!(java.lang.Float.parseFloat(basicData.getTrafficRemainingGb(context)) < shareDataAddChargesGB)) {
                        return "step"
                    }
                } catch (ignored: Exception) {
                    // A remaining value that parseFloat rejects, null included, is treated as
                    // enough and gives "step".
                    return "step"
                }
            } else {
                return "step"
            }
        }
        "ikkatsu"
    } else "step"
}

/**
 * Only a new plan that is also a new charge plan with the gigaplan upper limit setting gets a
 * value; otherwise the result is null. It returns the first "017" entry whose value is "00", "01",
 * "02" or "03", skipping "017" entries with other values. Example: "017"="05" then "017"="02"
 * gives "02".
 */
@JvmStatic
fun getGeneralValue017(context: Context?, basicData: BasicData?): String? {
    if (context == null || basicData == null) {
        return null
    }
    if (isNewPlan(context, basicData) && isNewChargePlan(context, basicData)) {
        if (!MappingTableUtils.isGigaplanUpperLimitSetting(context, basicData)) {
            return null
        }
        if (basicData.generalResponseInfoList != null && basicData.generalResponseInfoList.isNotEmpty()) {
            for (generalResponseInfo in basicData.generalResponseInfoList) {
                if (generalResponseInfo.mGeneralId == "017") {
                    val mGeneralValue = generalResponseInfo.mGeneralValue
                    if (mGeneralValue != null && mGeneralValue == "00") {
                        return generalResponseInfo.mGeneralValue
                    }
                    val mGeneralValue2 = generalResponseInfo.mGeneralValue
                    if (mGeneralValue2 == null || mGeneralValue2 != "01") {
                        val mGeneralValue3 = generalResponseInfo.mGeneralValue
                        if (mGeneralValue3 == null || mGeneralValue3 != "02") {
                            val mGeneralValue4 = generalResponseInfo.mGeneralValue
                            if (mGeneralValue4 == null || mGeneralValue4 != "03") {
                                continue
                            }
                        }
                    }
                    return generalResponseInfo.mGeneralValue
                }
            }
            return null
        }
    }
    return null
}

/**
 * Same gates, scan and accepted values as getGeneralValue017, for id "018".
 */
@JvmStatic
fun getGeneralValue018(context: Context?, basicData: BasicData?): String? {
    if (context == null || basicData == null) {
        return null
    }
    if (isNewPlan(context, basicData) && isNewChargePlan(context, basicData)) {
        if (!MappingTableUtils.isGigaplanUpperLimitSetting(context, basicData)) {
            return null
        }
        if (basicData.generalResponseInfoList != null && basicData.generalResponseInfoList.isNotEmpty()) {
            for (generalResponseInfo in basicData.generalResponseInfoList) {
                if (generalResponseInfo.mGeneralId == "018") {
                    val mGeneralValue = generalResponseInfo.mGeneralValue
                    if (mGeneralValue != null && mGeneralValue == "00") {
                        return generalResponseInfo.mGeneralValue
                    }
                    val mGeneralValue2 = generalResponseInfo.mGeneralValue
                    if (mGeneralValue2 == null || mGeneralValue2 != "01") {
                        val mGeneralValue3 = generalResponseInfo.mGeneralValue
                        if (mGeneralValue3 == null || mGeneralValue3 != "02") {
                            val mGeneralValue4 = generalResponseInfo.mGeneralValue
                            if (mGeneralValue4 == null || mGeneralValue4 != "03") {
                                continue
                            }
                        }
                    }
                    return generalResponseInfo.mGeneralValue
                }
            }
            return null
        }
    }
    return null
}

@JvmStatic
fun isStepCompleted(context: Context?, basicData: BasicData?): Boolean {
    if (context == null || basicData == null) {
        return false
    }
    // A missing current step gives false, while a present one with an empty name gives true before
    // the "017" value is consulted.
    val currentStepInfo = basicData.getCurrentStepInfo(context, false) ?: return false
    val name = currentStepInfo.name
    if (name.isNullOrEmpty()) {
        return true
    }
    // Past here the "017" value is "01", "02" or "03", so the toInt below has a number to parse.
    if (!hasNonZeroGeneralValue(context, basicData)) {
        return false
    }
    val code = currentStepInfo.code
    if (code != null && code.isNotEmpty()) {
        try {
            // Example: code "ステップ3" becomes 3, and with a "017" value of "02" the check 3 >= 2
            // gives true. A code that is not a number once the prefix is removed lands in the
            // catch and gives false.
            val parseInt = code.replace("ステップ", "").toInt()
            val generalValue017 = getGeneralValue017(context, basicData)
            if (parseInt >= generalValue017!!.toInt()) {
                return true
            }
        } catch (ignored: Exception) {
        }
    }
    return false
}

/**
 * True when today's usage is at least ratio times the mean of the two previous days. Example:
 * yesterday 2.0, two days ago 1.0 and ratio 0.5 give a threshold of 0.75, so today 1.0 gives true
 * and 0.5 gives false. An empty or unparsable count, or a previous day at or below zero, gives
 * false.
 */
@JvmStatic
fun isPacketUsageLow(basicData: BasicData, ratio: Float): Boolean {
    val packetCountTodayGB = basicData.packetCountTodayGb
    val packetCountYesterdayGB = basicData.packetCountYesterdayGb
    val packetCountTwoDaysAgoGB = basicData.packetCountTwoDaysAgoGb
    if (!TextUtils.isEmpty(packetCountTodayGB) && !TextUtils.isEmpty(packetCountYesterdayGB) && !TextUtils.isEmpty(packetCountTwoDaysAgoGB)) {
        try {
            val todayGb = java.lang.Double.parseDouble(packetCountTodayGB)
            val yesterdayGb = java.lang.Double.parseDouble(packetCountYesterdayGB)
            val twoDaysAgoGb = java.lang.Double.parseDouble(packetCountTwoDaysAgoGB)
            if (!(yesterdayGb <= 0.0) && !(twoDaysAgoGb <= 0.0)) {
                return !(todayGb < ((yesterdayGb + twoDaysAgoGb) / 2.0) * ratio.toDouble())
            }
        } catch (ignored: Exception) {
        }
    }
    return false
}

/**
 * getGeneralValue017 returns only null or "00" to "03", so this is true exactly for "01", "02" and
 * "03".
 */
@JvmStatic
fun hasNonZeroGeneralValue(context: Context?, basicData: BasicData?): Boolean {
    val generalValue017 = getGeneralValue017(context, basicData)
    return generalValue017 != null && generalValue017 != "00"
}

/**
 * Reads the flag cached on basicData. When it is null and a context is there, it calls
 * setNewChargePlan with the app settings and reads the flag again; a flag that is still null
 * counts as false. The cast needs the application context to be the app's own Application
 * subclass.
 */
@JvmStatic
fun isNewChargePlan(context: Context?, basicData: BasicData): Boolean {
    var bool = basicData.newChargePlan
    if (bool == null) {
        if (context == null) {
            return false
        }
        basicData.setNewChargePlan((context.applicationContext as MyDocomoApplication).getSettings())
    }
    bool = basicData.newChargePlan
    return if (bool == null) {
        false
    } else {
        bool
    }
}

/**
 * Same lazy fill and null handling as isNewChargePlan, for basicData.newPlan via setNewPlan.
 */
@JvmStatic
fun isNewPlan(context: Context?, basicData: BasicData): Boolean {
    var bool = basicData.newPlan
    if (bool == null) {
        if (context == null) {
            return false
        }
        basicData.setNewPlan((context.applicationContext as MyDocomoApplication).getSettings())
    }
    bool = basicData.newPlan
    return if (bool == null) {
        false
    } else {
        bool
    }
}

/**
 * Loads the ScAppCommon screen JSON on every call. It is true only when
 * appCommon.carrierFreeSetting is exactly "2" and basicData marks a no-data user; a missing screen
 * or appCommon gives false.
 */
@JvmStatic
fun isCarrierFreeSetting2NoData(context: Context, basicData: BasicData?): Boolean {
    if (basicData == null) {
        return false
    }
    val jsonScreen = ScreenJsonLoader.loadScreen(context, ScAppCommon::class.java)
    return jsonScreen != null &&
            (jsonScreen as ScAppCommon).appCommon != null &&
            jsonScreen?.appCommon?.carrierFreeSetting != null &&
            jsonScreen?.appCommon?.carrierFreeSetting == "2" &&
            basicData.isNoDataUser
}

/**
 * Same as isCarrierFreeSetting2NoData, for the setting value "1".
 */
@JvmStatic
fun isCarrierFreeSetting1NoData(context: Context, basicData: BasicData?): Boolean {
    if (basicData == null) {
        return false
    }
    val jsonScreen = ScreenJsonLoader.loadScreen(context, ScAppCommon::class.java)
    return jsonScreen != null &&
            (jsonScreen as ScAppCommon).appCommon != null &&
            jsonScreen?.appCommon?.carrierFreeSetting != null &&
            jsonScreen?.appCommon?.carrierFreeSetting == "1" &&
            basicData.isNoDataUser

}

/**
 * A line with a data plan; the no-data users (no_data_user_flg) have none. A null basicData gives
 * false.
 */
@JvmStatic
fun isDataPlan(context: Context?, basicData: BasicData?): Boolean {
    if (context == null || basicData == null) {
        return false
    }
    return !basicData.isNoDataUser
}

/**
 * True when the line's current step is the open-ended last step, whose upper limit findStepInfo
 * reports as the free_step_max_step text instead of a number.
 */
@JvmStatic
fun isUnlimitedStep(context: Context?, basicData: BasicData?): Boolean {
    if (context == null || basicData == null) {
        return false
    }
    // Passes true to getCurrentStepInfo where isStepCompleted passes false, and a missing current
    // step gives false.
    val currentStepInfo = basicData.getCurrentStepInfo(context, true) ?: return false
    return TextUtils.equals(currentStepInfo.status, context.getString(R.string.free_step_max_step))
}

/**
 * Storage-plan lines are the ones with a current plan code. The mapping table has no storage-plan
 * list, so this is read from the general response list as getCurrentPlanCode does (inferred).
 */
@JvmStatic
fun isStoragePlan(context: Context?, basicData: BasicData?): Boolean {
    // A null context or basicData also gives false, through getGeneralValue's own null check.
    return !TextUtils.isEmpty(getCurrentPlanCode(context, basicData))
}

/**
 * The value of the first "003" entry, the current plan code such as "03"; "-" and empty count as
 * none. The general ids 003 and 004 are the ones BasicData names but never reads itself, so which
 * holds the current and which the next code is inferred from their order.
 */
@JvmStatic
fun getCurrentPlanCode(context: Context?, basicData: BasicData?): String? {
    return getGeneralValue(context, basicData, BasicData.GENERAL_INFO_TYPE_003)
}

/**
 * Same as getCurrentPlanCode, for the next month's plan code ("004"); "0" or "00" means the plan
 * is cancelled.
 */
@JvmStatic
fun getNextPlanCode(context: Context?, basicData: BasicData?): String? {
    return getGeneralValue(context, basicData, BasicData.GENERAL_INFO_TYPE_004)
}

/**
 * True when the share list holds both the old ("01") and the new ("02") shared data, the two codes
 * the data-usage screen relabels after a change.
 */
@JvmStatic
fun isShareDataChanged(context: Context?, basicData: BasicData?): Boolean {
    if (context == null || basicData == null) {
        return false
    }
    val shareList = basicData.shareDataCodeDetail
    if (shareList == null || shareList.isEmpty()) {
        return false
    }
    // Both codes must appear, in any entries and in any order. Null entries are skipped, and one
    // entry can never satisfy both.
    return shareList.any { it != null && it.mShareDataCode == "01" } && shareList.any { it != null && it.mShareDataCode == "02" }
}

/**
 * Unlike the "017" scan, this stops at the first entry with a matching id. If that entry holds "-"
 * or is empty, the answer is null even when a later entry with the same id has a value. Null
 * entries are skipped.
 */
private fun getGeneralValue(context: Context?, basicData: BasicData?, generalId: String): String? {
    if (context == null || basicData == null) {
        return null
    }
    val list = basicData.generalResponseInfoList
    if (list == null || list.isEmpty()) {
        return null
    }
    for (generalResponseInfo in list) {
        if (generalResponseInfo != null && generalResponseInfo.mGeneralId == generalId) {
            val value = generalResponseInfo.mGeneralValue
            return if (TextUtils.isEmpty(value) || value == "-") null else value
        }
    }
    return null
}
}
