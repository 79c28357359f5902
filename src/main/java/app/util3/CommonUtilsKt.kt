/*
 * Holds standalone top-level helpers that fall into a few independent groups, with no state passed
 * between the groups. Most of the code is a set of convert functions that each reshape one
 * "mapping_…" entry of a JSON object into a list of labelled objects and write it into a
 * destination object. Other groups parse JSON with Gson, locate a zip file's End Of Central
 * Directory record, check component dependencies for cycles, and work on Kotlin reflection types
 * and projections. The rest keeps a per-month review counter in AppPreferences, caches reflective
 * lookups on android.location.Location, and provides formatting and argument-check helpers. Only
 * the reflective Location getters, the review counter and getInstance keep state, held in
 * top-level fields or preferences.
 */
@file:JvmName("CommonUtilsKt")

package app.util3

import com.google.firebase.components.Component
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import com.google.firebase.components.Dependency
import com.google.firebase.components.DependencyException
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import android.location.Location
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.prefs.AppPreferences
import java.io.EOFException
import java.io.IOException
import java.io.RandomAccessFile
import java.io.StringReader
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipException
import jp.co.pelvaza.en.ap.KotekiKojinNinshoInfoHandler
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.IndexedParametersSubstitution
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The inner loop runs only when a connection is given and the editor info has no hint text. It
 * stops at the first ancestor that is not a View, so a view with no parent ends it at once.
 */
fun walkViewParents(connection: InputConnection?, info: EditorInfo, baseView: View) {
    if (connection != null) {
        if (info.hintText == null) {
            // Walks up the ancestors of the view without reading anything from them.
            var parent: ViewParent? = baseView.parent
            while (parent is View) {
                parent = parent.parent
            }
        }
    }
}

/**
 * Input shape is an array of objects mapping a packet code to rows of at least five values, for
 * example [{"P1": [[0, 1, 1, "n", 100]]}]. That example becomes [{"packet_code": "P1", "list":
 * [{"lower_limit_data": 0, "upper_limit_data": 1, "current_step": 1, "next_step_info": "n",
 * "current_step_fee": 100}]}].
 */
fun convertBasicPackStepInfoList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_basic_pack_step_info_list")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_basic_pack_step_info_list")
            for (i in 0 until jsonArrPack.length()) {
                // Every key of every object in the array becomes its own output entry, so two
                // objects with two keys each give four entries.
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = JSONArray()

                    val jsonArrPackList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)
                    for (j in 0 until jsonArrPackList.length()) {
                        val arr = jsonArrPackList.getJSONArray(j)
                        // Short rows are dropped without notice. A row of four values is skipped,
                        // and a row of six keeps only its first five.
                        if (arr.length() < 5) {
                            continue
                        }

                        val information = JSONObject()
                            .put("lower_limit_data", arr.get(0)) //データ下限
                            .put("upper_limit_data", arr.get(1)) //データ上限
                            .put("current_step", arr.get(2)) //現在のステップ
                            .put("next_step_info", arr.get(3)) //次ステップ情報
                            .put("current_step_fee", arr.get(4)) //現在ステップの料金
                        packList.put(information)
                    }
                    val innerObject = JSONObject()
                        .put("packet_code", packKey)
                        .put("list", packList)
                    list.put(innerObject)
                }
            }
            // dest.put is the last step, so any JSONException thrown earlier leaves dest without
            // this key at all rather than holding a partial list. An existing value under the same
            // key in dest is overwritten.
            dest.put("mapping_basic_pack_step_info_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Turns [{"A": "x", "B": "y"}] into [{"carryovertotalnamediv_code": "A",
 * "carryovertotalnamediv_name": "x"}, {"carryovertotalnamediv_code": "B",
 * "carryovertotalnamediv_name": "y"}]. An array element that is not an object throws
 * JSONException, which is swallowed, so dest gets nothing for this key.
 */
