/*
 * Holds recommendation items parsed from JSON by Gson and passes them between Android components
 * as Parcelables. fromJson fills a list of Recommend objects by their serialized key names. The
 * Parcel constructors and writeToParcel methods must stay in step so the same order of values is
 * written and read back. isShowTextRecommendInfo decides visibility from the first item alone.
 * getTargetRecommendData turns one item into a RecommendApiInfo for API use.
 */
package jp.co.ixvano.mydocomo.gson;

import a.a.a.a.a.x;
import model.RecommendApiInfo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * おすすめ情報(テキストまたは画像)を管理するクラス。
 * json => object の変換ができる。
 *
 */
public class RecommendText implements Parcelable {
	/**
	 * おすすめ情報(テキストまたは画像)。
	 *
	 */
	public static class Recommend implements Parcelable {

		/**
		 * The outer class hands this creator to createTypedArrayList, so each list element is
		 * rebuilt through the Parcel constructor below.
		 */
		public static final Parcelable.Creator<Recommend> CREATOR
				= new Parcelable.Creator<Recommend>() {
					@Override
					public Recommend createFromParcel(Parcel source) {
						return new Recommend(source);
					}

					@Override
					public Recommend[] newArray(int size) {
						return new Recommend[size];
					}
				};

		/** テキスト */
		@SerializedName("recoData")
		private String mRecoData;

		/** 画像 */
		@SerializedName("recoPicURL")
		private String mRecoPicURL;

		/** タイトル */
		@SerializedName("recoTitle")
		private String mRecoTitle;

		/** 本文 */
		@SerializedName("recoDetail")
		private String mRecoDetail;

		/** 遷移先 */
		@SerializedName("recoURL")
		private String mRecoURL;

		/** おすすめID */
		@SerializedName("recoId")
		private String mRecoId;

		/** リンク名 */
		@SerializedName("recoLinkName")
		private String mRecoLinkName;

		/** レスポンスID */
		@SerializedName("recommendResponseId")
		private String mRecommendResponseId;

		/** メディアID */
		@SerializedName("recoMediaId")
		private String mRecoMediaId;

		/** サービスID */
		@SerializedName("recoServiceId")
		private String mRecoServiceId;

		/** フレームID */
		@SerializedName("recoFrameId")
		private String mRecoFrameId;

		/** オプトアウトユーザフラグ */
		@SerializedName("recoOptOutUserFlg")
		private String mRecoOptOutUserFlg;

		/** セグメントID */
		@SerializedName("recoSegmentId")
		private String mRecoSegmentId;

		/** グループID */
		@SerializedName("recoGroupId")
		private String mRecoGroupId;

		/** おすすめ順 */
		@SerializedName("recoRecommendOrder")
		private String mRecoRecommendOrder;

		/** 代替フラグ */
		@SerializedName("recoAltFlg")
		private String mRecoAltFlg;

		/** おすすめ方式ID */
		@SerializedName("recoRecommendMethodId")
		private String mRecoRecommendMethodId;

		/** 施策ID */
		@SerializedName("recoMeasureId")
		private String mRecoMeasureId;

		/** タイマーID */
		@SerializedName("recoTimerId")
		private String mRecoTimerId;

		/**
		 * Reads the nineteen strings in the same order writeToParcel writes them, which differs
		 * from declaration order (detail before id, response id last). Changing one side without
		 * the other shifts every later value into the wrong field.
		 */
		public Recommend(Parcel in) {
			mRecoData = in.readString();
			mRecoPicURL = in.readString();
			mRecoDetail = in.readString();
			mRecoId = in.readString();
			mRecoURL = in.readString();
			mRecoTitle = in.readString();
			mRecoLinkName = in.readString();
			mRecoMediaId = in.readString();
			mRecoServiceId = in.readString();
			mRecoFrameId = in.readString();
			mRecoOptOutUserFlg = in.readString();
			mRecoSegmentId = in.readString();
			mRecoGroupId = in.readString();
			mRecoRecommendOrder = in.readString();
			mRecoAltFlg = in.readString();
			mRecoRecommendMethodId = in.readString();
			mRecoMeasureId = in.readString();
			mRecoTimerId = in.readString();
			mRecommendResponseId = in.readString();
		}

		public String getRecoData() {
			return mRecoData;
		}

		public String getRecoPicURL() {
			return mRecoPicURL;
		}

		public String getRecoTitle() {
			return mRecoTitle;
		}

		public String getRecoDetail() {
			return mRecoDetail;
		}

		public String getRecoURL() {
			return mRecoURL;
		}

		public String getRecoId() {
			return mRecoId;
		}

		public String getRecoLinkName() {
			return mRecoLinkName;
		}

		public String getRecommendResponseId() {
			return mRecommendResponseId;
		}

