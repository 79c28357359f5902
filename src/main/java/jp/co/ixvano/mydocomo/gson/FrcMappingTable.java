/*
 * Holds a table of lookup lists parsed from JSON, mostly lists of code strings and small
 * code-to-value records, and carries it between Android components as a Parcelable. fromJson
 * builds an instance with Gson from a JSON string whose keys match the @SerializedName
 * annotations, and toJsonString turns it back into JSON with the same keys. The Parcel constructor
 * and writeToParcel move every field in one fixed order, and each nested record type repeats that
 * pattern for its own fields. resetNotificationPermissionTerm loads the current table through
 * MappingTableUtils, blanks one string field, and stores the re-serialized JSON in the app
 * settings and SharedPreferences.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.google.gson.annotations.SerializedName;

import app.prefs.AppPreferences;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;

/**
 * The type Mapping table.
 */
public class FrcMappingTable implements Parcelable {
    @SerializedName("mapping_stage_name")
    private List<MappingStageName> mMappingStageNameList;

    @SerializedName("mapping_charge_plan")
    private List<MappingChargePlan> mMappingChargePlanList;

    /**
     * A plain list of code strings: Gson fills it from a JSON array of strings, and the Parcel
     * side moves it with writeStringList and createStringArrayList.
     */
    @SerializedName("mapping_new_charge_plan_list")
    private List<String> mMappingNewChargePlanList;

    /**
     * Bound to its own key and separate from the list above; the two are read, stored and parceled
     * independently, and nothing in this class merges them.
     */
    @SerializedName("mapping_new_charge_plan_list_20190601")
    private List<String> mMappingNewChargePlanList20190601;

    @SerializedName("mapping_packet_mobills_code")
    private List<MappingPacketMobillsCode> mMappingPacketMobillsCodeList;

    @SerializedName("mapping_carryovertotalnamediv_list")
    private List<MappingCarryovertotalnamediv> mMappingCarryovertotalnamedivList;

    @SerializedName("mapping_share_pack_list")
    private List<String> mMappingSharePackList;

    @SerializedName("mapping_data_pack_list")
    private List<String> mMappingDataPackList;

    @SerializedName("mapping_voice_option_code")
    private List<MappingVoiceOptionCode> mMappingVoiceOptionCodeList;

    @SerializedName("mapping_share_pack_group_code_list")
    private List<String> mMappingSharePackGroupCodeList;

    @SerializedName("mapping_hide_packet_graph_plan_list")
    private List<String> mMappingHidePacketGraphPlanList;

    @SerializedName("mapping_hide_speed_mode_plan_list")
    private List<String> mMappingHideSpeedModePlanList;

    @SerializedName("mapping_charge_plan_gigaho_group_code_list")
    private List<String> mMappingChargePlanGigahoGroupCodeList;

    @SerializedName("mapping_hide_speed_limit_oshirase_plan_list")
    private List<String> mMappingHideSpeedLimitOshirasePlanList;

    @SerializedName("mapping_unlimited_5g_gigaho_group_code_list")
    private List<String> mMappingUnlimited5gGigahoGroupCodeList;

    @SerializedName("mapping_new_charge_plan_gigalight_group_code_list")
    private List<String> mMappingNewChargePlanGigalightGroupCodeList;

    @SerializedName("mapping_ultra_share_group_code_list")
    private List<String> mMappingUltraShareGroupCodeList;

    @SerializedName("mapping_basic_share_group_code_list")
    private List<String> mMappingBasicShareGroupCodeList;

    @SerializedName("mapping_ultra_ll_group_code_list")
    private List<String> mMappingUltraLLGroupCodeList;

    @SerializedName("mapping_basic_pack_group_code_list")
    private List<String> mMappingBasicPackGroupCodeList;

    /**
     * Records that pair a packet code with a slow-down speed kept as text; no conversion to a
     * number happens in this class.
     */
    @SerializedName("mapping_speed_of_limit_over")
    private List<MappingSpeedOfLimitOver> mMappingSpeedOfLimitOverList;

    @SerializedName("mapping_docomo_use_period_message_list")
    private List<MappingDocomoUsePeriodMessageList> mMappingDocomoUsePeriodMessageList;

    /**
     * Despite the similar name, this list holds StepListInfo records directly, while the
     * new-charge-plan list below wraps lists of StepListInfo inside
     * MappingNewChargePlanStepInfoList, one level deeper.
     */
    @SerializedName("mapping_basic_pack_step_info_list")
    private List<StepListInfo> mMappingBasicPackStepInfoList;

    @SerializedName("mapping_new_charge_plan_step_info_list")
    private List<MappingNewChargePlanStepInfoList> mMappingNewChargePlanStepInfoList;

    @SerializedName("mapping_discount_guidance_point")
    private List<MappingDiscountGuidancePoint> mMappingDiscountGuidancePointList;

    @SerializedName("mapping_no_support_charge_plan_list")
    private List<String> mMappingNoSupportChargePlanList;

    @SerializedName("mapping_5g_gigaho_premiere_plan_list")
    private List<String> mMapping5gGigahoPremierePlanList;

    @SerializedName("mapping_soon_speed_limit_by_10per_plan_list")
    private List<MappingSoonSpeedLimitBy10perPlanList> mMappingSoonSpeedLimitBy10perPlanList;

    @SerializedName("mapping_home_router_ienaka_plan_list")
    private List<String> mMappingHomeRouterIenakaPlanList;

    /**
     * Records of a packet code with its plan-code list; see MappingHideFeeSimulationPlanList.
     */
    @SerializedName("mapping_hide_fee_simulation_plan_list")
    private List<MappingHideFeeSimulationPlanList> mMappingHideFeeSimulationPlanList;

    /**
     * Three fields share the MappingGigaplanUpperLimitSettingButton type: this one and the fields
     * under the 21d3 and hide-share-area keys. Each is a packet code plus a plan-code list, so a
     * change to that class changes the JSON and Parcel shape of all three.
     */
    @SerializedName("mapping_gigaplan_upper_limit_setting_button")
    private List<MappingGigaplanUpperLimitSettingButton> mMappingGigaplanUpperLimitSettingButton;

    @SerializedName("mapping_check_speed_limit_with_soinfo")
    private List<MappingCheckSpeedLimitWithSoinfo> mMappingCheckSpeedLimitWithSoinfo;

    @SerializedName("mapping_charge_plan_name_list")
    private List<MappingChargePlanNameList> mMappingChargePlanNameList;

    @SerializedName("mapping_gigaplan_upper_limit_setting_21d3")
    private List<MappingGigaplanUpperLimitSettingButton> mMappingGigaplanUpperLimitSetting21d3;

    @SerializedName("mapping_hide_share_area_plan_list")
    private List<MappingGigaplanUpperLimitSettingButton> mMappingHideShareAreaPlanList;

    @SerializedName("mapping_ahamo_plan_list")
    private List<String> mMappingAhamoPlanList;

    /**
     * Each record pairs a stage code with a magnification kept as a string; nothing in this class
     * joins it to mMappingStageNameList by stage code.
     */
    @SerializedName("mapping_stage_point_magnification")
    private List<MappingStagePointMagnification> mMappingStagePointMagnification;