fun convertCarryOverTotalNameDivList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_carryovertotalnamediv_list")) {
            val list = JSONArray()
            val jsonArr = jsonObjCom.getJSONArray("mapping_carryovertotalnamediv_list")
            for (i in 0 until jsonArr.length()) {
                val it = jsonArr.getJSONObject(i).keys()
                while (it.hasNext()) {
                    val key = it.next() as String
                    val information = JSONObject()
                        .put("carryovertotalnamediv_code", key)
                        .put("carryovertotalnamediv_name", jsonArr.getJSONObject(i).get(key))
                    list.put(information)
                }
            }
            dest.put("mapping_carryovertotalnamediv_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Same code-to-name flattening as convertCarryOverTotalNameDivList, labelled charge_plan_code and
 * charge_plan_name. A missing input key leaves dest untouched, and an empty input array writes an
 * empty array.
 */
fun convertChargePlan(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_charge_plan")) {
            val list = JSONArray()
            val jsonArr = jsonObjCom.getJSONArray("mapping_charge_plan")
            for (i in 0 until jsonArr.length()) {
                val it = jsonArr.getJSONObject(i).keys()
                while (it.hasNext()) {
                    val key = it.next() as String
                    val information = JSONObject()
                        .put("charge_plan_code", key)
                        .put("charge_plan_name", jsonArr.getJSONObject(i).get(key))
                    list.put(information)
                }
            }
            dest.put("mapping_charge_plan", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Two levels deep: [{"P1": [{"C1": "n1"}, {"C2": "n2"}]}] becomes [{"packet_code": "P1",
 * "plan_list": [{"plan_code": "C1", "plan_name": "n1"}, {"plan_code": "C2", "plan_name": "n2"}]}].
 */
fun convertChargePlanNameList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_charge_plan_name_list")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_charge_plan_name_list")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val jsonArrPackList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)
                    val packList = JSONArray()

                    for (j in 0 until jsonArrPackList.length()) {
                        // Each inner object can hold several plan codes, and all of them go into
                        // the same plan_list, in the order keys() yields them.
                        val itPackList = jsonArrPackList.getJSONObject(j).keys()
                        while (itPackList.hasNext()) {
                            val planInfo = JSONObject()
                            val planKey = itPackList.next() as String //料金パターンコード
                            planInfo.put("plan_code", planKey)
                            planInfo.put("plan_name", jsonArrPackList.getJSONObject(j).get(planKey)) //料金パターン名

                            packList.put(planInfo)
                        }
                    }
                    val innerObject = JSONObject()
                        .put("packet_code", packKey)
                        .put("plan_list", packList)
                    list.put(innerObject)
                }
            }
            dest.put("mapping_charge_plan_name_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * The array under each packet code is placed unchanged as plan_list; only the outer code-to-array
 * objects are flattened into packet_code and plan_list pairs.
 */
fun convertCheckSpeedLimitWithSoInfo(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_check_speed_limit_with_soinfo")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_check_speed_limit_with_soinfo")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)

                    val information = JSONObject()
                        .put("packet_code", packKey)
                        .put("plan_list", packList)

                    list.put(information)
                }
            }
            dest.put("mapping_check_speed_limit_with_soinfo", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Rows need at least three values: data lower limit, data upper limit and granted points. They are
 * stored under data_lower_limit, data_lower_upper and presentation_point, and each point key
 * becomes discount_point.
 */
fun convertDiscountGuidancePoint(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_discount_guidance_point")) {
            val list = JSONArray()
            val jsonArrPoint = jsonObjCom.getJSONArray("mapping_discount_guidance_point")
            for (i in 0 until jsonArrPoint.length()) {
                val itPack = jsonArrPoint.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val point = itPack.next() as String
                    val listPoint = JSONArray()
                    val jsonArrData = jsonArrPoint.getJSONObject(i).getJSONArray(point)
                    for (j in 0 until jsonArrData.length()) {
                        val arr = jsonArrData.getJSONArray(j)
                        // Rows shorter than three values are skipped, and extra values after the
                        // third are ignored.
                        if (arr.length() < 3) {
                            continue
                        }
                        val information = JSONObject()
                            .put("data_lower_limit", arr.get(0)) //データ下限
                            .put("data_lower_upper", arr.get(1)) //データ上限
                            .put("presentation_point", arr.get(2)) //付与ポイント
                        listPoint.put(information)
                    }
                    val innerObject = JSONObject()
                        .put("discount_point", point)
                        .put("list", listPoint)
                    list.put(innerObject)
                }
            }
            dest.put("mapping_discount_guidance_point", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Unlike the other converters, the input is a plain array of rows with no key level: [[1, 3, "m"]]
 * becomes [{"start_month": 1, "end_month": 3, "message": "m"}].
 */
fun convertDocomoUsePeriodMessageList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_docomo_use_period_message_list")) {
            val list = JSONArray()
            val jsonArrPeriod = jsonObjCom.getJSONArray("mapping_docomo_use_period_message_list")
            for (i in 0 until jsonArrPeriod.length()) {
                // getJSONArray throws when an element is not an array, and that aborts the whole
                // conversion, not just the row.
                val arr = jsonArrPeriod.getJSONArray(i)
                if (arr.length() < 3) {
                    continue
                }

                val information = JSONObject()
                    .put("start_month", arr.get(0))
                    .put("end_month", arr.get(1))
                    .put("message", arr.get(2)) //表示メッセージ
                list.put(information)
            }
            dest.put("mapping_docomo_use_period_message_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Same pass-through shape as convertCheckSpeedLimitWithSoInfo: each packet code is paired with its
 * array, which is stored as plan_list without inspection.
 */
fun convertGigaplanUpperLimitSetting21d3(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_gigaplan_upper_limit_setting_21d3")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_gigaplan_upper_limit_setting_21d3")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)


                    val information = JSONObject()
                        .put("packet_code", packKey)
                        .put("plan_list", packList)

                    list.put(information)
                }
            }
            dest.put("mapping_gigaplan_upper_limit_setting_21d3", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Same pass-through shape as convertGigaplanUpperLimitSetting21d3, only under its own key.
 */
fun convertGigaplanUpperLimitSettingButton(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_gigaplan_upper_limit_setting_button")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_gigaplan_upper_limit_setting_button")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)
                    val information: JSONObject = JSONObject()
                        .put("packet_code", packKey)
                        .put("plan_list", packList)
                    list.put(information)
                }
            }
            dest.put("mapping_gigaplan_upper_limit_setting_button", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * optJSONArray returns null when the value is not an array. In that case the loop is skipped and
 * an empty array is still written to dest, whereas the other converters write nothing.
 */
fun convertHideFeeSimulationPlanList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_hide_fee_simulation_plan_list")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.optJSONArray("mapping_hide_fee_simulation_plan_list")
            if (jsonArrPack != null) {
                for (i in 0 until jsonArrPack.length()) {
                    val itPack = jsonArrPack.getJSONObject(i).keys()
                    while (itPack.hasNext()) {
                        val packKey = itPack.next() as String
                        val packList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)
                        val information = JSONObject()
                            .put("packet_code", packKey)
                            .put("plan_list", packList) //料金パターンリスト
                        list.put(information)
                    }
                }
            }
            dest.put("mapping_hide_fee_simulation_plan_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Pass-through of packet code and plan list like convertHideFeeSimulationPlanList, but a non-array
 * value makes getJSONArray throw, so dest gets nothing.
 */
fun convertHideShareAreaPlanList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_hide_share_area_plan_list")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_hide_share_area_plan_list")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)
                    val information = JSONObject()
                        .put("packet_code", packKey)
                        .put("plan_list", packList) //料金パターンリスト
                    list.put(information)
                }
            }
            dest.put("mapping_hide_share_area_plan_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Three levels: packet code, then charge plan code, then step rows. For example [{"P1": [{"C1":
 * [[0, 1, 1, "n", 100]]}]}] becomes [{"packet_code": "P1", "list": [{"charge_plan_code": "C1",
 * "list": [{"lower_limit_data": 0, ...}]}]}], with the step fields named as in
 * convertBasicPackStepInfoList.
 */
