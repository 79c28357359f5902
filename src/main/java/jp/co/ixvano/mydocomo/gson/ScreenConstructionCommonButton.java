/*
 * Plain Gson target for a button with link, text, title, app link, store link and GA label
 * strings. The fields link, text and title have no SerializedName, so Gson matches them to JSON
 * keys by field name. The class is not Parcelable and has only getters.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

/**
 * 領域内直下ボタンクラス
 */
public class ScreenConstructionCommonButton {

    // `link`
    public String link;

    // `text`
    public String text;

    // `title`
    public String title;

    // `app_link`
    @SerializedName("app_link")
    public String appLink;

    // `store_link`
    @SerializedName("store_link")
    public String storeLink;

    // `ga_label`
    @SerializedName("ga_label")
    public String gaLabel;


    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public String getGaLabel() {
        return gaLabel;
    }
}
