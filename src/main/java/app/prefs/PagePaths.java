/*
 * Constant lookup data: slash-separated paths, mostly ending in a list segment and grouped by
 * screen, plus a list of status code strings. Interface fields are implicitly public static final,
 * so every implementer and caller shares the same objects. One field is a StringList filled by a
 * static helper during interface initialization.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.Arrays;

public interface PagePaths
{
    /**
     * Final fixes only the reference; the ArrayList itself stays mutable and shared. Codes are
     * strings, so contains("200") is true while contains(200) compares an Integer and is false.
     */
    final ArrayList<String> statusCodes = new ArrayList<>(Arrays.asList("100", "150", "200", "300", "400", "405", "450", "900", "920", "930"));
    
    final String[] appStartDialogPaths = { "/app_common/start_app_dialog/list" };
    
    final String[] supplementaryMessagePaths = { "/tab_common/supplementary_message/list" };
    
    final String[] homeLinkPaths = { "/home/main_area/access_busy/target_page_link_list", "/home/lower_area/related_services/list", "/home/main_area/carrier_free/target_page_link_list", "/home/balloon/tutorial_list", "/home/main_area/information_error/information_error_link_list" };
    
    final String[] searchItemPaths = { "/search_all/commonly_used_items/list" };
    
    final String[] usageFeePaths = { "/usage_fee/graph_area/access_busy/target_page_link_list" };
    
    final String[] agreementPaths = { "/agreement_content/service_area/current_agreement_service_items/list", "/agreement_content/service_area/free_docomo_service/list", "/agreement_content/service_area/agreement_option_service_items/list", "/agreement_content/error_area/carrier_free/target_page_link_list" };
    
    /**
     * Deeper paths extend shorter ones in the same array, e.g.
     * "/procedures/procedures_items/list/list" continues "/procedures/procedures_items/list", so
     * reordering entries changes which comes first when iterated.
     */
    final String[] procedurePaths = { "/procedures/procedures_items/list", "/procedures/procedures_items/list/list", "/procedures/procedures_items/list/list/sentences_area/annotation_1_list", "/procedures/procedures_items/list/list/sentences_area/annotation_2_list", "/procedures/procedures_items/list/list/sentences_area/annotation_3_list", "/procedures/procedures_items/list/list/main_button_list", "/procedures/procedures_items/list/list/sub_button_list", "/procedures/procedures_items/list/list/supplement_area/supplement_button_list", "/procedures/procedures_items/list/list/supplement_area/annotation_1_list", "/procedures/procedures_items/list/list/supplement_area/annotation_2_list", "/procedures/procedures_items/list/list/supplement_area/annotation_3_list", "/procedures/carrier_free/target_page_link_list" };
    
    /**
     * Uses the same suffixes as procedurePaths under "/settings/menu_list", entry for entry, with
     * the carrier_free path last in both.
     */
    final String[] settingsPaths = { "/settings/menu_list", "/settings/menu_list/list", "/settings/menu_list/list/sentences_area/annotation_1_list", "/settings/menu_list/list/sentences_area/annotation_2_list", "/settings/menu_list/list/sentences_area/annotation_3_list", "/settings/menu_list/list/main_button_list", "/settings/menu_list/list/sub_button_list", "/settings/menu_list/list/supplement_area/supplement_button_list", "/settings/menu_list/list/supplement_area/annotation_1_list", "/settings/menu_list/list/supplement_area/annotation_2_list", "/settings/menu_list/list/supplement_area/annotation_3_list", "/settings/carrier_free/target_page_link_list" };
    
    final String[] couponPaths = { "/coupon/carrier_free/target_page_link_list" };
    
    final String[] daccountLoginPaths = { "/daccount_login/manual_daccount_setting/no_have_daccount/list", "/daccount_login/daccount_lock_error/faq/list", "/daccount_login/unknown_error/app_unavailable_help_list" };
    
    final String[] whiteListPaths = { "/white_list/list", "/white_list/list/exclude_url/list", "/white_list/list/sub_account_exclude_url/list" };
    
    final String[] widgetSettingsPaths = { "/widget_settings/old_widget_help/list", "/widget_settings/new_widget_help/list" };
    
    final String[] errorDialogApiPaths = { "/api_list_for_error_dialog_display/list" };
    
    /**
     * A field initializer cannot run statements, so it calls the static helper, which runs once
     * when the interface is initialized.
     */
    final StringList agreementStatusPaths = createAgreementStatusPaths();
    
    /**
     * Returns a fresh one-element list; because StringList is a raw ArrayList, add takes Object
     * and the cast changes nothing.
     */
    static StringList createAgreementStatusPaths() {
        StringList localStringList = new StringList();
        localStringList.add((Object)"/agreement_content/service_area/current_agreement_service_items/list/agreement_status");
        return localStringList;
    }
}