fun convertNewChargePlanStepInfoList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_new_charge_plan_step_info_list")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_new_charge_plan_step_info_list")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = JSONArray()
                    val chargePlanList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)
                    // A packet whose list starts with an array holds step rows directly, not
                    // charge-plan objects, so it is skipped entirely and adds no entry. An empty
                    // list is not skipped and gives an entry with an empty list.
                    if (chargePlanList.length() != 0 && chargePlanList.get(0) is JSONArray) {
                        continue
                    }
                    for (j in 0 until chargePlanList.length()) {
                        val itChargePlanList = chargePlanList.getJSONObject(j).keys()
                        while (itChargePlanList.hasNext()) {
                            val chargeKey = itChargePlanList.next() as String // 料金パターンコード
                            val infoList = JSONArray()
                            val jsonArrChargePlanList = chargePlanList.getJSONObject(j).getJSONArray(chargeKey) //料金パターン別ステップ情報リスト
                            for (k in 0 until jsonArrChargePlanList.length()) {
                                val arr = jsonArrChargePlanList.getJSONArray(k)
                                // As in the basic pack conversion, rows with fewer than five
                                // values are dropped.
                                if (arr.length() < 5) {
                                    continue
                                }

                                val information = JSONObject()
                                    .put("lower_limit_data", arr.get(0)) // データ下限
                                    .put("upper_limit_data", arr.get(1)) // データ上限
                                    .put("current_step", arr.get(2)) // 現在のステップ
                                    .put("next_step_info", arr.get(3)) // 次ステップ情報
                                    .put("current_step_fee", arr.get(4)) // 現在ステップの料金
                                infoList.put(information)
                            }
                            val chargePlanObj = JSONObject()
                                .put("charge_plan_code", chargeKey) //料金パターンコード
                                .put("list", infoList)
                            packList.put(chargePlanObj)
                        }
                    }
                    val innerObject = JSONObject()
                        .put("packet_code", packKey)
                        .put("list", packList)
                    list.put(innerObject)
                }
            }
            // When every packet was skipped, or the input array is empty, dest gets no key instead
            // of an empty array.
            if (list.length() != 0) {
                dest.put("mapping_new_charge_plan_step_info_list", list)
            }
        }
    } catch (e: JSONException) {
    }
}

/**
 * Flattens code-to-name objects into packet_mobills_code and packet_plan_name pairs, one output
 * entry per key.
 */