    /** Two messages per stage: the stage's month-range message, then its point-range message. */
    @SerializedName("mapping_stage_message")
    private List<String> mMappingStageMessageList;

    @SerializedName("mapping_hide_sound_option_plan_list")
    private List<String> mMappingHideSoundOptionPlanList;

    /**
     * This is a boxed Boolean rather than a list or string, and it is the only field parceled as
     * an int. A null value is parceled the same as false.
     */
    @SerializedName("mapping_account_switch_list_settings_button_disp_flg")
    private Boolean mMappingAccountSwitchListSettingsButtonDispFlg;

    @SerializedName("mapping_request_fenvenix_domain_list")
    private List<String> mMappingRequestFenvenixDomainList;

    /**
     * One of two plain String fields on the table; both move with readString and writeString,
     * which keep a null as null.
     */
    @SerializedName("mapping_top_webview_disp_url")
    private String mMappingTopWebviewDispUrl;

    /**
     * The only field with a setter; resetNotificationPermissionTerm uses it before re-serializing
     * the table.
     */
    @SerializedName("mapping_notification_permission_term")
    private String mMappingNotificationPermissionTerm;

    /**
     * Rebuilds a table from a Parcel written by writeToParcel. Each read must match the write at
     * the same position in both type and order, because a Parcel carries no field names; swapping
     * two lines here without swapping them there shifts every later value. A null list written as
     * -1 comes back as null, and an empty list comes back empty.
     */
    public FrcMappingTable(Parcel in) {
        mMappingStageNameList = in.createTypedArrayList(MappingStageName.CREATOR);
        mMappingChargePlanList = in.createTypedArrayList(MappingChargePlan.CREATOR);
        mMappingNewChargePlanList = in.createStringArrayList();
        mMappingNewChargePlanList20190601 = in.createStringArrayList();
        mMappingPacketMobillsCodeList = in.createTypedArrayList(MappingPacketMobillsCode.CREATOR);
        mMappingCarryovertotalnamedivList = in.createTypedArrayList(MappingCarryovertotalnamediv.CREATOR);
        mMappingSharePackList = in.createStringArrayList();
        mMappingDataPackList = in.createStringArrayList();
        mMappingVoiceOptionCodeList = in.createTypedArrayList(MappingVoiceOptionCode.CREATOR);
        mMappingSharePackGroupCodeList = in.createStringArrayList();
        mMappingHidePacketGraphPlanList = in.createStringArrayList();
        mMappingHideSpeedModePlanList = in.createStringArrayList();
        mMappingChargePlanGigahoGroupCodeList = in.createStringArrayList();
        mMappingHideSpeedLimitOshirasePlanList = in.createStringArrayList();
        mMappingUnlimited5gGigahoGroupCodeList = in.createStringArrayList();
        mMappingNewChargePlanGigalightGroupCodeList = in.createStringArrayList();
        mMappingUltraShareGroupCodeList = in.createStringArrayList();
        mMappingBasicShareGroupCodeList = in.createStringArrayList();
        mMappingUltraLLGroupCodeList = in.createStringArrayList();
        mMappingBasicPackGroupCodeList = in.createStringArrayList();
        mMappingSpeedOfLimitOverList = in.createTypedArrayList(MappingSpeedOfLimitOver.CREATOR);
        mMappingDocomoUsePeriodMessageList = in.createTypedArrayList(MappingDocomoUsePeriodMessageList.CREATOR);
        mMappingBasicPackStepInfoList = in.createTypedArrayList(StepListInfo.CREATOR);
        mMappingNewChargePlanStepInfoList = in.createTypedArrayList(MappingNewChargePlanStepInfoList.CREATOR);
        mMappingDiscountGuidancePointList = in.createTypedArrayList(MappingDiscountGuidancePoint.CREATOR);
        mMappingNoSupportChargePlanList = in.createStringArrayList();
        mMapping5gGigahoPremierePlanList = in.createStringArrayList();
        mMappingSoonSpeedLimitBy10perPlanList = in.createTypedArrayList(MappingSoonSpeedLimitBy10perPlanList.CREATOR);
        mMappingHomeRouterIenakaPlanList = in.createStringArrayList();
        mMappingHideFeeSimulationPlanList = in.createTypedArrayList(MappingHideFeeSimulationPlanList.CREATOR);
        // This field and the two read near the end with the same CREATOR share one record type;
        // the three reads must stay in the same order as their three writes.
        mMappingGigaplanUpperLimitSettingButton =
                in.createTypedArrayList(MappingGigaplanUpperLimitSettingButton.CREATOR);
        mMappingCheckSpeedLimitWithSoinfo = in.createTypedArrayList(MappingCheckSpeedLimitWithSoinfo.CREATOR);
        mMappingChargePlanNameList = in.createTypedArrayList(MappingChargePlanNameList.CREATOR);
        mMappingGigaplanUpperLimitSetting21d3 =
                in.createTypedArrayList(MappingGigaplanUpperLimitSettingButton.CREATOR);
        mMappingHideShareAreaPlanList = in.createTypedArrayList(MappingGigaplanUpperLimitSettingButton.CREATOR);
        mMappingAhamoPlanList = in.createStringArrayList();
        mMappingStagePointMagnification = in.createTypedArrayList(MappingStagePointMagnification.CREATOR);
        mMappingStageMessageList = in.createStringArrayList();
        mMappingHideSoundOptionPlanList = in.createStringArrayList();
        // Only the value 1 gives true. Example: JSON without this key leaves the field null,
        // writeToParcel writes 0, and this read yields false, so the rebuilt table no longer shows
        // that the key was absent.
        mMappingAccountSwitchListSettingsButtonDispFlg = in.readInt() == 1;
        mMappingRequestFenvenixDomainList = in.createStringArrayList();
        // readString returns null where writeString was given null, so both string fields keep
        // their null state across a Parcel, unlike the flag above.
        mMappingTopWebviewDispUrl = in.readString();
        mMappingNotificationPermissionTerm = in.readString();
    }

    public String toJsonString() {
        Gson jsonConverter = new Gson();
        return jsonConverter.toJson(this);
    }

    /**
     * Parses a mapping table from json.
     *
     * @param json the json
     * @return the table, or null if the json is empty or invalid
     */
    public static FrcMappingTable fromJson(final String json) {
        // TextUtils.isEmpty is true for both null and the zero-length string, so either input
        // returns null before any Gson object is built; whitespace-only input passes this check
        // and goes on to Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        FrcMappingTable table;
        // A GsonBuilder with no options set produces the same default settings as the new Gson()
        // in toJsonString, so JSON written by one is read back by the other with the same key
        // mapping.
        final GsonBuilder gsonHolder =new GsonBuilder();
        Gson jsonConverter =gsonHolder.create();
        // Only JsonSyntaxException thrown from this call is turned into a null result; any other exception reaches
        // the caller. Callers must handle a null table from both the empty-input path and this
        // one.
        try {
            // Gson builds the table and every nested record without calling their Parcel
            // constructors, then assigns only the keys present. Example:
            // {"mapping_share_pack_list":["A"]} gives a table whose getMappingSharePackList() is
            // ["A"] and whose other getters return null. JSON keys with no matching
            // @SerializedName are ignored.
            table = jsonConverter.fromJson(json, FrcMappingTable.class);
        } catch (JsonSyntaxException e) {
          table = null;
        }
        // At this point the table is either the parsed result or null after a JsonSyntaxException;
        // the empty-input case returned earlier.
        return table;
    }

