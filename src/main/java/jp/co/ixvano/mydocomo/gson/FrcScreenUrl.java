/*
 * Holds a set of screen and image URL strings that arrive as JSON under the snake_case keys of the
 * SerializedName annotations, and carries them between components as a Parcelable. fromJson maps
 * the JSON onto the fields through Gson. parseJson builds a new JSONObject holding only the
 * recognised keys. Both return null for empty input or text their parser rejects. getScreenUrl
 * picks one of two URLs by AppUtils.isEvenMinorVersion, and the other getters return the stored
 * strings, which are null when their key was absent.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import app.util2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FrcScreenUrl implements Parcelable{

    /**
     * getScreenUrl picks between this even/odd pair; the image URLs below are independent of it.
     */
    @SerializedName("screen_url_even")
    public String mScreenUrlEven;
    @SerializedName("screen_url_odd")
    public String mScreenUrlOdd;
    @SerializedName("screen_image_url_home")
    public String mScreenImageUrlHome;
    @SerializedName("screen_image_url_shop")
    public String mScreenImageUrlShop;
    @SerializedName("screen_image_url_traffic_volume")
    public String mScreenImageUrlTrafficVolume;
    @SerializedName("screen_image_url_fee")
    public String mScreenImageUrlFee;
    @SerializedName("screen_image_url_point")
    public String mScreenImageUrlPoint;
    @SerializedName("screen_image_url_self_confirm")
    public String mScreenImageUrlSelfConfirm;
    @SerializedName("screen_image_url_setting")
    public String mScreenImageUrlSetting;
    @SerializedName("screen_image_url_support")
    public String mScreenImageUrlSupport;
    @SerializedName("screen_image_url_drawer")
    public String mScreenImageUrlDrawer;
    @SerializedName("screen_image_url_online_shop")
    public String mScreenImageUrlOnlineShop;
    @SerializedName("screen_image_url_shortcut")
    public String mScreenImageUrlShortcut;

    public static final Parcelable.Creator<FrcScreenUrl> CREATOR = new Creator<FrcScreenUrl>() {
        @Override
        public FrcScreenUrl createFromParcel(Parcel parcel) {
            return new FrcScreenUrl(parcel);
        }

        @Override
        public FrcScreenUrl[] newArray(int size) {
            return new FrcScreenUrl[size];
        }
    };

    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them. A new field must
     * go in at the same position in both methods, or every later field shifts.
     */
    public FrcScreenUrl(Parcel in) {
        mScreenUrlEven = in.readString();
        mScreenUrlOdd = in.readString();
        mScreenImageUrlHome = in.readString();
        mScreenImageUrlShop = in.readString();
        mScreenImageUrlTrafficVolume = in.readString();
        mScreenImageUrlFee = in.readString();
        mScreenImageUrlPoint = in.readString();
        mScreenImageUrlSelfConfirm = in.readString();
        mScreenImageUrlSetting = in.readString();
        mScreenImageUrlSupport = in.readString();
        mScreenImageUrlDrawer = in.readString();
        mScreenImageUrlOnlineShop = in.readString();
        mScreenImageUrlShortcut = in.readString();
    }

    /**
     * Returns null for null or empty text and for JSON that Gson rejects with a syntax error.
     * Unknown keys are ignored, and missing keys leave their fields null.
     */
    public static FrcScreenUrl fromJson(String firebaseJson) {
        if(TextUtils.isEmpty(firebaseJson)){
            return null;
        } else {
            Gson gson = new GsonBuilder().create();
            FrcScreenUrl frcScreenUrl;
            try {
                frcScreenUrl = gson.fromJson(firebaseJson, FrcScreenUrl.class);
            } catch (JsonSyntaxException ignore) {
                frcScreenUrl = null;
                // JSONのフォーマットが想定と異なる場合
            }
            return frcScreenUrl;
        }
    }

    /**
     * Copies only the thirteen known keys, keeping each value's JSON type, and drops all others.
     * Example: {"screen_url_odd":"a","extra":1} becomes {"screen_url_odd":"a"}. Input with none of
     * the keys gives an empty object. Empty or unparsable input gives null.
     */
    public static JSONObject parseJson(String firebaseJson){
        JSONObject jsonObject = new JSONObject();
        if(TextUtils.isEmpty(firebaseJson)){
            return null;
        } else {
            try {
                JSONObject rawJsonObject = new JSONObject(firebaseJson);
                if(rawJsonObject.has("screen_url_even")){
                    jsonObject.put("screen_url_even", rawJsonObject.get("screen_url_even"));
                }
                if(rawJsonObject.has("screen_url_odd")){
                    jsonObject.put("screen_url_odd", rawJsonObject.get("screen_url_odd"));
                }
                if(rawJsonObject.has("screen_image_url_home")){
                    jsonObject.put("screen_image_url_home", rawJsonObject.get("screen_image_url_home"));
                }
                if(rawJsonObject.has("screen_image_url_shop")){
                    jsonObject.put("screen_image_url_shop", rawJsonObject.get("screen_image_url_shop"));
                }
                if(rawJsonObject.has("screen_image_url_traffic_volume")){
                    jsonObject.put("screen_image_url_traffic_volume", rawJsonObject.get("screen_image_url_traffic_volume"));
                }
                if(rawJsonObject.has("screen_image_url_fee")){
                    jsonObject.put("screen_image_url_fee", rawJsonObject.get("screen_image_url_fee"));
                }
                if(rawJsonObject.has("screen_image_url_point")){
                    jsonObject.put("screen_image_url_point", rawJsonObject.get("screen_image_url_point"));
                }
                if(rawJsonObject.has("screen_image_url_self_confirm")){
                    jsonObject.put("screen_image_url_self_confirm", rawJsonObject.get("screen_image_url_self_confirm"));
                }
                if(rawJsonObject.has("screen_image_url_setting")){
                    jsonObject.put("screen_image_url_setting", rawJsonObject.get("screen_image_url_setting"));
                }
                if(rawJsonObject.has("screen_image_url_support")){
                    jsonObject.put("screen_image_url_support", rawJsonObject.get("screen_image_url_support"));
                }
                if(rawJsonObject.has("screen_image_url_drawer")){
                    jsonObject.put("screen_image_url_drawer", rawJsonObject.get("screen_image_url_drawer"));
                }
                if(rawJsonObject.has("screen_image_url_online_shop")){
                    jsonObject.put("screen_image_url_online_shop", rawJsonObject.get("screen_image_url_online_shop"));
                }
                if(rawJsonObject.has("screen_image_url_shortcut")){
                    jsonObject.put("screen_image_url_shortcut", rawJsonObject.get("screen_image_url_shortcut"));
                }
                // The success path returns here. The return after the catch is reached only after
                // a JSONException, and then yields null.
                return jsonObject;

            } catch (JSONException ignore) {
                jsonObject = null;
                // JSONのフォーマットが想定と異なる場合
            }
            return jsonObject;
        }
    }

    /**
     * 偶数奇数判定を行い、判定結果に応じたURLを返す
     */
    public String getScreenUrl(){
        // false selects the odd URL and true the even one. Either may be null when its key was
        // missing from the JSON.
        if(!AppUtils.isEvenMinorVersion()) {
            return mScreenUrlOdd;
        } else {
            return mScreenUrlEven;
        }
    }
    public String getScreenImageUrlSetting() {
        return mScreenImageUrlSetting;
    }
    public String getScreenImageUrlHome() {
        return mScreenImageUrlHome;
    }
    public String getScreenImageUrlShop() {return mScreenImageUrlShop;}
    public String getScreenImageUrlTrafficVolume() {
        return mScreenImageUrlTrafficVolume;
    }
    public String getScreenImageUrlFee() {
        return mScreenImageUrlFee;
    }
    public String getScreenImageUrlPoint() {
        return mScreenImageUrlPoint;
    }
    public String getScreenImageUrlSelfConfirm() {
        return mScreenImageUrlSelfConfirm;
    }
    public String getScreenImageUrlSupport() {return mScreenImageUrlSupport;}
    public String getScreenImageUrlDrawer() {return mScreenImageUrlDrawer;}
    public String getScreenImageUrlOnlineShop() {return mScreenImageUrlOnlineShop;}
    public String getScreenImageUrlShortcut() {return mScreenImageUrlShortcut;}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same thirteen fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mScreenUrlEven);
        parcel.writeString(mScreenUrlOdd);
        parcel.writeString(mScreenImageUrlHome);
        parcel.writeString(mScreenImageUrlShop);
        parcel.writeString(mScreenImageUrlTrafficVolume);
        parcel.writeString(mScreenImageUrlFee);
        parcel.writeString(mScreenImageUrlPoint);
        parcel.writeString(mScreenImageUrlSelfConfirm);
        parcel.writeString(mScreenImageUrlSetting);
        parcel.writeString(mScreenImageUrlSupport);
        parcel.writeString(mScreenImageUrlDrawer);
        parcel.writeString(mScreenImageUrlOnlineShop);
        parcel.writeString(mScreenImageUrlShortcut);
    }
}