		/**
		 * おすすめ情報から、おすすめデータ用オブジェクトに変換する。
		 * @return おすすめデータ用オブジェクト
		 */
		public RecommendApiInfo getTargetRecommendData() {
			// おすすめIDは先頭12文字を除いた部分を使う
			String recoId = mRecoId.substring(12);
			// The substring above keeps characters from index 12 on, so mRecoId must be non-null
			// and at least 12 characters long or it throws; a 16-character id, for example, leaves
			// its last 4. The three strings here go through x.c to become int arguments.
			int optOutUserFlg = x.c(mRecoOptOutUserFlg);
			int groupId = x.c(mRecoGroupId);
			int recoOrder = x.c(mRecoRecommendOrder);
			// Data, picture URL, title, detail, URL, link name, segment ID and alternate flag are
			// not passed on. The argument order follows RecommendApiInfo's constructor, so the
			// measure and timer IDs come first.
			return new RecommendApiInfo(mRecoMeasureId
					,mRecoTimerId
					,mRecoMediaId
					,mRecoServiceId
					,recoId
					,mRecoFrameId
					,optOutUserFlg
					,groupId
					,recoOrder
					,mRecoRecommendMethodId
					,mRecommendResponseId
			);
		}

		@Override
		public int describeContents() {
			// Zero means the parcel carries no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This order must match the Parcel constructor exactly, including response id last.
			dest.writeString(mRecoData);
			dest.writeString(mRecoPicURL);
			dest.writeString(mRecoDetail);
			dest.writeString(mRecoId);
			dest.writeString(mRecoURL);
			dest.writeString(mRecoTitle);
			dest.writeString(mRecoLinkName);
			dest.writeString(mRecoMediaId);
			dest.writeString(mRecoServiceId);
			dest.writeString(mRecoFrameId);
			dest.writeString(mRecoOptOutUserFlg);
			dest.writeString(mRecoSegmentId);
			dest.writeString(mRecoGroupId);
			dest.writeString(mRecoRecommendOrder);
			dest.writeString(mRecoAltFlg);
			dest.writeString(mRecoRecommendMethodId);
			dest.writeString(mRecoMeasureId);
			dest.writeString(mRecoTimerId);
			dest.writeString(mRecommendResponseId);
		}
	}

	/** textおすすめオブジェクト */
	@SerializedName("textRecommendData")
	private ArrayList<Recommend> mTextRecommendData;

	public static final Parcelable.Creator<RecommendText> CREATOR
			= new Parcelable.Creator<RecommendText>() {

		@Override
		public RecommendText createFromParcel(Parcel source) {
			return new RecommendText(source);
		}

		@Override
		public RecommendText[] newArray(int size) {
			return new RecommendText[size];
		}
	};
	/**
	 * json文字列を解析してオブジェクトに変換するメソッド。
	 *
	 * @param json parseするjson文字列
	 * @return parseしたオブジェクト、jsonが空の場合はnull
	 */
	public static RecommendText fromJson(String json) {
		// Both null and "" return null, so callers must null-check the result.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		GsonBuilder builder = new GsonBuilder();
		// transient 修飾子(128)のフィールドを対象外にする
		int[] modifiers = {128};
		// excludeFieldsWithModifiers replaces Gson's default exclusion set, so only the listed
		// modifiers are skipped.
		builder.excludeFieldsWithModifiers(modifiers);
		// Fields are filled by their @SerializedName keys; keys absent from the JSON leave fields
		// null, including the list itself.
		return builder.create().fromJson(json, RecommendText.class);
	}

	private RecommendText(Parcel in) {
		// When writeTypedList was given a null list, createTypedArrayList returns null, so a null
		// list survives the round trip as null.
		mTextRecommendData = in.createTypedArrayList(Recommend.CREATOR);
	}

	public ArrayList<Recommend> getTextRecommendData() {
		return mTextRecommendData;
	}

	/**
	 * おすすめ情報を表示するかどうかを判定する。
	 * @param context
	 * @return true：表示する、false：表示しない
	 */
	public boolean isShowTextRecommendInfo(Context context) {
		// Only the first element is ever examined; a null or empty list, or a null first item,
		// means nothing is shown.
		if (getTextRecommendData() == null || getTextRecommendData().isEmpty()
				|| getTextRecommendData().get(0) == null) {
			return false;
		}

		// Non-empty recoData alone is enough to show the item.
		if (!TextUtils.isEmpty(getTextRecommendData().get(0).getRecoData())) {
			return true;
		}

		// Otherwise either a title or a detail suffices; for example, data "", title "Sale" and
		// detail null gives true.
		return !TextUtils.isEmpty(getTextRecommendData().get(0).getRecoTitle())
				|| !TextUtils.isEmpty(getTextRecommendData().get(0).getRecoDetail());

	}

	@Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each element is written by its own writeToParcel, which the Parcel constructor of
		// Recommend reads back through CREATOR.
		dest.writeTypedList(mTextRecommendData);
	}
}
