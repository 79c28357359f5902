/*
 * Names resource files used by the screens, each as a relative path: menu and suggestion JSON
 * files, two dims JSON files, and zipped screen XML and image archives. Every constant passes two
 * or three paths, and path holds the first path passed to the constructor.
 */
package app.screen;

public enum ScreenResource {

    /**
     * Three-path constants give a main path, a path under a directory with a _check suffix, and a
     * shorter path without the first directory.
     */
    MENU_PROCEDURES("mydocomo/config/application/menu_app.json", "mydocomo/config/application_check/menu_app.json", "config/application/menu_app.json"),

    MENU_SETTINGS("mydocomo/config/settings/menu_app.json", "mydocomo/config/settings_check/menu_app.json", "config/settings/menu_app.json"),

    SUGGEST_PROCEDURES("mydocomo/config/application/suggest_app.json", "mydocomo/config/application_check/suggest_app.json", "config/application/suggest_app.json"),

    SUGGEST_SETTINGS("mydocomo/config/settings/suggest_app.json", "mydocomo/config/settings_check/suggest_app.json", "config/settings/suggest_app.json"),

    /**
     * For both dims constants the first two paths are identical.
     */
    DIMS1("mydocomo/dims/dims_myd_info.json", "mydocomo/dims/dims_myd_info.json", "dims/dims_myd_info.json"),

    DIMS2("mydocomo/dims/dims_myd_confirmation.json", "mydocomo/dims/dims_myd_confirmation.json", "dims/dims_myd_confirmation.json"),

    /**
     * Two-path constants use the two-argument constructor, and their second path sits in a
     * directory with a _check suffix.
     */
    SCREEN_XML_ODD("mydocomo/appli/compression_files_v2_0/sc_android_odd.zip", "mydocomo/appli/compression_files_v2_0_check/sc_android_odd.zip"),

    SCREEN_XML_EVEN("mydocomo/appli/compression_files_v2_0/sc_android_even.zip", "mydocomo/appli/compression_files_v2_0_check/sc_android_even.zip"),

    SCREEN_IMAGE_TAB_COMMON("mydocomo/appli/compression_files_v2_0/sc_image_tab_common.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_tab_common.zip"),

    SCREEN_IMAGE_HOME("mydocomo/appli/compression_files_v2_0/sc_image_home.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_home.zip"),

    SCREEN_IMAGE_AGREEMENT_CONTENT("mydocomo/appli/compression_files_v2_0/sc_image_agreement_content.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_agreement_content.zip"),

    SCREEN_IMAGE_PROCEDURES("mydocomo/appli/compression_files_v2_0/sc_image_procedures.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_procedures.zip"),

    SCREEN_IMAGE_SETTINGS("mydocomo/appli/compression_files_v2_0/sc_image_settings.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_settings.zip"),

    SCREEN_IMAGE_COUPON("mydocomo/appli/compression_files_v2_0/sc_image_coupon.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_coupon.zip"),
    
    SCREEN_IMAGE_IN_APP_PUSH("mydocomo/appli/compression_files_v2_0/sc_image_inapp_push.zip", "mydocomo/appli/compression_files_v2_0_check/sc_image_inapp_push.zip");

    public final String path;

    /**
     * Delegates to the three-argument constructor with an empty third path.
     */
    ScreenResource(String filePath1, String filePath2) {
        this(filePath1, filePath2, "");
    }

    ScreenResource(String filePath1, String filePath2, String filePath3) {
        this.path = filePath1;
    }

}
