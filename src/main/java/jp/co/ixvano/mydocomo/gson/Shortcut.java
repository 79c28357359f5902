/*
 * Holds one shortcut definition parsed from JSON, plus display state that callers set afterwards
 * (group position, index, checked flag and a decoded image). Ordering by compareTo uses only sort,
 * while equals and hashCode use only groupId and id. Only seven string fields cross a Parcel, so
 * every other field returns to its default after unparcelling.
 */
package jp.co.ixvano.mydocomo.gson;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Shortcut implements Parcelable, Comparable<Shortcut> {

    @SerializedName("shortcut_id")
    public String id;
    @SerializedName("group_id")
    public String groupId;
    /**
     * Ordering key read by compareTo; lower values sort first.
     */
    public int sort;
    public String text;
    @SerializedName("app_link")
    public String appLink;
    public String link;
    @SerializedName("store_link")
    public String storeLink;
    public String image;
    @SerializedName("ga_label")
    public String gaLabel;
    @SerializedName("default_display")
    public String defaultDisplay;
    /**
     * groupIndex, isChecked and index are not written to the Parcel, so restored copies hold 0,
     * false and 0.
     */
    public int groupIndex;
    public boolean isChecked;
    public int index;
    /**
     * Transient so Gson neither reads nor writes it; it is also left out of the Parcel, so a
     * restored copy has no bitmap.
     */
    public transient Bitmap mImageBitmap;

    public Shortcut() {}

    /**
     * Reads id, text, appLink, link, storeLink, gaLabel and defaultDisplay in that order; groupId,
     * sort and image are not parcelled and stay null or 0.
     */
    public Shortcut(Parcel in) {
        id = in.readString();
        text = in.readString();
        appLink = in.readString();
        link = in.readString();
        storeLink = in.readString();
        gaLabel = in.readString();
        defaultDisplay = in.readString();
    }

    @Override
    public int compareTo(Shortcut shortcut) {
        // Ascending by sort: sort 3 against sort 7 gives -4, so the first shortcut comes before
        // the second.
        return this.sort - shortcut.sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on groupId and id, compared with TextUtils.equals so two nulls
        // match; shortcuts differing only in text or links are equal, and a parcel-restored copy
        // has a null groupId.
        if (this == o) return true;
        if (o == null || Shortcut.class != o.getClass()) return false;
        final Shortcut that = (Shortcut) o;
        if (!TextUtils.equals(groupId, that.groupId)) {
            return false;
        }
        if (!TextUtils.equals(id, that.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals uses, with 0 standing in for null, so equal
        // shortcuts hash alike.
        int result = groupId != null ? groupId.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getDefaultDisplay() {
        return defaultDisplay;
    }

    public String getGaLabel() {
        return gaLabel;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public int getSort() {
        return sort;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDefaultDisplay(String defaultDisplay) {
        this.defaultDisplay = defaultDisplay;
    }

    public void setGaLabel(String gaLabel) {
        this.gaLabel = gaLabel;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        mImageBitmap = imageBitmap;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field.
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(appLink);
        dest.writeString(link);
        dest.writeString(storeLink);
        dest.writeString(gaLabel);
        dest.writeString(defaultDisplay);
    }

    public static final Creator<Shortcut> CREATOR = new Creator<Shortcut>() {
        @Override
        public Shortcut createFromParcel(Parcel in) {
            return new Shortcut(in);
        }
        @Override
        public Shortcut[] newArray(int size) {
            return new Shortcut[size];
        }
    };

}
