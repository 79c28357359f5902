/*
 * Lists the screen definition requests. Each one pairs a screen XML file name with an optional
 * path array from PagePaths, an optional StringList, an optional ScreenResource image archive and
 * the Gson model class to parse into. Constants only hold these values, and the static converter
 * is one KeyResolver created when the enum class initializes. Readers must expect nulls, since
 * several constants pass null for paths, sources or image.
 */
package app.screen;

import app.prefs.PagePaths;
import app.prefs.StringList;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.gson.ScAgreementContent;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScAppCommon;
import jp.co.ixvano.mydocomo.gson.ScAppSettings;
import jp.co.ixvano.mydocomo.gson.ScCampaign;
import jp.co.ixvano.mydocomo.gson.ScCoupon;
import jp.co.ixvano.mydocomo.gson.ScCustomerInfo;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.gson.ScHome;
import jp.co.ixvano.mydocomo.gson.ScInappPush;
import jp.co.ixvano.mydocomo.gson.ScProcedures;
import jp.co.ixvano.mydocomo.gson.ScSearchAll;
import jp.co.ixvano.mydocomo.gson.ScSettings;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;
import jp.co.ixvano.mydocomo.gson.ScUsageFee;
import jp.co.ixvano.mydocomo.gson.ScWebview;
import jp.co.ixvano.mydocomo.gson.ScWhiteList;
import jp.co.ixvano.mydocomo.gson.ScWidgetSettings;

import app.screen.KeyResolver;

public enum ScreenRequest {

    /**
     * Most constants have no image archive; only tab common, home, agreement content, procedures,
     * settings, coupon and in-app push name one.
     */
    REQUEST_SC_APP_COMMON("sc_app_common_android.xml", PagePaths.appStartDialogPaths, null, null, ScAppCommon.class),

    REQUEST_SC_TAB_COMMON("sc_tab_common_android.xml", PagePaths.supplementaryMessagePaths, null, ScreenResource.SCREEN_IMAGE_TAB_COMMON, ScTabCommon.class),

    REQUEST_SC_HOME("sc_home_android.xml", PagePaths.homeLinkPaths, null, ScreenResource.SCREEN_IMAGE_HOME, ScHome.class),

    REQUEST_SC_SEARCH_ALL("sc_search_all_android.xml", PagePaths.searchItemPaths, null, null, ScSearchAll.class),

    /**
     * Amount data, customer info, campaign, app settings and in-app push all pass null here, so
     * paths can be null.
     */
    REQUEST_SC_AMOUNT_DATA("sc_amount_data_android.xml", null, null, null, ScAmountData.class),

    REQUEST_SC_USAGE_FEE("sc_usage_fee_android.xml", PagePaths.usageFeePaths, null, null, ScUsageFee.class),

    /**
     * This is the one constant with a non-null third argument: PagePaths.agreementStatusPaths is
     * stored in sources.
     */
    REQUEST_SC_AGREEMENT_CONTENT("sc_agreement_content_android.xml", PagePaths.agreementPaths, PagePaths.agreementStatusPaths, ScreenResource.SCREEN_IMAGE_AGREEMENT_CONTENT, ScAgreementContent.class),

    REQUEST_SC_CUSTOMER_INFO("sc_customer_info_android.xml", null, null, null, ScCustomerInfo.class),

    REQUEST_SC_PROCEDURES("sc_procedures_android.xml", PagePaths.procedurePaths, null, ScreenResource.SCREEN_IMAGE_PROCEDURES, ScProcedures.class),

    REQUEST_SC_SETTINGS("sc_settings_android.xml", PagePaths.settingsPaths, null, ScreenResource.SCREEN_IMAGE_SETTINGS, ScSettings.class),

    REQUEST_SC_COUPON("sc_coupon_android.xml", PagePaths.couponPaths, null, ScreenResource.SCREEN_IMAGE_COUPON, ScCoupon.class),

    REQUEST_SC_CAMPAIGN("sc_campaign_android.xml", null, null, null, ScCampaign.class),

    REQUEST_SC_APP_SETTINGS("sc_app_settings_android.xml", null, null, null, ScAppSettings.class),

    REQUEST_SC_DACCOUNT_LOGIN("sc_daccount_login_android.xml", PagePaths.daccountLoginPaths, null, null, ScDaccountLogin.class),

    REQUEST_SC_INAPP_PUSH("sc_inapp_push_android.xml", null, null, ScreenResource.SCREEN_IMAGE_IN_APP_PUSH, ScInappPush.class),

    REQUEST_SC_WHITE_LIST("sc_white_list_android.xml", PagePaths.whiteListPaths, null, null, ScWhiteList.class),

    REQUEST_SC_WIDGET_SETTINGS("sc_widget_settings_android.xml", PagePaths.widgetSettingsPaths, null, null, ScWidgetSettings.class),

    REQUEST_SC_WEBVIEW("sc_webview_android.xml", PagePaths.errorDialogApiPaths, null, null, ScWebview.class);

    public static final KeyResolver converter = new KeyResolver();

    public final Class gsonClass;
    public final ScreenResource image;
    /**
     * The StringList argument; every constant passes null here.
     */
    public final StringList sources;
    /**
     * Every name follows the pattern sc_<screen>_android.xml.
     */
    public final String fileName;
    public final String[] paths;

    /**
     * Arguments map one to one onto fields: tabOrdererPaths becomes paths and stringList becomes
     * sources.
     */
    ScreenRequest(String screenFileName, String[] tabOrdererPaths, StringList stringList, ScreenResource image, Class gsonClass) {
        this.fileName = screenFileName;
        this.paths = tabOrdererPaths;
        this.sources = stringList;
        this.image = image;
        this.gsonClass = gsonClass;
    }

}
