/*
 * Immutable holder for a result code and four display texts, where each null or empty string
 * argument is stored as "" so readers never get null. The variant argument selects a switch
 * branch, but both branches assign the same values, so it does not change the stored fields.
 */
package app.auth;

import android.text.TextUtils;

public final class ResultInfo {
    public final String detail;
    public final String footer;
    public final int resultCode;
    public final String subtitle;
    public final String title;

    public ResultInfo(String title, int resultCode, String subtitle, int variant, String detail, String footer) {
        switch (variant) {
            case 1:
                this.resultCode = resultCode;
                this.title = TextUtils.isEmpty(title) ? "" : title;
                this.subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
                this.detail = TextUtils.isEmpty(detail) ? "" : detail;
                this.footer = TextUtils.isEmpty(footer) ? "" : footer;
                break;
            default:
                this.resultCode = resultCode;
                this.title = TextUtils.isEmpty(title) ? "" : title;
                this.subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
                this.detail = TextUtils.isEmpty(detail) ? "" : detail;
                this.footer = TextUtils.isEmpty(footer) ? "" : footer;
        }
    }
}
