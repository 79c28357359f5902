package jp.co.ixvano.mydocomo.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** The stored display setting of the fee screen's card dialog ("1": do not show it again). */
public class DcardDialogDisplayInfo {
    @SerializedName("dcardDialogDisplayFlag")
    private String mDcardDialogDisplayFlag;

    /** Empty or unreadable JSON gives an empty setting. */
    public static DcardDialogDisplayInfo fromJson(String json) {
        DcardDialogDisplayInfo info = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                info = new Gson().fromJson(json, DcardDialogDisplayInfo.class);
            } catch (RuntimeException e) {
                info = null;
            }
        }
        return info != null ? info : new DcardDialogDisplayInfo();
    }

    public static String toJson(DcardDialogDisplayInfo info) {
        return new Gson().toJson(info);
    }

    public String getDcardDialogDisplayFlag() {
        return mDcardDialogDisplayFlag;
    }

    public void setDcardDialogDisplayFlag(String flag) {
        mDcardDialogDisplayFlag = flag;
    }
}
