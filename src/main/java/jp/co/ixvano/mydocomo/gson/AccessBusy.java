/*
 * Carries the data of a busy-access screen: a subtitle and a list of link entries, on top of what
 * ScControlPatternA holds. Gson fills it through the @SerializedName keys, or it is rebuilt from a
 * Parcel. The Parcel constructor and writeToParcel must keep the same field order.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * アクセス集中画面
 */
public class AccessBusy extends ScControlPatternA {
	public static final Parcelable.Creator<AccessBusy> CREATOR =
			new Parcelable.Creator<AccessBusy>() {
		@Override
		public AccessBusy[] newArray(int size) {
			return new AccessBusy[size];
		}
		@Override
		public AccessBusy createFromParcel(final Parcel dest) {
			return new AccessBusy(dest);
		}
	};

	@SerializedName("subtitle")
	private String mSubtitle;
	@SerializedName("target_page_link_list")
	private ArrayList<ScControlLinkPatternF> mTargetUageLinkList;

	/**
	 * コンストラクタ
	 * @param dest 保持しているデータ
	 */
	public AccessBusy(final Parcel dest) {
		// The parent reads its own fields first, so writeToParcel also calls super.writeToParcel
		// before writing the subtitle; reordering either side shifts every later read onto the
		// wrong value.
		super(dest);
		mSubtitle = dest.readString();
		mTargetUageLinkList = dest.createTypedArrayList(ScControlLinkPatternF.CREATOR);
	}

	/**
	 * リンクリスト取得
	 * @return リンクリスト
	 */
	public ArrayList<ScControlLinkPatternF> getTargetPageLinkList() {
		return mTargetUageLinkList;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mSubtitle);
		dest.writeTypedList(mTargetUageLinkList);
	}
}