fun convertPacketMobillsCode(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_packet_mobills_code")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_packet_mobills_code")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val information = JSONObject()
                        .put("packet_mobills_code", packKey)
                        .put("packet_plan_name", jsonArrPack.getJSONObject(i).get(packKey))
                    list.put(information)
                }
            }
            dest.put("mapping_packet_mobills_code", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Same pass-through of each packet code's array as plan_list as the other speed-limit converters.
 */
fun convertSoonSpeedLimitBy10PerPlanList(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_soon_speed_limit_by_10per_plan_list")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_soon_speed_limit_by_10per_plan_list")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val packList = jsonArrPack.getJSONObject(i).getJSONArray(packKey)

                    val information: JSONObject = JSONObject()
                        .put("packet_code", packKey)
                        .put("plan_list", packList)
                    list.put(information)
                }
            }
            dest.put("mapping_soon_speed_limit_by_10per_plan_list", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Each packet code's value, whatever its JSON type, is copied as slow_down_line_speed.
 */
fun convertSpeedOfLimitOver(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_speed_of_limit_over")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_speed_of_limit_over")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val information = JSONObject()
                        .put("packet_code", packKey)
                        .put("slow_down_line_speed", jsonArrPack.getJSONObject(i).get(packKey))
                    list.put(information)
                }
            }
            dest.put("mapping_speed_of_limit_over", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Flattens stage-number-to-name objects; [{"1": "n"}] becomes [{"stage_code": "1", "stage_name":
 * "n"}].
 */
fun convertStageName(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_stage_name")) {
            val list = JSONArray()
            val jsonArr = jsonObjCom.getJSONArray("mapping_stage_name") //ステージ名
            for (i in 0 until jsonArr.length()) {
                val it = jsonArr.getJSONObject(i).keys()
                while (it.hasNext()) {
                    val key = it.next() as String
                    val information = JSONObject()
                        .put("stage_code", key) // ステージナンバー
                        .put("stage_name", jsonArr.getJSONObject(i).get(key))
                    list.put(information)
                }
            }
            dest.put("mapping_stage_name", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Same flattening as convertStageName, but the value goes under point_magnification.
 */
fun convertStagePointMagnification(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_stage_point_magnification")) {
            val list = JSONArray()
            val jsonArr = jsonObjCom.getJSONArray("mapping_stage_point_magnification") //ステージポイント係数
            for (i in 0 until jsonArr.length()) {
                val it = jsonArr.getJSONObject(i).keys()
                while (it.hasNext()) {
                    val key = it.next() as String
                    val information = JSONObject()
                        .put("stage_code", key)
                        .put("point_magnification", jsonArr.getJSONObject(i).get(key))
                    list.put(information)
                }
            }
            dest.put("mapping_stage_point_magnification", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * Flattens code-to-name objects into voice_option_code and voice_option_name pairs.
 */
fun convertVoiceOptionCode(jsonObjCom: JSONObject, dest: JSONObject) {
    try {
        if (jsonObjCom.has("mapping_voice_option_code")) {
            val list = JSONArray()
            val jsonArrPack = jsonObjCom.getJSONArray("mapping_voice_option_code")
            for (i in 0 until jsonArrPack.length()) {
                val itPack = jsonArrPack.getJSONObject(i).keys()
                while (itPack.hasNext()) {
                    val packKey = itPack.next() as String
                    val information = JSONObject()
                        .put("voice_option_code", packKey) //ボイスオプションコード
                        .put("voice_option_name", jsonArrPack.getJSONObject(i).get(packKey)) //ボイスオプション名称
                    list.put(information)
                }
            }
            dest.put("mapping_voice_option_code", list)
        }
    } catch (e: JSONException) {
    }
}

/**
 * The reader's lenient flag is saved, forced to true while parsing and restored in finally, even when
 * the parse throws. Syntax and number errors become JsonSyntaxException, other I/O errors become JsonIOException, and stack or
 * memory exhaustion becomes JsonParseException with the reader in the message.
 */
fun parseReader(reader: com.google.gson.stream.JsonReader): JsonElement {
    // Saved before the reader is switched to lenient, so the finally block can put back exactly
    // the caller's setting.
    val lenient = reader.isLenient
    var isEmpty = true
    reader.isLenient = true
    try {
        try {
            reader.peek()
            isEmpty = false
            // isEmpty only turns false once peek() returns. An EOFException before that means there
            // was no content at all; one after it means the document was cut off.
            return Streams.parse(reader)
        } catch (e: EOFException) {
            // An empty document reads as a JSON null.
            if (!isEmpty) {
                throw JsonSyntaxException(e)
            }
            return JsonNull.INSTANCE
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    } catch (e: StackOverflowError) {
        throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } catch (e: OutOfMemoryError) {
        throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } finally {
        reader.isLenient = lenient
    }
}

/**
 * Parses a complete string and rejects trailing content. The trailing check is skipped when the
 * result is a JsonNull.
 */
fun parseString(json: String): JsonElement {
    // A fresh JsonReader starts non-lenient. parseReader turns leniency on only while it reads the
    // element and restores it before the trailing peek below.
    val reader = StringReader(json)
    try {
        val jsonReader = com.google.gson.stream.JsonReader(reader)
        val element = parseReader(jsonReader)
        // Anything left after the element is a syntax error.
        if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
            throw JsonSyntaxException("Did not consume the entire document.")
        }
        return element
    } catch (e: MalformedJsonException) {
        throw JsonSyntaxException(e)
    } catch (e: IOException) {
        throw JsonIOException(e)
    } catch (e: NumberFormatException) {
        throw JsonSyntaxException(e)
    }
}

@Throws(IOException::class)
fun RandomAccessFile.findEndOfCentralDirectory(): CentralDirectory {
    // Zip integers are little-endian, while RandomAccessFile.readInt reads big-endian, which is
    // why every read below goes through Integer.reverseBytes.
    val size = this.length()
    val result = CentralDirectory()
    // 22 bytes is the size of an EOCD record with an empty comment, so the last possible start is
    // 22 bytes before the end. A file of 100 bytes starts the search at offset 78.
    var offset = size - 22
    var backwardLimit = 0L
    if (offset < 0) {
        throw ZipException("File too short to be a zip file: " + this.length())
    }
    // The search goes back no further than the longest possible zip comment.
    val stopOffset = size - 0x10000 - 22
    // For files shorter than 65,558 bytes, stopOffset is negative and the search runs back to
    // offset 0. For example, a 100-byte file checks offsets 78 down to 0.
    if (stopOffset >= 0) {
        backwardLimit = stopOffset
    }
    // The signature is byte-swapped once here so that it can be compared directly with the raw
    // big-endian readInt values.
    val kEOCDSignature = Integer.reverseBytes(0x06054b50)
    while (true) {
        // The scan moves back one byte per step and reads four bytes at each offset, so a matching
        // byte pattern inside the comment stops it early.
        this.seek(offset)
        if (this.readInt() == kEOCDSignature) {
            break
        }
        if (--offset < backwardLimit) {
            throw ZipException("End Of Central Directory signature not found")
        }
    }
    // Read the EOCD.
    this.skipBytes(2)
    this.skipBytes(2)
    this.skipBytes(2)
    this.skipBytes(2)
    // Central directory size, in bytes
    result.size = Integer.reverseBytes(this.readInt()).toLong() and 0xffffffffL
    // Central directory offset
    result.offset = Integer.reverseBytes(this.readInt()).toLong() and 0xffffffffL
    return result
}

/**
 * Checks that unique providers are not duplicated and that direct-injection dependencies form no
 * cycle, using a Kahn-style removal of nodes nobody depends on. Every element must be a Component,
 * otherwise the cast throws ClassCastException. On success it returns normally; it throws
 * IllegalArgumentException for a second provider of a non-set interface and DependencyException
 * for a cycle.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ArrayList<T>.checkDependencyCycles() {
    val size = this.size
    // Keys pair an interface with whether it is provided as a set. One ComponentNode is made per
    // component and shared across all the interfaces it provides.
    val nodes = HashMap<Dep, HashSet<ComponentNode>>(size)
    for (element in this) {
        val component = element as Component<*>
        val node = ComponentNode(component)
        for (anInterface in component.providedInterfaces) {
            val isSet = !component.isValue
            val key = Dep(anInterface, isSet)
            if (!nodes.containsKey(key)) {
                nodes[key] = HashSet()
            }
            val set = nodes[key]!!
            // Non-value components (isSet true) may share a key without limit. A second value
            // component for the same interface throws: for example, two value components providing
            // Foo fail on the second one.
            if (set.isNotEmpty() && !isSet) {
                throw IllegalArgumentException("Multiple components provide $anInterface.")
            }
            set.add(node)
        }
    }
    for (set in nodes.values) {
        for (node in set) {
            for (dependency in node.component.dependencies) {
                // Only direct-injection dependencies create edges. A dependency whose key no component
                // provides creates no edge and cannot be part of a cycle.
                if (dependency.isDirectInjection) {
                    val isSet = dependency.isSet
                    // Both the kind of dependency and the key must match, so a set dependency on
                    // Foo does not link to a value provider of Foo.
                    val dependsOn = nodes[Dep(dependency.`interface`, isSet)] ?: continue
                    for (other in dependsOn) {
                        // Each edge is recorded in both directions: other joins node.dependencies and node
                        // joins other.dependents. The sort below empties the dependents sets.
                        node.dependencies.add(other)
                        other.dependents.add(node)
                    }
                }
            }
        }
    }
    // Each node appears once here even when it provides several interfaces, because the same node
    // object sits in each of those sets.
    val nodesDependedOn = HashSet<ComponentNode>()
    for (set in nodes.values) {
        nodesDependedOn.addAll(set)
    }
    val nodesToConnectMembers = HashSet<ComponentNode>()
    // Starting points are the nodes whose dependents set is already empty.
    for (node in nodesDependedOn) {
        if (node.dependents.isEmpty()) {
            nodesToConnectMembers.add(node)
        }
    }
    var numAdded = 0
    // Removing a node takes it out of the dependents of every node in its dependencies. A node whose dependents empty
    // is queued next.
    while (nodesToConnectMembers.isNotEmpty()) {
        // Any queued node may be taken; the order does not matter for the count.
        val node = nodesToConnectMembers.iterator().next()
        nodesToConnectMembers.remove(node)
        numAdded++
        for (dependency in node.dependencies) {
            dependency.dependents.remove(node)
            if (dependency.dependents.isEmpty()) {
                nodesToConnectMembers.add(dependency)
            }
        }
    }
    // A cycle keeps its nodes' dependents non-empty, so numAdded ends below size. For example, A
    // depending on B and B on A leaves both unqueued: numAdded is 0 against a size of 2, and both
    // A and B are listed.
    if (numAdded != this.size) {
        // Only nodes with both dependents and dependencies left are reported, which excludes nodes
        // that merely depend on a cycle without being depended on by one.
        val cycleNodes = ArrayList<Any>()
        for (node in nodesDependedOn) {
            if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
                cycleNodes += node.component
            }
        }
        throw DependencyException("Dependency cycle detected: " + cycleNodes.toTypedArray().contentToString())
    }
}

/**
 * Adds to visitedTypeConstructors the descriptors reached through type arguments. When a
 * descriptor is an TypeParameterDescriptor whose constructor equals continueAtType's, its upper bounds are followed instead
 * of being added.
 */
fun collectUpperBoundTypes(
    type: KotlinType,
    continueAtType: SimpleType,
    visitedTypeConstructors: LinkedHashSet<ClassifierDescriptor>,
    lookupOnlyParameters: Set<TypeParameterDescriptor>?
) {
    val typeDescriptor: ClassifierDescriptor? = type.constructor.declarationDescriptor
    // Only type parameter descriptors are ever added to the set; class types are descended into
    // through their arguments and are not added themselves. For Map<K, List<T>>, K is added, then
    // List<T> is entered and T is added, giving {K, T}.
    if (typeDescriptor is TypeParameterDescriptor) {
        if (type.constructor != continueAtType.constructor) {
            visitedTypeConstructors.add(typeDescriptor)
        } else {
            for (nextUpperBound in typeDescriptor.upperBounds) {
                collectUpperBoundTypes(nextUpperBound, continueAtType, visitedTypeConstructors, lookupOnlyParameters)
            }
        }
    } else {
        // Arguments are matched to declared parameters by position. When the constructor has no
        // parameter list, or an index runs past it, parameterDescriptor is null and the argument
        // counts as relevant.
        val classDescriptor = type.constructor.declarationDescriptor as? ClassifierDescriptorWithTypeParameters
        val declaredTypeParameters = classDescriptor?.declaredTypeParameters
        var index = 0
        for (projection in type.arguments) {
            val i = index++
            val parameterDescriptor = declaredTypeParameters?.getOrNull(i)
            // When lookupOnlyParameters is given, arguments whose declared parameter is in that
            // set are skipped. A null set lets every argument through.
            val doesTypeParameterRelevant = lookupOnlyParameters == null || parameterDescriptor == null || !lookupOnlyParameters.contains(parameterDescriptor)
            if (doesTypeParameterRelevant &&
                !projection.isStarProjection &&
                !visitedTypeConstructors.contains(projection.type.constructor.declarationDescriptor) &&
                projection.type.constructor != continueAtType.constructor
            ) {
                collectUpperBoundTypes(projection.type, continueAtType, visitedTypeConstructors, lookupOnlyParameters)
            }
        }
    }
}

/**
 * Returns true when this type's constructor, or that of any argument at any depth, equals
 * relevantForType. For List<Set<T>> with T's constructor, the check reaches Set<T> and then T and
 * returns true.
 */
fun KotlinType.containsTypeParameterRecursive(
    relevantForType: TypeConstructor,
    checkedStack: Set<TypeParameterDescriptor>?
): Boolean {
    if (constructor == relevantForType) {
        return true
    }
    val typeParameters = (constructor.declarationDescriptor as? ClassifierDescriptorWithTypeParameters)?.declaredTypeParameters
    return arguments.withIndex().any { (index, argument) ->
        val typeParameter = typeParameters?.getOrNull(index)
        // Star projections are never searched, and neither are arguments whose declared parameter
        // is already in checkedStack. Both count as not containing the parameter.
        if (typeParameter != null && checkedStack != null && typeParameter in checkedStack || argument.isStarProjection) {
            false
        } else {
            argument.type.containsTypeParameterRecursive(relevantForType, checkedStack)
        }
    }
}

/**
 * Delegates to the default type checker's equalTypes, which compares structurally rather than by
 * reference.
 */
fun areEqualTypes(a: KotlinType, b: KotlinType): Boolean = KotlinTypeChecker.DEFAULT.equalTypes(a, b)

/**
 * Counts calls per calendar month, keyed by "yyyyMM" in the default time zone. It does nothing
 * when prefs is null or the review was already shown at version reviewOneMonth or later
 * (dispStoreReviewVersion).
 */
fun updateReviewCount(reviewOneMonth:Int, prefs: AppPreferences?) {
    // A dispStoreReviewVersion at or above reviewOneMonth turns both this counter and
    // isStoreReviewLimitReached off, so neither changes or reports anything.
    if (prefs != null && prefs.dispStoreReviewVersion < reviewOneMonth) {
        val storeReviewYmd = prefs.storeReviewCountMonth
        var storeReviewCount = prefs.successManualUpdateNum
        val sdf = SimpleDateFormat("yyyyMM")
        val currentYmd = sdf.format(
            Calendar.getInstance().time
        )
        // A new month, or an empty or missing stored month, resets the counter. With stored count
        // 4 from an earlier month, the result is 1; within the same month, 4 becomes 5.
        if (!TextUtils.equals(storeReviewYmd,currentYmd)) {
            prefs.storeReviewCountMonth = currentYmd
            // Each changed value is written through its own editor and apply(). When prefs.prefs
            // is null, only the in-memory AppPreferences fields change.
            val editor = prefs.prefs?.edit()
            editor?.putString("storeReviewCountMonth", prefs.storeReviewCountMonth)
            editor?.apply()
            storeReviewCount = 0 // 0リセット
        }
        prefs.successManualUpdateNum = ++storeReviewCount
        val editor = prefs.prefs?.edit()
        editor?.putInt("successManualUpdateNum", prefs.successManualUpdateNum)
        editor?.apply()
    }
}

/**
 * Returns true only when the stored month is the current month and at least 6 calls have been
 * counted in it. A count left over from an earlier month gives false, even if it is 6 or more.
 */
fun isStoreReviewLimitReached(reviewOneMonth:Int, prefs: AppPreferences?): Boolean {
    if (prefs != null && prefs.dispStoreReviewVersion < reviewOneMonth && !TextUtils.isEmpty(prefs.storeReviewCountMonth)) {
        val sdf = SimpleDateFormat("yyyyMM")
        val currentYmd = sdf.format(Calendar.getInstance().time)
        // Six calls to updateReviewCount within one month reach the threshold; the fifth call
        // still gives false.
        if (TextUtils.equals(prefs.storeReviewCountMonth, currentYmd) && prefs.successManualUpdateNum >= 6) {
            return true
        }
    }
    return false
}

/**
 * Strips prefix plus the following dot from fqName. For example, "a.b.c" with prefix "a.b" gives
 * "c", a name equal to the prefix gives FqName.ROOT, and "a.bc.d" with prefix "a.b" is returned
 * unchanged, because the character after the prefix is not a dot.
 */
fun removePackagePrefix(fqName: FqName, prefix: FqName): FqName {
    if (!fqName.equals(prefix) && !prefix.isRoot &&
        (!fqName.asString().startsWith(prefix.asString()) || fqName.asString()[prefix.asString().length] != '.')
    ) {
        return fqName
    }

    // A root prefix never triggers the early return above and reaches this else branch, so the
    // name is returned unchanged.
    return when {
        !prefix.isRoot -> {
            if (fqName == prefix) {
                FqName.ROOT
            } else {
                FqName(fqName.asString().substring(prefix.asString().length + 1))
            }
        }

        else -> fqName
    }
}

/**
 * True when an upper bound mentions the parameter itself, as in T : Comparable<T>. When
 * currentClass is given, that bound's own constructor must also equal currentClass, so T :
 * Comparable<T> with currentClass set to Comparable's constructor qualifies.
 */
fun hasRecursiveUpperBound(
    parameter: TypeParameterDescriptor,
    currentClass: TypeConstructor? = null,
    traceStack: Set<TypeParameterDescriptor>? = null
): Boolean {
    val upperBounds = parameter.upperBounds
    return !upperBounds.isEmpty() && upperBounds.any { upperBound ->
        upperBound.containsTypeParameterRecursive(parameter.defaultType.constructor, traceStack) &&
            (currentClass == null || upperBound.constructor == currentClass)
    }
}

/**
 * Prefers the first bound that is a class other than an interface or annotation class, otherwise
 * the first bound. For T : Runnable, Number this returns Number; for T : Runnable, Comparable<T>
 * it returns Runnable.
 */
fun selectUpperBound(parameter: TypeParameterDescriptor): KotlinType {
    if (parameter.upperBounds.isEmpty()) {
        return parameter.upperBounds.first()
    }

    var firstNonAbstractUpperBound: KotlinType? = null

    for (upperBound in parameter.upperBounds) {

        // Bounds given by a type parameter are not ClassDescriptors, so classDescriptor becomes
        // null and they are passed over like interfaces.
        val descriptor = upperBound.constructor.declarationDescriptor

        val classDescriptor = when (descriptor) {
            is ClassDescriptor -> descriptor
            else -> null
        }

        // Interface and annotation-class bounds are passed over.
        if (classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS) {
            firstNonAbstractUpperBound = upperBound
            break
        }
    }

    return firstNonAbstractUpperBound ?: parameter.upperBounds.first()
}

/**
 * Checks at most 16 code points taken from the first 64 bytes (size capped at 64). A control
 * character that is not whitespace fails the check. Running out of data first passes it, so a
 * short all-text body gives true.
 */
fun Buffer.isPrintableUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = if (size < 64) size else 64
        // copyTo reads from this buffer without consuming it, so a caller can still read the full
        // body afterwards.
        copyTo(prefix, 0, byteCount)
        (0 until 16).forEach {
            if (prefix.exhausted()) {
                return true
            }
            val codePoint = prefix.readUtf8CodePoint()
            // Whitespace controls such as newline and tab pass, so "a\nb" is printable, while a
            // byte like 0x01 makes the check fail.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}

/**
 * For an indexed substitution, each argument is paired with the parameter at the same position and
 * passed through substituteTypeArgument. Pairs run only to the shorter list: three parameters with
 * two arguments give two new arguments. Any other substitution kind is wrapped with
 * wrapWithCapturingSubstitution instead.
 */
fun substituteTypeArguments(
    substitution: TypeSubstitution
): TypeSubstitution {
    return when (substitution) {
        is IndexedParametersSubstitution -> {
            val arguments = substitution.arguments
            val parameters = substitution.parameters

            val minSize = minOf(arguments.size, parameters.size)

            val newArguments = (0 until minSize).map {
                val argument = arguments[it]
                val parameter = parameters[it]

                Pair(argument, parameter)
            }.map { (argument, parameter) ->
                substituteTypeArgument(argument, parameter)
            }.toTypedArray()

            IndexedParametersSubstitution(parameters, newArguments, true)
        }

        else -> CapturedTypeConstructorKt.wrapWithCapturingSubstitution(substitution, true)
    }
}

/**
 * Decides how one projection is resolved against its parameter's declared variance, and is called
 * per position by substituteTypeArguments.
 */
fun substituteTypeArgument(
    argument: TypeProjection,
    upperBound: TypeParameterDescriptor?
): TypeProjection {
    // An invariant argument, or one with no bound, is returned as it is.
    if (upperBound == null || argument.projectionKind == Variance.INVARIANT) {
        return argument
    }
    // A projection that repeats the parameter's own declared variance is redundant and is turned
    // into a plain projection. For example, out String on an out parameter becomes String.
    if (upperBound.variance == argument.projectionKind) {
        return if (argument.isStarProjection) {
            // A star projection gets its type through a LazyWrappedType, which reads argument.type
            // only when the wrapped type is first used.
            TypeProjectionImpl(Variance.INVARIANT, LazyWrappedType(LockBasedStorageManager.NO_LOCKS) { argument.type })
        } else {
            TypeProjectionImpl(argument.type)
        }
    }
    // Conflicting variances, such as out String on an invariant parameter, are replaced by a
    // captured type, wrapped in an invariant projection.
    return TypeProjectionImpl(Variance.INVARIANT, CapturedTypeConstructorKt.createCapturedType(argument))
}

/**
 * When both annotation sets are empty the same type object is returned. Otherwise the unwrapped
 * type gets its attributes rebuilt by replaceAnnotations with additional.
 */
fun withAdditionalAnnotations(type: KotlinType, additional: Annotations): KotlinType {
    if (type.annotations.isEmpty() && additional.isEmpty()) {
        return type
    }

    // unwrap() strips any wrapper first, so the result is always an UnwrappedType even when the
    // input was a wrapper.
    return type.unwrap().replaceAttributes(TypeAttributesKt.replaceAnnotations(type.attributes, additional))
}

/**
 * Only types whose constructor has parameters and a declaration descriptor are rewritten. For FlexibleType, both bounds are
 * handled separately. Any other unwrapped kind throws.
 */
fun replaceArgumentsWithStarProjections(type: KotlinType): UnwrappedType {
    // List<String> becomes List<*>, and a flexible type such as (List<String>..List<String>?)
    // becomes (List<*>..List<*>?). Types without parameters keep their arguments.
    val unwrapped = type.unwrap()
    val replaced: UnwrappedType = when (unwrapped) {
        is FlexibleType -> {
            var lowerBound = unwrapped.lowerBound
            if (lowerBound.constructor.parameters.isNotEmpty() && lowerBound.constructor.declarationDescriptor != null) {
                lowerBound = TypeSubstitutionKt.replace(lowerBound, lowerBound.constructor.parameters.map { StarProjectionImpl(it) }, lowerBound.attributes)
            }
            var upperBound = unwrapped.upperBound
            if (upperBound.constructor.parameters.isNotEmpty() && upperBound.constructor.declarationDescriptor != null) {
                upperBound = TypeSubstitutionKt.replace(upperBound, upperBound.constructor.parameters.map { StarProjectionImpl(it) }, upperBound.attributes)
            }
            KotlinTypeFactory.flexibleType(lowerBound, upperBound)
        }

        is SimpleType -> {
            var simpleType: SimpleType = unwrapped
            if (simpleType.constructor.parameters.isNotEmpty() && simpleType.constructor.declarationDescriptor != null) {
                simpleType = TypeSubstitutionKt.replace(unwrapped, simpleType.constructor.parameters.map { StarProjectionImpl(it) }, unwrapped.attributes)
            }
            simpleType
        }

        else -> throw NoWhenBranchMatchedException()
    }
    // Enhancement information on the unwrapped input is carried over to the rewritten type.
    return TypeWithEnhancementKt.inheritEnhancement(replaced, unwrapped)
}

/**
 * Builds a substitution that maps each type parameter of description to the default type of the
 * parameter at the same index in baseDescriptor. zip stops at the shorter list, so extra
 * parameters on either side are not mapped.
 */
fun substituteCopyOfTypeParameters(
    description: ClassDescriptor,
    baseDescriptor: ClassDescriptor
): TypeConstructorSubstitution {
    val size1 = description.declaredTypeParameters.size
    val size2 = baseDescriptor.declaredTypeParameters.size
    val baseDeclaredTypeParameters = description.declaredTypeParameters.map { it.typeConstructor }
    val types = baseDescriptor.declaredTypeParameters.map { typeParameter ->
            typeParameter.defaultType.asCovariantProjection()
        }

    // Keys are type constructors, so createByConstructorsMap substitutes by constructor identity.
    val pointers = (baseDeclaredTypeParameters zip types).toMap()

    return TypeConstructorSubstitution.createByConstructorsMap(pointers)
}

val KotlinType.builtIns: KotlinBuiltIns get() = constructor.builtIns

fun KotlinType.asCovariantProjection(): TypeProjectionImpl = TypeProjectionImpl(Variance.INVARIANT, this)

/**
 * When the parameter's variance equals the requested kind, INVARIANT is used instead. For example, IN
 * with variance IN gives INVARIANT, and IN with variance OUT stays IN. A null descriptor keeps the requested kind.
 */
fun createTypeProjection(
    type: KotlinType,
    projectionKind: Variance,
    typeParameterDescriptor: TypeParameterDescriptor?
): TypeProjectionImpl = TypeProjectionImpl(
    when (typeParameterDescriptor?.variance) {
        projectionKind -> Variance.INVARIANT
        else -> projectionKind
    },
    type
)

@JvmField
var ninshoInfoHandler: KotekiKojinNinshoInfoHandler? = null

/**
 * Creates the handler on the first call and returns the same instance afterwards. A null from
 * newInstance leaves the field null, so the next call tries again.
 */
fun getInstance(): KotekiKojinNinshoInfoHandler? {
    if (ninshoInfoHandler == null) {
        ninshoInfoHandler = KotekiKojinNinshoInfoHandler.newInstance()
    }
    return ninshoInfoHandler
}


/**
 * Cache for the reflective Field of Location's mask; getFieldsMaskField fills it on first use.
 */
@JvmField
var fieldsMaskField: Field? = null

/**
 * Cached static mask values read by the getters below; null means the lookup has not run yet.
 */
@JvmField
var hasBearingAccuracyMask: Int? = null

@JvmField
var hasSpeedAccuracyMask: Int? = null

@JvmField
var hasVerticalAccuracyMask: Int? = null

fun getFieldsMaskField(): Field {
    // Looked up once through reflection and then cached.
    if (fieldsMaskField == null) {
        // getDeclaredField throws NoSuchFieldException when Location has no field of this name,
        // and nothing is cached then.
        fieldsMaskField = Location::class.java.getDeclaredField("mFieldsMask")
        fieldsMaskField!!.isAccessible = true
    }
    return fieldsMaskField!!
}

/**
 * Reads the static HAS_BEARING_ACCURACY_MASK of Location once and reuses it.
 */
fun getHasBearingAccuracyMask(): Int {
    // also is attached to the run block, not to the whole elvis expression, so the cache is
    // written only when the reflective lookup actually runs.
    return hasBearingAccuracyMask ?: run {
        val field = Location::class.java.getDeclaredField("HAS_BEARING_ACCURACY_MASK")
        field.isAccessible = true
        field.getInt(null)
    }.also {
        hasBearingAccuracyMask = it
    }

}

/**
 * Same cache-on-first-lookup pattern as getHasBearingAccuracyMask, for HAS_SPEED_ACCURACY_MASK.
 */
fun getHasSpeedAccuracyMask(): Int {
    return hasSpeedAccuracyMask ?: run {
        val field = Location::class.java.getDeclaredField("HAS_SPEED_ACCURACY_MASK")
        field.isAccessible = true
        field.getInt(null)
    }.also {
        hasSpeedAccuracyMask = it
    }

}

/**
 * Same cache-on-first-lookup pattern, for HAS_VERTICAL_ACCURACY_MASK. getInt(null) works because
 * the field is read as static.
 */
fun getHasVerticalAccuracyMask(): Int {
    return hasVerticalAccuracyMask ?: run {
        val field = Location::class.java.getDeclaredField("HAS_VERTICAL_ACCURACY_MASK")
        field.isAccessible = true
        field.getInt(null)
    }.also {
        hasVerticalAccuracyMask = it
    }
}

/**
 * Never returns: the index picks a parameter name and a method name, and an
 * IllegalArgumentException is always thrown.
 */
fun reportNull(index: Int) {
    val args = arrayOfNulls<Any>(3)
    // For example, index 5 gives "subtype" of assertSubtype, index 9 gives "typeProjection" of
    // capture, and index 0 gives "a" of assertEqualTypes.
    when (index) {
        1, 4 -> args[0] = "b"
        2, 7 -> args[0] = "typeCheckingProcedure"
        5, 10 -> args[0] = "subtype"
        6, 11 -> args[0] = "supertype"
        8 -> args[0] = "type"
        9 -> args[0] = "typeProjection"
        else -> args[0] = "a"
    }
    args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
    when (index) {
        3, 4 -> args[2] = "assertEqualTypeConstructors"
        5, 6, 7 -> args[2] = "assertSubtype"
        8, 9 -> args[2] = "capture"
        10, 11 -> args[2] = "noCorrespondingSupertype"
        else -> args[2] = "assertEqualTypes"
    }
    throw IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args))
}

/**
 * Fills each "%s" in turn with the matching argument. lenientFormat("x=%s", 1, 2) gives "x=1 [2]",
 * and lenientFormat("%s and %s", 1) gives "1 and %s", leaving the unmatched placeholder as it is.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val value = values[index]
        values[index] = if (value == null) {
            "null"
        } else {
            try {
                value.toString()
            } catch (e: Exception) {
                // A failing toString is logged at WARNING and replaced by the class name, "@", the
                // identity hash in hex and the exception class, so formatting itself never throws
                // for a bad argument.
                val objectToString = value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // The capacity is only a guess of 16 characters per argument; StringBuilder grows past it when
    // needed.
    val builder = StringBuilder(template.length + 16 * values.size)
    var templateStart = 0
    var i = 0
    // The loop ends either when the arguments run out or when no placeholder is left. Only "%s" is
    // recognised; other % sequences are copied literally.
    while (i < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    // Arguments without a placeholder are listed in brackets.
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i++])
        while (i < values.size) {
            builder.append(", ")
            builder.append(values[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * Appends one element as joinToString-style helpers do: the transform wins whenever it is given,
 * even for null.
 */
@Throws(IOException::class)
fun Appendable.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // Java's Appendable appends the text "null" for a null CharSequence, so null elements come
        // out as "null".
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

/**
 * Must run inside this producer's coroutine, and suspends until the callback registered through invokeOnClose
 * fires.
 */
suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // Throws IllegalStateException when the caller's Job is not this producer, such as from a
    // child coroutine.
    check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // Suspends until the channel is closed.
        suspendCancellableCoroutine<Unit> { continuation ->
            invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        // block runs on normal close and also when the waiting coroutine is cancelled, since it
        // sits in finally.
        block()
    }
}

/**
 * The message comes first; a false condition throws IllegalArgumentException with it, and a null
 * message is allowed.
 */
fun checkArgument(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Zero passes; any negative value throws IllegalArgumentException with no message.
 */
fun checkNonNegative(value: Int) {
    if (value < 0) {
        throw IllegalArgumentException()
    }
}

/**
 * Throws NullPointerException carrying message when value is null, and otherwise returns nothing.
 */
fun requireNonNull(message: String?, value: Any?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}