    /**
     * Gets mapping stage name list.
     *
     * @return the mapping stage name list
     */
    public List<MappingStageName> getMappingStageNameList() {
        // Like every getter here, returns the stored list itself rather than a copy, so changes
        // made through it change this table and anything later serialized or parceled from it; it
        // is null when the JSON lacked the key.
        return mMappingStageNameList;
    }

    /**
     * Gets mapping charge plan list.
     *
     * @return the mapping charge plan list
     */
    public List<MappingChargePlan> getMappingChargePlanList() {
        return mMappingChargePlanList;
    }

    /**
     * Gets mapping new charge plan list.
     *
     * @return the mapping new charge plan list
     */
    public List<String> getMappingNewChargePlanList() {
        return mMappingNewChargePlanList;
    }

    /**
     * Gets mapping new charge plan list 20190601.
     *
     * @return the mapping new charge plan list 20190601
     */
    public List<String> getMappingNewChargePlanList20190601() {
        return mMappingNewChargePlanList20190601;
    }

    /**
     * Gets mapping packet mobills code list.
     *
     * @return the mapping packet mobills code list
     */
    public List<MappingPacketMobillsCode> getMappingPacketMobillsCodeList() {
        return mMappingPacketMobillsCodeList;
    }

    public List<MappingCarryovertotalnamediv> getMappingCarryovertotalnamedivList() {
        return mMappingCarryovertotalnamedivList;
    }

    /**
     * Gets mapping share pack list.
     *
     * @return the mapping share pack list
     */
    public List<String> getMappingSharePackList() {
        return mMappingSharePackList;
    }

    /**
     * Gets mapping data pack list.
     *
     * @return the mapping data pack list
     */
    public List<String> getMappingDataPackList() {
        return mMappingDataPackList;
    }

    /**
     * Gets mapping voice option code list.
     *
     * @return the mapping voice option code list
     */
    public List<MappingVoiceOptionCode> getMappingVoiceOptionCodeList() {
        return mMappingVoiceOptionCodeList;
    }

    /**
     * Each getter from here down returns its field as stored, possibly null; none converts, copies
     * or filters the values.
     */
    public List<String> getMappingSharePackGroupCodeList() {
        return mMappingSharePackGroupCodeList;
    }

    public List<String> getMappingHidePacketGraphPlanList() {
        return mMappingHidePacketGraphPlanList;
    }

    public List<String> getMappingHideSpeedModePlanList() {
        return mMappingHideSpeedModePlanList;
    }

    public List<String> getMappingChargePlanGigahoGroupCodeList() {
        return mMappingChargePlanGigahoGroupCodeList;
    }

    public List<String> getMappingHideSpeedLimitOshirasePlanList() {
        return mMappingHideSpeedLimitOshirasePlanList;
    }

    public List<String> getMappingUnlimited5gGigahoGroupCodeList() {
        return mMappingUnlimited5gGigahoGroupCodeList;
    }

    public List<String> getMappingNewChargePlanGigalightGroupCodeList() {
        return mMappingNewChargePlanGigalightGroupCodeList;
    }

    public List<String> getMappingUltraShareGroupCodeList() {
        return mMappingUltraShareGroupCodeList;
    }

    public List<String> getMappingBasicShareGroupCodeList() {
        return mMappingBasicShareGroupCodeList;
    }

    public List<String> getMappingUltraLLGroupCodeList() {
        return mMappingUltraLLGroupCodeList;
    }

    public List<String> getMappingBasicPackGroupCodeList() {
        return mMappingBasicPackGroupCodeList;
    }

    public List<MappingSpeedOfLimitOver> getMappingSpeedOfLimitOverList() {
        return mMappingSpeedOfLimitOverList;
    }

    public List<MappingDocomoUsePeriodMessageList> getMappingDocomoUsePeriodMessageList() {
        return mMappingDocomoUsePeriodMessageList;
    }

    public List<StepListInfo> getMappingBasicPackStepInfoList() {
        return mMappingBasicPackStepInfoList;
    }

    public List<MappingNewChargePlanStepInfoList> getMappingNewChargePlanStepInfoList() {
        return mMappingNewChargePlanStepInfoList;
    }

    public List<MappingDiscountGuidancePoint> getMappingDiscountGuidancePointList() {
        return mMappingDiscountGuidancePointList;
    }

    public List<String> getMappingNoSupportChargePlanList() {
        return mMappingNoSupportChargePlanList;
    }

    public List<String> getMapping5gGigahoPremierePlanList() {
        return mMapping5gGigahoPremierePlanList;
    }

    public List<MappingSoonSpeedLimitBy10perPlanList> getMappingSoonSpeedLimitBy10perPlanList() {
        return mMappingSoonSpeedLimitBy10perPlanList;
    }

    public List<String> getMappingHomeRouterIenakaPlanList() {
        return mMappingHomeRouterIenakaPlanList;
    }

    public List<MappingHideFeeSimulationPlanList> getMappingHideFeeSimulationPlanList() {
        return mMappingHideFeeSimulationPlanList;
    }

    public List<MappingGigaplanUpperLimitSettingButton> getMappingGigaplanUpperLimitSettingButton() {
        return mMappingGigaplanUpperLimitSettingButton;
    }

    public List<MappingCheckSpeedLimitWithSoinfo> getMappingCheckSpeedLimitWithSoinfo() {
        return mMappingCheckSpeedLimitWithSoinfo;
    }

    public List<MappingChargePlanNameList> getMappingChargePlanNameList() {
        return mMappingChargePlanNameList;
    }

    public List<MappingGigaplanUpperLimitSettingButton> getMappingGigaplanUpperLimitSetting21d3() {
        return mMappingGigaplanUpperLimitSetting21d3;
    }

    /**
     * Returns mMappingHideShareAreaPlanList; the method name keeps the m prefix, so callers must
     * use it as spelled.
     */
    public List<MappingGigaplanUpperLimitSettingButton> getmMappingHideShareAreaPlanList() {
        return mMappingHideShareAreaPlanList;
    }

    public List<String> getMappingAhamoPlanList() {
        return mMappingAhamoPlanList;
    }

    /**
     * Returns the list under the mapping_stage_point_magnification key; the method name ends in
     * List although the field name does not.
     */
    public List<MappingStagePointMagnification> getMappingStagePointMagnificationList() {
        return mMappingStagePointMagnification;
    }

    public List<String> getMappingStageMessageList() {
        return mMappingStageMessageList;
    }

    public List<String> getMappingHideSoundOptionPlanList() {
        return mMappingHideSoundOptionPlanList;
    }

