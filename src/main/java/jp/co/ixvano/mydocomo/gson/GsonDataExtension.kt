/*
 * Adds two helpers on MonthData: one checks whether a month is the first entry of a list, and one
 * checks whether feeTotalConfirm is "0".
 */
package jp.co.ixvano.mydocomo.gson

import android.text.TextUtils

object GsonDataExtension {
    @JvmStatic
    fun MonthData.isLatestMonth(list: List<MonthData>?): Boolean {
        // A null or empty list gives false. Otherwise only the first element counts as the latest,
        // and TextUtils.equals also treats two null monthStrings as equal.
        if (list.isNullOrEmpty()) {
            return false
        }
        val latest = list.first()
        return TextUtils.equals(this.monthString, latest.monthString)
    }

    /**
     * True only when data and feeTotalConfirm are both present and equal "0".
     */
    fun MonthData.isNotConfirm(): Boolean = this.data?.feeTotalConfirm?.let { it == "0" } ?: false
}
