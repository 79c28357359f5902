/*
 * Keeps one widget's settings for an account: its id, the items to display, an error id and a
 * transparency flag, with Gson turning them to and from JSON. The constructor fixes the display
 * list at five entries. fromJson and toJson return null for missing input or any Gson failure.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WidgetInfo {
    @SerializedName("account_id")
    private long mAccountId;
    @SerializedName("display_item_list")
    private List<Integer> mDisplayItemList;
    @SerializedName("account_update_error_id")
    private int mAccountUpdateErrorId;
    @SerializedName("transparent")
    private String mTransparent;

    public WidgetInfo(long accountId, List<Integer> displayItemList, String transparent) {
        mAccountId = accountId;

        final int REQURE_COUNT = 5;
        // Seven items are trimmed into a new list of the first five, and three items [a, b, c]
        // become [a, b, c, 0, 0].
        if (displayItemList.size() > REQURE_COUNT) {
            displayItemList = new ArrayList<>(displayItemList.subList(0, REQURE_COUNT));
        } else {
            // Padding adds to the caller's own list in place, so that list must be mutable and is
            // changed.
            while (displayItemList.size() < REQURE_COUNT) {
                displayItemList.add(Integer.valueOf(0));
            }
        }

        mDisplayItemList = displayItemList;
        mTransparent = transparent;
    }

    public static WidgetInfo fromJson(final String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final Gson gson = new GsonBuilder().create();
        try {
            // Gson sets the fields directly without running the constructor, so a parsed list is
            // not trimmed or padded to five.
            return gson.fromJson(text, WidgetInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(WidgetInfo data) {
        if (data == null) {
            return null;
        }
        final Gson gson = new GsonBuilder().create();
        try {
            return gson.toJson(data);
        } catch (Exception e) {
            return null;
        }
    }

    public long getAccountId() {
        return mAccountId;
    }

    public int getAccountUpdateErrorId() {
        return mAccountUpdateErrorId;
    }

    public List<Integer> getDisplayItemList() {
        return mDisplayItemList;
    }

    public void setAccountUpdateErrorId(int accountUpdateErrorId) {
        mAccountUpdateErrorId = accountUpdateErrorId;
    }
    
    public boolean isTransparent() {
        // A null field becomes "null" through String.valueOf, so only the exact text "1" counts as
        // transparent.
        return TextUtils.equals(String.valueOf(mTransparent), "1");
    }
}