    /**
     * May return null when the table came from JSON without this key, but after a Parcel round
     * trip it is always true or false; Boolean.TRUE.equals on the result covers all three cases
     * without unboxing a null.
     */
    public Boolean getMappingAccountSwitchListSettingsButtonDispFlg() {
        return mMappingAccountSwitchListSettingsButtonDispFlg;
    }

    public List<String> getMappingRequestFenvenixDomainList() {
        return mMappingRequestFenvenixDomainList;
    }

    public String getMappingTopWebviewDispUrl() {
        return mMappingTopWebviewDispUrl;
    }

    public String getMappingNotificationPermissionTerm() {
        return mMappingNotificationPermissionTerm;
    }

    /**
     * Changes this instance only; nothing is persisted until the table is serialized and saved, as
     * resetNotificationPermissionTerm does.
     */
    public void setMappingNotificationPermissionTerm(final String mappingNotificationPermissionTerm) {
        this.mMappingNotificationPermissionTerm = mappingNotificationPermissionTerm;
    }

    /**
     * Used by the platform to rebuild tables from Parcels and only delegates to the Parcel
     * constructor. Being static, it is also left out of Gson's output.
     */
    public static final Creator<FrcMappingTable> CREATOR = new Creator<FrcMappingTable>() {
        @Override
        public FrcMappingTable createFromParcel(Parcel in) {
            return new FrcMappingTable(in);
        }

        @Override
        public FrcMappingTable[] newArray(int size) {
            return new FrcMappingTable[size];
        }
    };

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order the Parcel constructor reads. A new field must go at the same
        // position in both methods, or every later read takes the wrong data. writeTypedList
        // writes a count and then each record through its own writeToParcel, or -1 for a null
        // list.
        dest.writeTypedList(mMappingStageNameList);
        dest.writeTypedList(mMappingChargePlanList);
        dest.writeStringList(mMappingNewChargePlanList);
        dest.writeStringList(mMappingNewChargePlanList20190601);
        dest.writeTypedList(mMappingPacketMobillsCodeList);
        dest.writeTypedList(mMappingCarryovertotalnamedivList);
        dest.writeStringList(mMappingSharePackList);
        dest.writeStringList(mMappingDataPackList);
        dest.writeTypedList(mMappingVoiceOptionCodeList);
        dest.writeStringList(mMappingSharePackGroupCodeList);
        dest.writeStringList(mMappingHidePacketGraphPlanList);
        dest.writeStringList(mMappingHideSpeedModePlanList);
        dest.writeStringList(mMappingChargePlanGigahoGroupCodeList);
        dest.writeStringList(mMappingHideSpeedLimitOshirasePlanList);
        dest.writeStringList(mMappingUnlimited5gGigahoGroupCodeList);
        dest.writeStringList(mMappingNewChargePlanGigalightGroupCodeList);
        dest.writeStringList(mMappingUltraShareGroupCodeList);
        dest.writeStringList(mMappingBasicShareGroupCodeList);
        dest.writeStringList(mMappingUltraLLGroupCodeList);
        dest.writeStringList(mMappingBasicPackGroupCodeList);
        dest.writeTypedList(mMappingSpeedOfLimitOverList);
        dest.writeTypedList(mMappingDocomoUsePeriodMessageList);
        dest.writeTypedList(mMappingBasicPackStepInfoList);
        dest.writeTypedList(mMappingNewChargePlanStepInfoList);
        dest.writeTypedList(mMappingDiscountGuidancePointList);
        dest.writeStringList(mMappingNoSupportChargePlanList);
        dest.writeStringList(mMapping5gGigahoPremierePlanList);
        dest.writeTypedList(mMappingSoonSpeedLimitBy10perPlanList);
        dest.writeStringList(mMappingHomeRouterIenakaPlanList);
        dest.writeTypedList(mMappingHideFeeSimulationPlanList);
        // This write and the two that follow further down use one record type; their order must
        // match the three reads that use its CREATOR.
        dest.writeTypedList(mMappingGigaplanUpperLimitSettingButton);
        dest.writeTypedList(mMappingCheckSpeedLimitWithSoinfo);
        dest.writeTypedList(mMappingChargePlanNameList);
        dest.writeTypedList(mMappingGigaplanUpperLimitSetting21d3);
        dest.writeTypedList(mMappingHideShareAreaPlanList);
        dest.writeStringList(mMappingAhamoPlanList);
        dest.writeTypedList(mMappingStagePointMagnification);
        dest.writeStringList(mMappingStageMessageList);
        dest.writeStringList(mMappingHideSoundOptionPlanList);
        // A null flag is written as 0, the same as false. true is written as 1 and false as 0,
        // matching the readInt() == 1 test on the read side.
        dest.writeInt(Boolean.TRUE.equals(mMappingAccountSwitchListSettingsButtonDispFlg) ? 1 : 0);
        // The last three values; a field added after them must be appended here and in the
        // constructor at the same place.
        dest.writeStringList(mMappingRequestFenvenixDomainList);
        dest.writeString(mMappingTopWebviewDispUrl);
        dest.writeString(mMappingNotificationPermissionTerm);
    }

    /**
     * Reset "mapping_notification_permission_term" mapping table.
     * @param myDocomoApplication the my docomo application
     */
    public static void resetNotificationPermissionTerm(final MyDocomoApplication myDocomoApplication) {
        final FrcMappingTable frcMappingTable =
                MappingTableUtils.getMappingTable(myDocomoApplication);

        // When no table is available nothing runs, and the stored JSON is left as it was.
        if (frcMappingTable != null) {
            // An empty string rather than null: default Gson drops null fields, while an empty
            // string keeps the key in the saved JSON. This must run before toJsonString below, or
            // the saved JSON would still carry the old term.
            frcMappingTable.setMappingNotificationPermissionTerm("");

            // The in-memory JSON on the settings object is updated first, so code reading
            // mappingJsonFrc from that object sees the new table even when the SharedPreferences
            // write below is skipped.
            final AppPreferences prefs = myDocomoApplication.getSettings();
            prefs.mappingJsonFrc = frcMappingTable.toJsonString();

            // When the settings object has no SharedPreferences, only the in-memory JSON changes
            // and nothing is written to storage.
            if (prefs.prefs != null) {
                final SharedPreferences.Editor editor = prefs.prefs.edit();
                // Stored under the key "mappingJsonFrc"; the reset takes effect on a later load
                // only if the table is loaded from this same key.
                editor.putString("mappingJsonFrc", prefs.mappingJsonFrc);
                // apply() updates the in-memory SharedPreferences at once and writes to disk in
                // the background without reporting failure, unlike commit(), which blocks and
                // returns a result.
                editor.apply();
            }
        }
    }

    /**
     * The type Mapping stage name.
     */
    public static class MappingStageName implements Parcelable {

        /**
         * A stage code and its display name; both are strings and either is null when its key is
         * missing from the JSON.
         */
        @SerializedName("stage_code")
        private String mStageCode;

        @SerializedName("stage_name")
        private String mStageName;

        /**
         * Reads the two strings in the order writeToParcel writes them. Gson does not call this
         * constructor, so it runs only for Parcel data.
         */
        public MappingStageName(Parcel in) {
            mStageCode = in.readString();
            mStageName = in.readString();
        }

        /**
         * Gets stage code.
         *
         * @return the stage code
         */
        public String getStageCode() {
            return mStageCode;
        }

        /**
         * Gets stage name.
         *
         * @return the stage name
         */
        public String getStageName() {
            return mStageName;
        }

        public static final Creator<MappingStageName> CREATOR = new Creator<MappingStageName>() {
            @Override
            public MappingStageName createFromParcel(Parcel in) {
                return new MappingStageName(in);
            }

            @Override
            public MappingStageName[] newArray(int size) {
                return new MappingStageName[size];
            }
        };

        @Override
        public int describeContents() {
           return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mStageCode);
            dest.writeString(mStageName);
        }
    }

    /**
     * The type Mapping charge plan.
     */
    public static class MappingChargePlan  implements Parcelable {

        /**
         * Holds code and name exactly as given in the JSON; nothing checks that codes are unique,
         * so a list may hold two records with the same code.
         */
        @SerializedName("charge_plan_code")
        private String mChargePlanCode;

        @SerializedName("charge_plan_name")
        private String mChargePlanName;

        public MappingChargePlan(Parcel in) {
            mChargePlanCode = in.readString();
            mChargePlanName = in.readString();
        }


        /**
         * Gets charge plan code.
         *
         * @return the charge plan code
         */
        public String getChargePlanCode() {
            return mChargePlanCode;
        }

        /**
         * Gets charge plan name.
         *
         * @return the charge plan name
         */
        public String getChargePlanName() {
            return mChargePlanName;
        }

        public static final Creator<MappingChargePlan> CREATOR = new Creator<MappingChargePlan>() {
            @Override
            public MappingChargePlan createFromParcel(Parcel in) {
                return new MappingChargePlan(in);
            }

            @Override
            public MappingChargePlan[] newArray(int size) {
                return new MappingChargePlan[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mChargePlanCode);
            dest.writeString(mChargePlanName);
        }
    }

    /**
     * The type Mapping packet mobills code.
     */
    public static class MappingPacketMobillsCode  implements Parcelable {

        /**
         * Code and plan name arrive as separate keys of one JSON object; both stay strings, and a
         * missing key leaves its field null.
         */
        @SerializedName("packet_mobills_code")
        private String mPacketMobillsCode;

        @SerializedName("packet_plan_name")
        private String mPacketPlanName;

        public MappingPacketMobillsCode(Parcel in) {
            mPacketMobillsCode = in.readString();
            mPacketPlanName = in.readString();
        }

        /**
         * Gets packet mobills code.
         *
         * @return the packet mobills code
         */
        public String getPacketMobillsCode() {
            return mPacketMobillsCode;
        }

        /**
         * Gets packet plan name.
         *
         * @return the packet plan name
         */
        public String getPacketPlanName() {
            return mPacketPlanName;
        }

        public static final Creator<MappingPacketMobillsCode> CREATOR = new Creator<MappingPacketMobillsCode>() {
            @Override
            public MappingPacketMobillsCode createFromParcel(Parcel in) {
                return new MappingPacketMobillsCode(in);
            }

            @Override
            public MappingPacketMobillsCode[] newArray(int size) {
                return new MappingPacketMobillsCode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketMobillsCode);
            dest.writeString(mPacketPlanName);
        }
    }

    /**
     * A code and name pair under the carryovertotalnamediv keys, with the same Parcel layout as
     * the other two-string records: code first, then name.
     */
    public static class MappingCarryovertotalnamediv implements Parcelable {

        @SerializedName("carryovertotalnamediv_code")
        private String mCarryovertotalnamedivCode;

        @SerializedName("carryovertotalnamediv_name")
        private String mCarryovertotalnamedivName;

        /**
         * Takes a final Parcel but reads it the same way as the sibling constructors; the order
         * must stay code, then name.
         */
        public MappingCarryovertotalnamediv(final Parcel in) {
            mCarryovertotalnamedivCode = in.readString();
            mCarryovertotalnamedivName = in.readString();
        }

        public String getCarryovertotalnamedivCode() {
            return mCarryovertotalnamedivCode;
        }

        public String getCarryovertotalnamedivName() {
            return mCarryovertotalnamedivName;
        }

        public static final Creator<MappingCarryovertotalnamediv> CREATOR = new Creator<MappingCarryovertotalnamediv>() {
            @Override
            public MappingCarryovertotalnamediv createFromParcel(final Parcel in) {
                return new MappingCarryovertotalnamediv(in);
            }

            @Override
            public MappingCarryovertotalnamediv[] newArray(final int size) {
                return new MappingCarryovertotalnamediv[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(mCarryovertotalnamedivCode);
            dest.writeString(mCarryovertotalnamedivName);
        }
    }

    /**
     * The type Mapping voice option code.
     */
    public static class MappingVoiceOptionCode  implements Parcelable {

        @SerializedName("voice_option_code")
        private String mVoiceOptionCode;

        @SerializedName("voice_option_name")
        private String mVoiceOptionName;

        public MappingVoiceOptionCode(Parcel in) {
            mVoiceOptionCode = in.readString();
            mVoiceOptionName = in.readString();
        }

        /**
         * Gets voice option code.
         *
         * @return the voice option code
         */
        public String getVoiceOptionCode() {
            return mVoiceOptionCode;
        }

        /**
         * Gets voice option name.
         *
         * @return the voice option name
         */
        public String getVoiceOptionName() {
            return mVoiceOptionName;
        }

        public static final Creator<MappingVoiceOptionCode> CREATOR = new Creator<MappingVoiceOptionCode>() {
            @Override
            public MappingVoiceOptionCode createFromParcel(Parcel in) {
                return new MappingVoiceOptionCode(in);
            }

            @Override
            public MappingVoiceOptionCode[] newArray(int size) {
                return new MappingVoiceOptionCode[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mVoiceOptionCode);
            dest.writeString(mVoiceOptionName);
        }
    }

    /**
     * The type Mapping speed of limit over.
     */
    public static class MappingSpeedOfLimitOver  implements Parcelable {

        /**
         * The packet_code key also appears in several record types below; each class binds it
         * separately, so they share only the key name.
         */
        @SerializedName("packet_code")
        private String mPacketCode;

        /**
         * Kept as the raw JSON string; no unit or number parsing happens here.
         */
        @SerializedName("slow_down_line_speed")
        private String mSlowDownLineSpeed;

        public MappingSpeedOfLimitOver(Parcel in) {
            mPacketCode = in.readString();
            mSlowDownLineSpeed = in.readString();
        }

        public String getPacketCode() {
            return mPacketCode;
        }

        public String getSlowDownLineSpeed() {
            return mSlowDownLineSpeed;
        }

        public static final Creator<MappingSpeedOfLimitOver> CREATOR = new Creator<MappingSpeedOfLimitOver>() {
            @Override
            public MappingSpeedOfLimitOver createFromParcel(Parcel in) {
                return new MappingSpeedOfLimitOver(in);
            }

            @Override
            public MappingSpeedOfLimitOver[] newArray(int size) {
                return new MappingSpeedOfLimitOver[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeString(mSlowDownLineSpeed);
        }
    }
    /**
     * 取付期間判定メッセージ対応表
     */
    public static class MappingDocomoUsePeriodMessageList implements Parcelable {

        /**
         * The month bounds are strings; a date comparison needs parsing outside this class, and
         * nothing here checks that start comes before end.
         */
        @SerializedName("start_month")
        private String mStartMonth;    // 取付開始日
        @SerializedName("end_month")
        private String mEndMonth;      // 取付終了日
        @SerializedName("message")
        private String mMessage;       // 取付機種判定時メッセージ

        /**
         * Private, so outside code cannot call it; CREATOR uses it for Parcel data, and Gson still
         * creates instances from JSON without any constructor.
         */
        private MappingDocomoUsePeriodMessageList(Parcel in) {
            mStartMonth = in.readString();
            mEndMonth = in.readString();
            mMessage = in.readString();
        }

        /**
         * Gets startMonth.
         *
         * @return the startMonth
         */
        public String getStartMonth() {
            return mStartMonth;
        }

        /**
         * Gets endMonth.
         *
         * @return the endMonth
         */
        public String getEndMonth() {
            return mEndMonth;
        }

        /**
         * Gets message.
         *
         * @return the message
         */
        public String getMessage() {
            return mMessage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes start month, end month and then message, the order the private constructor reads
         * them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mStartMonth);
            dest.writeString(mEndMonth);
            dest.writeString(mMessage);
        }

        /**
         * Declared after writeToParcel, unlike most sibling classes; its position in the class has
         * no effect on behavior.
         */
        public static final Creator<MappingDocomoUsePeriodMessageList> CREATOR =
                new Creator<MappingDocomoUsePeriodMessageList>() {
                    @Override
                    public MappingDocomoUsePeriodMessageList createFromParcel(Parcel in) {
                        return new MappingDocomoUsePeriodMessageList(in);
                    }

                    @Override
                    public MappingDocomoUsePeriodMessageList[] newArray(int size) {
                        return new MappingDocomoUsePeriodMessageList[size];
                    }
                };
    }


    /**
     * ステップ情報
     * The type Step list info.
     */
    public static class StepListInfo  implements Parcelable {

        /**
         * A step table for one packet code and one charge plan code; its step records are the
         * array under the list key.
         */
        @SerializedName("packet_code")
        private String mPacketCode;

        @SerializedName("charge_plan_code")
        private String mChargePlanCode;

        /**
         * JSON key "list" maps to an array of step objects; a missing key leaves it null, and the
         * Parcel round trip keeps it null.
         */
        @SerializedName("list")
        private List<MappingStepData> mMappingStepDataList;

        public StepListInfo(Parcel in) {
            mPacketCode = in.readString();
            mChargePlanCode = in.readString();
            // The nested list is read last because writeToParcel writes it after the two strings;
            // each element is rebuilt through MappingStepData.CREATOR.
            mMappingStepDataList = in.createTypedArrayList(MappingStepData.CREATOR);
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        public String getChargePlanCode() {
            return mChargePlanCode;
        }
        public List<MappingStepData> getMappingStepDataList() {
            return mMappingStepDataList;
        }

        public static final Creator<StepListInfo> CREATOR = new Creator<StepListInfo>() {
            @Override
            public StepListInfo createFromParcel(Parcel in) {
                return new StepListInfo(in);
            }

            @Override
            public StepListInfo[] newArray(int size) {
                return new StepListInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeString(mChargePlanCode);
            // Each step record is written as a non-null marker followed by its five strings, the
            // layout createTypedArrayList in the constructor expects.
            dest.writeTypedList(mMappingStepDataList);
        }


        /**
         * ステップデータ
         * The type Step data.
         */
        public static class MappingStepData implements Parcelable {

            /**
             * Both limits, the step label and the fee are strings as given in the JSON; any
             * comparison of usage against a limit has to parse them, and nothing here checks that
             * the lower limit is below the upper one.
             */
            @SerializedName("lower_limit_data")
            private String mLowerLimitData;

            @SerializedName("upper_limit_data")
            private String mUpperLimitData;

            @SerializedName("current_step")
            private String mCurrentStep;

            @SerializedName("next_step_info")
            private String mNextStepInfo;

            @SerializedName("current_step_fee")
            private String mCurrentStepFee;

            /**
             * Five strings read in the order writeToParcel writes them: lower limit, upper limit,
             * current step, next-step info, fee.
             */
            public MappingStepData(Parcel in) {
                mLowerLimitData = in.readString();
                mUpperLimitData = in.readString();
                mCurrentStep = in.readString();
                mNextStepInfo = in.readString();
                mCurrentStepFee = in.readString();
            }

            public String getLowerLimitData() {
                return mLowerLimitData;
            }

            public String getUpperLimitData() {
                return mUpperLimitData;
            }

            public String getCurrentStep() {
                return mCurrentStep;
            }

            public String getNextStepInfo() {
                return mNextStepInfo;
            }

            public String getCurrentStepFee() {
                return mCurrentStepFee;
            }


            public static final Creator<MappingStepData> CREATOR = new Creator<MappingStepData>() {
                @Override
                public MappingStepData createFromParcel(Parcel in) {
                    return new MappingStepData(in);
                }

                @Override
                public MappingStepData[] newArray(int size) {
                    return new MappingStepData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mLowerLimitData);
                dest.writeString(mUpperLimitData);
                dest.writeString(mCurrentStep);
                dest.writeString(mNextStepInfo);
                dest.writeString(mCurrentStepFee);
            }
        }
    }




    /**
     * ステップ情報
     * The type Mapping new charge plan step info list.
     */
    public static class MappingNewChargePlanStepInfoList  implements Parcelable {

        /**
         * One packet code with a list of StepListInfo records, so the JSON nests three levels.
         * Example:
         * {"packet_code":"P","list":[{"packet_code":"P","charge_plan_code":"C","list":[{"lower_limit_data":"0"}]}]}
         * gives one StepListInfo holding one MappingStepData whose other four fields are null.
         */
        @SerializedName("packet_code")
        private String mPacketCode;

        @SerializedName("list")
        private List<StepListInfo> mList;

        /**
         * Reads the packet code and then the StepListInfo list; each of those reads its own
         * MappingStepData list, mirroring the nested writes.
         */
        public MappingNewChargePlanStepInfoList(Parcel in) {
            mPacketCode = in.readString();
            mList = in.createTypedArrayList(StepListInfo.CREATOR);
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        public List<StepListInfo> getList() {
            return mList;
        }

        public static final Creator<MappingNewChargePlanStepInfoList> CREATOR = new Creator<MappingNewChargePlanStepInfoList>() {
            @Override
            public MappingNewChargePlanStepInfoList createFromParcel(Parcel in) {
                return new MappingNewChargePlanStepInfoList(in);
            }

            @Override
            public MappingNewChargePlanStepInfoList[] newArray(int size) {
                return new MappingNewChargePlanStepInfoList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            // Writes the StepListInfo records after the packet code; each one then writes its own
            // step list inside them.
            dest.writeTypedList(mList);
        }
    }


    /**
     * The type Discount guidance point.
     */
    public static class MappingDiscountGuidancePoint  implements Parcelable {

        /**
         * A discount point string with the data ranges it applies to; each range record holds a
         * lower bound, an upper value and a point value, all as strings.
         */
        @SerializedName("discount_point")
        private String mDiscountPoint;

        @SerializedName("list")
        private List<DiscountGuidancePointData> mDiscountGuidancePointDataList;


        public MappingDiscountGuidancePoint(Parcel in) {
            mDiscountPoint = in.readString();
            mDiscountGuidancePointDataList = in.createTypedArrayList(DiscountGuidancePointData.CREATOR);
        }

        public String getDiscountPoint() {
            return mDiscountPoint;
        }
        public List<DiscountGuidancePointData> getDiscountGuidancePointDataList() {
            return mDiscountGuidancePointDataList;
        }

        public static final Creator<MappingDiscountGuidancePoint> CREATOR = new Creator<MappingDiscountGuidancePoint>() {
            @Override
            public MappingDiscountGuidancePoint createFromParcel(Parcel in) {
                return new MappingDiscountGuidancePoint(in);
            }

            @Override
            public MappingDiscountGuidancePoint[] newArray(int size) {
                return new MappingDiscountGuidancePoint[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDiscountPoint);
            dest.writeTypedList(mDiscountGuidancePointDataList);
        }


        /**
         * 割引案内ポイントデータ
         * The type Discount guidance point data.
         */
        public static class DiscountGuidancePointData  implements Parcelable {

            @SerializedName("data_lower_limit")
            private String mDataLowerLimit;

            /**
             * Bound to the JSON key data_lower_upper exactly as spelled; JSON that uses any other
             * key name leaves this field null.
             */
            @SerializedName("data_lower_upper")
            private String mDataLowerUpper;

            @SerializedName("presentation_point")
            private String mPresentationPoint;

            /**
             * Reads lower limit, upper value and point in the order writeToParcel writes them,
             * although writeToParcel sits below CREATOR in this class.
             */
            public DiscountGuidancePointData(Parcel in) {
                mDataLowerLimit = in.readString();
                mDataLowerUpper = in.readString();
                mPresentationPoint = in.readString();
            }

            public static final Creator<DiscountGuidancePointData> CREATOR = new Creator<DiscountGuidancePointData>() {
                @Override
                public DiscountGuidancePointData createFromParcel(Parcel in) {
                    return new DiscountGuidancePointData(in);
                }

                @Override
                public DiscountGuidancePointData[] newArray(int size) {
                    return new DiscountGuidancePointData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mDataLowerLimit);
                dest.writeString(mDataLowerUpper);
                dest.writeString(mPresentationPoint);
            }

            public String getDataLowerLimit() {
                return mDataLowerLimit;
            }

            public String getDataLowerUpper() {
                return mDataLowerUpper;
            }

            public String getPresentationPoint() {
                return mPresentationPoint;
            }
        }

    }

    /**
     * プラン毎のまもなく速度制限(x%)対応表
     * The type Soon speed limit by 10per plan list.
     */
    public static class MappingSoonSpeedLimitBy10perPlanList  implements Parcelable {

        /**
         * One packet code with the plan codes listed for it; the hide-fee-simulation,
         * upper-limit-button and speed-limit-check records have the same two-field shape but are
         * separate classes.
         */
        @SerializedName("packet_code")
        private String mPacketCode;

        @SerializedName("plan_list")
        private List<String> mPlanList;


        /**
         * A null plan list written by writeStringList comes back null from createStringArrayList,
         * so getPlanList may return null after parceling as well.
         */
        public MappingSoonSpeedLimitBy10perPlanList(Parcel in) {
            mPacketCode = in.readString();
            mPlanList = in.createStringArrayList();
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        public List<String> getPlanList() {
            return mPlanList;
        }

        public static final Creator<MappingSoonSpeedLimitBy10perPlanList> CREATOR = new Creator<MappingSoonSpeedLimitBy10perPlanList>() {
            @Override
            public MappingSoonSpeedLimitBy10perPlanList createFromParcel(Parcel in) {
                return new MappingSoonSpeedLimitBy10perPlanList(in);
            }

            @Override
            public MappingSoonSpeedLimitBy10perPlanList[] newArray(int size) {
                return new MappingSoonSpeedLimitBy10perPlanList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeStringList(mPlanList);
        }
    }

    /**
     * 料金シミュレーション非表示回線レコード
     * The type Hide fee simulation plan list.
     */
    public static class MappingHideFeeSimulationPlanList  implements Parcelable {

        @SerializedName("packet_code")
        private String mPacketCode;

        @SerializedName("plan_list")
        private List<String> mPlanList;


        public MappingHideFeeSimulationPlanList(Parcel in) {
            mPacketCode = in.readString();
            mPlanList = in.createStringArrayList();
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        public List<String> getPlanList() {
            return mPlanList;
        }

        public static final Creator<MappingHideFeeSimulationPlanList> CREATOR = new Creator<MappingHideFeeSimulationPlanList>() {
            @Override
            public MappingHideFeeSimulationPlanList createFromParcel(Parcel in) {
                return new MappingHideFeeSimulationPlanList(in);
            }

            @Override
            public MappingHideFeeSimulationPlanList[] newArray(int size) {
                return new MappingHideFeeSimulationPlanList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeStringList(mPlanList);
        }
    }


    /**
     * ギガ上限設定ボタン表示レコード
     * The type Gigaplan upper limit setting button.
     */
    public static class MappingGigaplanUpperLimitSettingButton  implements Parcelable {

        /**
         * Shared by three table fields, so its keys packet_code and plan_list bind in all three
         * JSON sections; renaming either affects all of them.
         */
        @SerializedName("packet_code")
        private String mPacketCode;

        @SerializedName("plan_list")
        private List<String> mPlanList;


        public MappingGigaplanUpperLimitSettingButton(Parcel in) {
            mPacketCode = in.readString();
            mPlanList = in.createStringArrayList();
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        public List<String> getPlanList() {
            return mPlanList;
        }

        public static final Creator<MappingGigaplanUpperLimitSettingButton> CREATOR = new Creator<MappingGigaplanUpperLimitSettingButton>() {
            @Override
            public MappingGigaplanUpperLimitSettingButton createFromParcel(Parcel in) {
                return new MappingGigaplanUpperLimitSettingButton(in);
            }

            @Override
            public MappingGigaplanUpperLimitSettingButton[] newArray(int size) {
                return new MappingGigaplanUpperLimitSettingButton[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeStringList(mPlanList);
        }
    }


    /**
     * The type Check speed limit with so info.
     */
    public static class MappingCheckSpeedLimitWithSoinfo  implements Parcelable {

        /**
         * Stores a packet code and its plan-code list only; any lookup of a plan code in
         * getPlanList happens in callers.
         */
        @SerializedName("packet_code")
        private String mPacketCode;

        @SerializedName("plan_list")
        private List<String> mPlanList;


        public MappingCheckSpeedLimitWithSoinfo(Parcel in) {
            mPacketCode = in.readString();
            mPlanList = in.createStringArrayList();
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        public List<String> getPlanList() {
            return mPlanList;
        }

        public static final Creator<MappingCheckSpeedLimitWithSoinfo> CREATOR = new Creator<MappingCheckSpeedLimitWithSoinfo>() {
            @Override
            public MappingCheckSpeedLimitWithSoinfo createFromParcel(Parcel in) {
                return new MappingCheckSpeedLimitWithSoinfo(in);
            }

            @Override
            public MappingCheckSpeedLimitWithSoinfo[] newArray(int size) {
                return new MappingCheckSpeedLimitWithSoinfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeStringList(mPlanList);
        }
    }


    /**
     * 回線毎のプランコード名リスト
     * The type Charge plan name list.
     */
    public static class MappingChargePlanNameList  implements Parcelable {

        @SerializedName("packet_code")
        private String mPacketCode;

        /**
         * Unlike the sibling records, plan_list here holds objects with plan_code and plan_name
         * rather than bare strings. A JSON array of strings under this key makes Gson throw
         * JsonSyntaxException, which fromJson turns into a null result for the whole table.
         */
        @SerializedName("plan_list")
        private List<PlanCodeNameList> mList;


        public MappingChargePlanNameList(Parcel in) {
            mPacketCode = in.readString();
            mList = in.createTypedArrayList(PlanCodeNameList.CREATOR);
        }

        public String getPacketCode() {
            return mPacketCode;
        }
        /**
         * Returns mList, the records read from the plan_list key.
         */
        public List<PlanCodeNameList> getPlanList() {
            return mList;
        }

        public static final Creator<MappingChargePlanNameList> CREATOR = new Creator<MappingChargePlanNameList>() {
            @Override
            public MappingChargePlanNameList createFromParcel(Parcel in) {
                return new MappingChargePlanNameList(in);
            }

            @Override
            public MappingChargePlanNameList[] newArray(int size) {
                return new MappingChargePlanNameList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPacketCode);
            dest.writeTypedList(mList);
        }


        /**
         * A plan code and name pair nested in MappingChargePlanNameList; the Parcel order is code,
         * then name.
         */
        public static class PlanCodeNameList  implements Parcelable {

            @SerializedName("plan_code")
            private String mPlanCode;

            @SerializedName("plan_name")
            private String mPlanName;

            public PlanCodeNameList(Parcel in) {
                mPlanCode = in.readString();
                mPlanName = in.readString();
            }

            public String getPlanCode() {
                return mPlanCode;
            }

            public String getPlanName() {
                return mPlanName;
            }

            public static final Creator<PlanCodeNameList> CREATOR = new Creator<PlanCodeNameList>() {
                @Override
                public PlanCodeNameList createFromParcel(Parcel in) {
                    return new PlanCodeNameList(in);
                }

                @Override
                public PlanCodeNameList[] newArray(int size) {
                    return new PlanCodeNameList[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mPlanCode);
                dest.writeString(mPlanName);
            }
        }
    }

    /**
     * docomoポイント付与機能／ステージ別ポイント倍率対応表
     * The type Stage point magnification.
     */
    public static class MappingStagePointMagnification   implements Parcelable {

        @SerializedName("stage_code")
        private String mStageCode;

        /**
         * The magnification stays a string; turning it into a number, and handling a missing or
         * non-numeric value, is left to callers.
         */
        @SerializedName("point_magnification")
        private String mPointMagnification;

        public MappingStagePointMagnification(Parcel in) {
            mStageCode = in.readString();
            mPointMagnification = in.readString();
        }

        public String getStageCode() {
            return mStageCode;
        }

        public String getPointMagnification() {
            return mPointMagnification;
        }

        public static final Creator<MappingStagePointMagnification> CREATOR = new Creator<MappingStagePointMagnification>() {
            @Override
            public MappingStagePointMagnification createFromParcel(Parcel in) {
                return new MappingStagePointMagnification(in);
            }

            @Override
            public MappingStagePointMagnification[] newArray(int size) {
                return new MappingStagePointMagnification[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mStageCode);
            dest.writeString(mPointMagnification);
        }
    }

    /**
     * 定額おすすめキャンペーン用アカウント情報対応表
     * The type Unlimited Campaign Account Info.
     */
    public static class MappingUnlimitedCampaignAccountInfo   implements Parcelable {

        /**
         * Parcel order is charge plan code first and packet code second; key order in the JSON has
         * no effect, only the Parcel order does.
         */
        @SerializedName("charge_plan_code")
        private String mChargePlanCode;

        @SerializedName("packet_code")
        private String mPacketCode;

        /**
         * Private, as in the start-month and end-month record above, so only CREATOR and Gson
         * create instances.
         */
        private MappingUnlimitedCampaignAccountInfo(Parcel in) {
            mChargePlanCode = in.readString();
            mPacketCode = in.readString();
        }

        public String getChargePlanCode() {
            return mChargePlanCode;
        }

        public String getPacketCode() {
            return mPacketCode;
        }

        public static final Creator<MappingUnlimitedCampaignAccountInfo> CREATOR = new Creator<MappingUnlimitedCampaignAccountInfo>() {
            @Override
            public MappingUnlimitedCampaignAccountInfo createFromParcel(Parcel in) {
                return new MappingUnlimitedCampaignAccountInfo(in);
            }

            @Override
            public MappingUnlimitedCampaignAccountInfo[] newArray(int size) {
                return new MappingUnlimitedCampaignAccountInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mChargePlanCode);
            dest.writeString(mPacketCode);
        }
    }

    /**
     * ステージ毎の推奨機種コード
     * The type Stage recommend.
     */
    public static class MappingStageRecommend  implements Parcelable {

        /**
         * A class id with a list of strings under the list key, parceled as class id and then the
         * string list.
         */
        @SerializedName("class_id")
        private String mClassId;

        @SerializedName("list")
        private List<String> mStageRecommendMessageList;

        /**
         * createStringArrayList returns null when writeStringList was given null, so the message
         * list keeps its null state across a Parcel.
         */
        public MappingStageRecommend(Parcel in) {
            mClassId = in.readString();
            mStageRecommendMessageList = in.createStringArrayList();
        }

        public String getClassId() {
            return mClassId;
        }
        public List<String> getStageRecommendMessageList() {
            return mStageRecommendMessageList;
        }

        public static final Creator<MappingStageRecommend> CREATOR = new Creator<MappingStageRecommend>() {
            @Override
            public MappingStageRecommend createFromParcel(Parcel in) {
                return new MappingStageRecommend(in);
            }

            @Override
            public MappingStageRecommend[] newArray(int size) {
                return new MappingStageRecommend[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mClassId);
            dest.writeStringList(mStageRecommendMessageList);
        }
    }
}
