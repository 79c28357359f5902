/*
 * Holds the data for the shortcut settings screen: fromJson has Gson build ShortcutSetting and its
 * list of ShortcutGroup from JSON, and toJson writes the object back out. ShortcutGroup mixes
 * server data with UI state. Its Bitmap, adapter and RecyclerView fields are transient, so Gson
 * skips them in both directions, while isEnable and selectedItemsCount are not transient and are
 * read and written under those exact field names. The UI attaches its objects through the setters
 * after parsing.
 */
package jp.co.ixvano.mydocomo.gson;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;


import java.util.List;

/**
 * ショートカット設定画面を組み立てるためのデータ
 */
public class ScreenConstructionShortcut {

    /**
     * ショートカット設定Json: ショートカット設定情報
     */
    @SerializedName("shortcut_setting")
    public ShortcutSetting shortcutSetting;

    /**
     * Null when the JSON has no shortcut_setting key.
     */
    public ShortcutSetting getShortcutSetting() {
        return shortcutSetting;
    }
    /**
     * ショートカット設定Json: ショートカット設定情報
     */
    public class ShortcutSetting {

        /**
         * 画像
         */
        @SerializedName("image_cid")
        public String imageCid;

        /**
         * ショートカットグループのリスト
         */
        @SerializedName("shortcut_group")
        public List<ShortcutGroup> shortcutGroups;

        public String getImageCid() {
            return imageCid;
        }

        public List<ShortcutGroup> getShortcutGroups() {
            return shortcutGroups;
        }

    }

    /**
     * ショートカット設定Json: ショートカットグループ情報
     */
    public class ShortcutGroup {

        /**
         * サーバから受け取ったグループID
         */
        @SerializedName("group_id")
        public String id;

        /**
         * サーバから受け取ったグループタイトル
         */
        public String title;

        /**
         * サーバから受け取ったグループの画像
         */
        public String image;

        /**
         * UIで使用するbitmap
         */
        public transient Bitmap mImageBitmap;

        /**
         * サーバから受け取ったリスト情報
         */
        @SerializedName("list")
        public List<Shortcut> shortcuts;

        /**
         * ショートカット設定のデータアダプタ
         */
        public transient RecyclerView.Adapter adapter;

        /**
         * ショートカットリスト
         */
        public transient RecyclerView mShortcutListItemRecycleView;

        /**
         * ショートカットが有効化
         */
        public boolean isEnable;

        /**
         * 選択数
         */
        public int selectedItemsCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<Shortcut> getShortcuts() {
            return shortcuts;
        }

        public String getImage() {
            return image;
        }

        /**
         * mImageBitmap is transient, so it is null after every fromJson and is left out of toJson;
         * it must be set again after each parse.
         */
        public Bitmap getImageBitmap() {
            return mImageBitmap;
        }

        public void setImageBitmap(Bitmap imageBitmap) {
            this.mImageBitmap = imageBitmap;
        }

        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        /**
         * The adapter is transient like the bitmap, so a group rebuilt from JSON has no adapter
         * until this is called.
         */
        public void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public RecyclerView getShortcutListItemRecycleView() {
            return mShortcutListItemRecycleView;
        }

        /**
         * Pairs with getShortcutListItemRecycleView despite the different name; the view is
         * transient and not kept through JSON.
         */
        public void setRecyclerView(final RecyclerView shortcutListItemRecycleView) {
            mShortcutListItemRecycleView = shortcutListItemRecycleView;
        }

        public boolean isEnable() {
            return isEnable;
        }

        /**
         * isEnable is serialized, so a value set here survives toJson followed by fromJson under
         * the key isEnable.
         */
        public void setEnable(final boolean enable) {
            isEnable = enable;
        }
    }

    /**
     * JsonオブジェクトからScreenConstructionShortcutオブジェクトを取得
     * @return ScreenConstructionShortcutオブジェクト
     */
    public static ScreenConstructionShortcut fromJson(String json) {

        ScreenConstructionShortcut screenConstructionShortcut = null;

        // Null or empty input returns null without parsing; invalid JSON is not caught, so Gson's
        // exception reaches the caller.
        if (!TextUtils.isEmpty(json)) {
            screenConstructionShortcut = new Gson().fromJson(json, ScreenConstructionShortcut.class);

        }

        return screenConstructionShortcut;
    }

    public String toJson() {
        // A GsonBuilder with no options gives default Gson output: null fields are omitted,
        // transient fields are skipped, and the annotated names such as shortcut_setting and
        // group_id are used as keys.
        return new GsonBuilder().create().toJson(this);
    }
}
