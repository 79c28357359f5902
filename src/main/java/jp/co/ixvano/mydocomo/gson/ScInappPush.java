/*
 * Holds the server-side settings for in-app push messages, filled from JSON by Gson through the
 * @SerializedName keys and passed between Android components as a Parcelable. The data forms a
 * tree: the root wraps one InappPush, which holds an image id string and four groups (usage
 * status, d point, amount data, gigaplan upper limit options), and each group holds CommonPushData
 * leaves or subclasses of it. Every Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them, so a change to one side must be copied to the other or every later
 * field shifts. Subclasses call super first in both directions, so parent fields always come
 * before their own in the parcel.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Server control settings for in-app push
 */
public class ScInappPush implements Parcelable {

	/**
	 * The one child of the root; it stays null when the JSON has no "inapp_push" key, and
	 * writeParcelable and readParcelable carry that null through the parcel.
	 */
	@SerializedName("inapp_push")
	private InappPush mInappPush;

	/**
	 * Rebuilds the tree by reading the single nested parcelable that writeToParcel wrote; every
	 * level below restores itself through its own Parcel constructor in turn.
	 */
	public ScInappPush(final Parcel source) {
		// readParcelable reads the class name stored by writeParcelable and loads it with this
		// class loader before calling that class's CREATOR.
		mInappPush = source.readParcelable(InappPush.class.getClassLoader());
	}

	public InappPush getInappPush() {
		return mInappPush;
	}

	/**
	 * inapp_push
	 */
	public static class InappPush implements Parcelable {

		@SerializedName("usage_status")
		private UsageStatus mUsageStatus;
		@SerializedName("dpoint")
		private Dpoint mDpoint;
		@SerializedName("amount_data")
		private AmountData mAmountData;
		@SerializedName("gigaplan_upper_limit_setting_option")
		private GigaplanUpperLimitSettingOption mGigaplanUpperLimitSettingOption;
		@SerializedName("image_cid")
		private String mImageCid;

		/**
		 * Reads the image id string first because writeToParcel writes it before the four nested
		 * groups, even though the field is declared last; reordering either side breaks every read
		 * that follows.
		 */
		public InappPush(final Parcel source) {
			mImageCid = source.readString();
			mUsageStatus = source.readParcelable(UsageStatus.class.getClassLoader());
			mDpoint = source.readParcelable(Dpoint.class.getClassLoader());
			mAmountData = source.readParcelable(AmountData.class.getClassLoader());
			// The class loader of the declared type also resolves any subclass name written for
			// this slot.
			mGigaplanUpperLimitSettingOption = source.readParcelable(
				GigaplanUpperLimitSettingOption.class.getClassLoader());
		}

		public String getImageCid() {
			return mImageCid;
		}

		public UsageStatus getUsageStatus() {
			return mUsageStatus;
		}

		public Dpoint getDpoint() {
			return mDpoint;
		}

		public AmountData getAmountData() {
			return mAmountData;
		}

		/**
		 * Returns the gigaplan_upper_limit_setting_option group; the getter name drops the
		 * "Gigaplan" part that the field and class keep.
		 */
		public GigaplanUpperLimitSettingOption getUpperLimitSettingOption() {
			return mGigaplanUpperLimitSettingOption;
		}

		/**
		 * usage_status
		 */
		public static class UsageStatus implements Parcelable {

			/**
			 * This slot uses the plain CommonPushData type, while the other three slots use the
			 * subclasses declared below.
			 */
			@SerializedName("last_month_usage_push")
			private CommonPushData mLastMonthUsagePush;
			@SerializedName("increase_usage_charges_push")
			private IncreaseUsageChargesPush mIncreaseUsageChargesPush;
			@SerializedName("increase_data_usage_charges_push")
			private IncreaseDataUsageChargesPush mIncreaseDataUsageChargesPush;
			@SerializedName("next_month_rank_star_change_push")
			private NextMonthRankStarChangePush mNextMonthRankStarChangePush;

			/**
			 * Reads the four slots in the same order that this class's writeToParcel writes them:
			 * last month, charges increase, data charges increase, rank star change.
			 */
			public UsageStatus(final Parcel source) {
				mLastMonthUsagePush = source.readParcelable(CommonPushData.class.getClassLoader());
				mIncreaseUsageChargesPush = source.readParcelable(IncreaseUsageChargesPush.class.getClassLoader());
				mIncreaseDataUsageChargesPush = source.readParcelable(IncreaseDataUsageChargesPush.class.getClassLoader());
				mNextMonthRankStarChangePush = source.readParcelable(NextMonthRankStarChangePush.class.getClassLoader());
			}

			public CommonPushData getLastMonthUsagePush() {
				return mLastMonthUsagePush;
			}

			public IncreaseUsageChargesPush getIncreaseUsageChargesPush() {
				return mIncreaseUsageChargesPush;
			}

			public IncreaseDataUsageChargesPush getIncreaseDataUsageChargesPush() {
				return mIncreaseDataUsageChargesPush;
			}

			public NextMonthRankStarChangePush getNextMonthRankStarChangePush() {
				return mNextMonthRankStarChangePush;
			}

			/**
			 * increase_usage_charges_push
			 */
			public static class IncreaseUsageChargesPush extends CommonPushData {

				/**
				 * Kept as the raw JSON string; nothing in this class parses it as a number.
				 */
				@SerializedName("increase_percentage")
				private String mIncreasePercentage;
				@SerializedName("send_month_max_num")
				private String mSendMonthMaxNum;

				/**
				 * super(source) must run first so the fields written by
				 * CommonPushData.writeToParcel are consumed before this class reads its two
				 * strings. The parcel then holds the parent fields, not_send_flag, fa_event_send,
				 * fa_event_open, increase_percentage and send_month_max_num, in that order.
				 */
				public IncreaseUsageChargesPush(final Parcel source) {
					super(source);
					mIncreasePercentage = source.readString();
					mSendMonthMaxNum = source.readString();
				}

				public String getIncreasePercentage() {
					return mIncreasePercentage;
				}

				public String getSendMonthMaxNum() {
					return mSendMonthMaxNum;
				}

				/**
				 * Calls the parent first, matching the constructor, then appends the two extra
				 * strings in the order the constructor reads them.
				 */
				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					dest.writeString(mIncreasePercentage);
					dest.writeString(mSendMonthMaxNum);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				/**
				 * The subclass declares its own CREATOR, which hides the parent's, so
				 * readParcelable, finding it through the stored class name, restores an
				 * IncreaseUsageChargesPush instead of a bare CommonPushData.
				 */
				public static final Creator<IncreaseUsageChargesPush> CREATOR = new Creator<IncreaseUsageChargesPush>() {
					@Override
					public IncreaseUsageChargesPush createFromParcel(final Parcel source) {
						return new IncreaseUsageChargesPush(source);
					}

					@Override
					public IncreaseUsageChargesPush[] newArray(final int size) {
						return new IncreaseUsageChargesPush[size];
					}
				};
			}

			/**
			 * increase_data_usage_charges_push
			 */
			public static class IncreaseDataUsageChargesPush extends CommonPushData {

				/**
				 * Holds only a percentage string. Unlike IncreaseUsageChargesPush there is no
				 * send_month_max_num field, so the parcel ends one string earlier.
				 */
				@SerializedName("increase_percentage")
				private String mIncreasePercentage;

				/**
				 * The parent's fields come first, then the one extra string; the write side below
				 * keeps the same order.
				 */
				public IncreaseDataUsageChargesPush(final Parcel source) {
					super(source);
					mIncreasePercentage = source.readString();
				}

				public String getIncreasePercentage() {
					return mIncreasePercentage;
				}

				/**
				 * super first, then the percentage, mirroring the constructor.
				 */
				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					dest.writeString(mIncreasePercentage);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				/**
				 * Its own CREATOR, so an instance restored through readParcelable keeps this
				 * subclass type.
				 */
				public static final Creator<IncreaseDataUsageChargesPush> CREATOR = new Creator<IncreaseDataUsageChargesPush>() {
					@Override
					public IncreaseDataUsageChargesPush createFromParcel(final Parcel source) {
						return new IncreaseDataUsageChargesPush(source);
					}

					@Override
					public IncreaseDataUsageChargesPush[] newArray(final int size) {
						return new IncreaseDataUsageChargesPush[size];
					}
				};
			}

			/**
			 * next_month_rank_star_change_push
			 */
			public static class NextMonthRankStarChangePush implements Parcelable {

				/**
				 * Four slots keyed rank_star_02 through rank_star_05, each a plain CommonPushData
				 * that can be null when its key is absent.
				 */
				@SerializedName("rank_star_02")
				private CommonPushData mRankStar02;
				@SerializedName("rank_star_03")
				private CommonPushData mRankStar03;
				@SerializedName("rank_star_04")
				private CommonPushData mRankStar04;
				@SerializedName("rank_star_05")
				private CommonPushData mRankStar05;

				/**
				 * Reads the slots in ascending order from 02 to 05, matching writeToParcel below.
				 */
				public NextMonthRankStarChangePush(final Parcel source) {
					mRankStar02 = source.readParcelable(CommonPushData.class.getClassLoader());
					mRankStar03 = source.readParcelable(CommonPushData.class.getClassLoader());
					mRankStar04 = source.readParcelable(CommonPushData.class.getClassLoader());
					mRankStar05 = source.readParcelable(CommonPushData.class.getClassLoader());
				}

				public CommonPushData getRankStar02() {
					return mRankStar02;
				}

				public CommonPushData getRankStar03() {
					return mRankStar03;
				}

				public CommonPushData getRankStar04() {
					return mRankStar04;
				}

				public CommonPushData getRankStar05() {
					return mRankStar05;
				}

				/**
				 * Each writeParcelable stores the class name and then the object's own fields, or
				 * a null marker when the slot is null.
				 */
				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					dest.writeParcelable(mRankStar02, flags);
					dest.writeParcelable(mRankStar03, flags);
					dest.writeParcelable(mRankStar04, flags);
					dest.writeParcelable(mRankStar05, flags);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public static final Creator<NextMonthRankStarChangePush> CREATOR = new Creator<NextMonthRankStarChangePush>() {
					@Override
					public NextMonthRankStarChangePush createFromParcel(final Parcel source) {
						return new NextMonthRankStarChangePush(source);
					}

					@Override
					public NextMonthRankStarChangePush[] newArray(final int size) {
						return new NextMonthRankStarChangePush[size];
					}
				};
			}

			/**
			 * The write order must match the UsageStatus Parcel constructor; a null slot is
			 * written as a null marker and comes back as null.
			 */
			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				dest.writeParcelable(mLastMonthUsagePush, flags);
				dest.writeParcelable(mIncreaseUsageChargesPush, flags);
				dest.writeParcelable(mIncreaseDataUsageChargesPush, flags);
				dest.writeParcelable(mNextMonthRankStarChangePush, flags);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<UsageStatus> CREATOR = new Creator<UsageStatus>() {
				@Override
				public UsageStatus createFromParcel(final Parcel source) {
					return new UsageStatus(source);
				}

				@Override
				public UsageStatus[] newArray(final int size) {
					return new UsageStatus[size];
				}
			};
		}

		/**
		 * dpoint
		 */
		public static class Dpoint implements Parcelable {

			/**
			 * Both d point slots share the CommonDpointPushData type, which adds the day fields to
			 * CommonPushData.
			 */
			@SerializedName("soon_normal_dpoint_expire_push")
			private CommonDpointPushData mSoonNormalDpointExpirePush;
			@SerializedName("soon_limited_dpoint_expire_push")
			private CommonDpointPushData mSoonLimitedDpointExpirePush;

			/**
			 * Reads the normal slot before the limited slot, the same order writeToParcel uses.
			 */
			public Dpoint(final Parcel source) {
				mSoonNormalDpointExpirePush = source.readParcelable(CommonDpointPushData.class.getClassLoader());
				mSoonLimitedDpointExpirePush = source.readParcelable(CommonDpointPushData.class.getClassLoader());
			}

			public CommonDpointPushData getSoonNormalDpointExpirePush() {
				return mSoonNormalDpointExpirePush;
			}

			public CommonDpointPushData getSoonLimitedDpointExpirePush() {
				return mSoonLimitedDpointExpirePush;
			}

			/**
			 * soon_normal_dpoint_expire_push ,
			 * soon_limited_dpoint_expire_push
			 */
			public static class CommonDpointPushData extends CommonPushData {

				/**
				 * before_expire_day and send_day_max_num are kept as raw strings and are not
				 * converted here.
				 */
				@SerializedName("before_expire_day")
				private String mBeforeExpireDay;
				@SerializedName("send_day_max_num")
				private String mSendDayMaxNum;

				/**
				 * Parent fields first, then before_expire_day, then send_day_max_num, so the
				 * layout matches the writeToParcel below.
				 */
				public CommonDpointPushData(final Parcel source) {
					super(source);
					mBeforeExpireDay = source.readString();
					mSendDayMaxNum = source.readString();
				}

				public String getBeforeExpireDay() {
					return mBeforeExpireDay;
				}

				public String getSendDayMaxNum() {
					return mSendDayMaxNum;
				}

				/**
				 * super first, then the two day strings in the order the constructor reads them.
				 */
				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					dest.writeString(mBeforeExpireDay);
					dest.writeString(mSendDayMaxNum);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				/**
				 * Its own CREATOR makes readParcelable rebuild this subclass rather than a plain
				 * CommonPushData.
				 */
				public static final Creator<CommonDpointPushData> CREATOR = new Creator<CommonDpointPushData>() {
					@Override
					public CommonDpointPushData createFromParcel(final Parcel source) {
						return new CommonDpointPushData(source);
					}

					@Override
					public CommonDpointPushData[] newArray(final int size) {
						return new CommonDpointPushData[size];
					}
				};
			}

			/**
			 * Normal slot then limited slot, matching the Dpoint Parcel constructor.
			 */
			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				dest.writeParcelable(mSoonNormalDpointExpirePush, flags);
				dest.writeParcelable(mSoonLimitedDpointExpirePush, flags);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<Dpoint> CREATOR = new Creator<Dpoint>() {
				@Override
				public Dpoint createFromParcel(final Parcel source) {
					return new Dpoint(source);
				}

				@Override
				public Dpoint[] newArray(final int size) {
					return new Dpoint[size];
				}
			};
		}

		/**
		 * amount_data
		 */
		public static class AmountData implements Parcelable {

			/**
			 * Two plain CommonPushData slots, one for the soon-speed-limit push and one for the
			 * speed-limit-reached push.
			 */
			@SerializedName("soon_speed_limit_push")
			private CommonPushData mSoonSpeedLimitPush;
			@SerializedName("it_became_speed_limit_push")
			private CommonPushData mItBecameSpeedLimitPush;

			/**
			 * Reads the soon slot before the reached slot, the same order writeToParcel writes
			 * them.
			 */
			public AmountData(final Parcel source) {
				mSoonSpeedLimitPush = source.readParcelable(CommonPushData.class.getClassLoader());
				mItBecameSpeedLimitPush = source.readParcelable(CommonPushData.class.getClassLoader());
			}

			public CommonPushData getSoonSpeedLimitPush() {
				return mSoonSpeedLimitPush;
			}

			public CommonPushData getItBecameSpeedLimitPush() {
				return mItBecameSpeedLimitPush;
			}

			/**
			 * Mirrors the AmountData Parcel constructor; any reorder here must be made there too.
			 */
			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				dest.writeParcelable(mSoonSpeedLimitPush, flags);
				dest.writeParcelable(mItBecameSpeedLimitPush, flags);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<AmountData> CREATOR = new Creator<AmountData>() {
				@Override
				public AmountData createFromParcel(final Parcel source) {
					return new AmountData(source);
				}

				@Override
				public AmountData[] newArray(final int size) {
					return new AmountData[size];
				}
			};
		}

		/**
		 * gigaplan_upper_limit_setting_option
		 */
		public static class GigaplanUpperLimitSettingOption implements Parcelable {

			/**
			 * Sixteen slots form a 4 by 4 grid: current month step 00 to 03 crossed with next
			 * month step 00 to 03, one CommonPushData per pair.
			 */
			@SerializedName("current_month_step_00_next_month_step_00")
			private CommonPushData mCurrentMonthStep00NextMonthStep00;
			@SerializedName("current_month_step_00_next_month_step_01")
			private CommonPushData mCurrentMonthStep00NextMonthStep01;
			@SerializedName("current_month_step_00_next_month_step_02")
			private CommonPushData mCurrentMonthStep00NextMonthStep02;
			@SerializedName("current_month_step_00_next_month_step_03")
			private CommonPushData mCurrentMonthStep00NextMonthStep03;
			@SerializedName("current_month_step_01_next_month_step_00")
			private CommonPushData mCurrentMonthStep01NextMonthStep00;
			@SerializedName("current_month_step_01_next_month_step_01")
			private CommonPushData mCurrentMonthStep01NextMonthStep01;
			@SerializedName("current_month_step_01_next_month_step_02")
			private CommonPushData mCurrentMonthStep01NextMonthStep02;
			@SerializedName("current_month_step_01_next_month_step_03")
			private CommonPushData mCurrentMonthStep01NextMonthStep03;
			@SerializedName("current_month_step_02_next_month_step_00")
			private CommonPushData mCurrentMonthStep02NextMonthStep00;
			@SerializedName("current_month_step_02_next_month_step_01")
			private CommonPushData mCurrentMonthStep02NextMonthStep01;
			@SerializedName("current_month_step_02_next_month_step_02")
			private CommonPushData mCurrentMonthStep02NextMonthStep02;
			@SerializedName("current_month_step_02_next_month_step_03")
			private CommonPushData mCurrentMonthStep02NextMonthStep03;
			@SerializedName("current_month_step_03_next_month_step_00")
			private CommonPushData mCurrentMonthStep03NextMonthStep00;
			@SerializedName("current_month_step_03_next_month_step_01")
			private CommonPushData mCurrentMonthStep03NextMonthStep01;
			@SerializedName("current_month_step_03_next_month_step_02")
			private CommonPushData mCurrentMonthStep03NextMonthStep02;
			@SerializedName("current_month_step_03_next_month_step_03")
			private CommonPushData mCurrentMonthStep03NextMonthStep03;

			/**
			 * Reads the grid row by row: current month step first, then next month step. For
			 * example, current 01 with next 02 is the seventh value read, after the four 00 rows
			 * and the 01-00 and 01-01 cells.
			 */
			public GigaplanUpperLimitSettingOption(final Parcel source) {
				mCurrentMonthStep00NextMonthStep00 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep00NextMonthStep01 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep00NextMonthStep02 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep00NextMonthStep03 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep01NextMonthStep00 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep01NextMonthStep01 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep01NextMonthStep02 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep01NextMonthStep03 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep02NextMonthStep00 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep02NextMonthStep01 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep02NextMonthStep02 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep02NextMonthStep03 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep03NextMonthStep00 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep03NextMonthStep01 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep03NextMonthStep02 = source.readParcelable(CommonPushData.class.getClassLoader());
				mCurrentMonthStep03NextMonthStep03 = source.readParcelable(CommonPushData.class.getClassLoader());
			}

			public CommonPushData getCurrentMonthStep00NextMonthStep00() {
				return mCurrentMonthStep00NextMonthStep00;
			}

			public CommonPushData getCurrentMonthStep00NextMonthStep01() {
				return mCurrentMonthStep00NextMonthStep01;
			}

			public CommonPushData getCurrentMonthStep00NextMonthStep02() {
				return mCurrentMonthStep00NextMonthStep02;
			}

			public CommonPushData getCurrentMonthStep00NextMonthStep03() {
				return mCurrentMonthStep00NextMonthStep03;
			}

			public CommonPushData getCurrentMonthStep01NextMonthStep00() {
				return mCurrentMonthStep01NextMonthStep00;
			}

			public CommonPushData getCurrentMonthStep01NextMonthStep01() {
				return mCurrentMonthStep01NextMonthStep01;
			}

			public CommonPushData getCurrentMonthStep01NextMonthStep02() {
				return mCurrentMonthStep01NextMonthStep02;
			}

			public CommonPushData getCurrentMonthStep01NextMonthStep03() {
				return mCurrentMonthStep01NextMonthStep03;
			}

			public CommonPushData getCurrentMonthStep02NextMonthStep00() {
				return mCurrentMonthStep02NextMonthStep00;
			}

			public CommonPushData getCurrentMonthStep02NextMonthStep01() {
				return mCurrentMonthStep02NextMonthStep01;
			}

			public CommonPushData getCurrentMonthStep02NextMonthStep02() {
				return mCurrentMonthStep02NextMonthStep02;
			}

			public CommonPushData getCurrentMonthStep02NextMonthStep03() {
				return mCurrentMonthStep02NextMonthStep03;
			}

			public CommonPushData getCurrentMonthStep03NextMonthStep00() {
				return mCurrentMonthStep03NextMonthStep00;
			}

			public CommonPushData getCurrentMonthStep03NextMonthStep01() {
				return mCurrentMonthStep03NextMonthStep01;
			}

			public CommonPushData getCurrentMonthStep03NextMonthStep02() {
				return mCurrentMonthStep03NextMonthStep02;
			}

			public CommonPushData getCurrentMonthStep03NextMonthStep03() {
				return mCurrentMonthStep03NextMonthStep03;
			}

			/**
			 * Writes the sixteen cells in the same row-major order the constructor reads; moving
			 * one line swaps the contents of two cells on restore.
			 */
			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				dest.writeParcelable(mCurrentMonthStep00NextMonthStep00, flags);
				dest.writeParcelable(mCurrentMonthStep00NextMonthStep01, flags);
				dest.writeParcelable(mCurrentMonthStep00NextMonthStep02, flags);
				dest.writeParcelable(mCurrentMonthStep00NextMonthStep03, flags);
				dest.writeParcelable(mCurrentMonthStep01NextMonthStep00, flags);
				dest.writeParcelable(mCurrentMonthStep01NextMonthStep01, flags);
				dest.writeParcelable(mCurrentMonthStep01NextMonthStep02, flags);
				dest.writeParcelable(mCurrentMonthStep01NextMonthStep03, flags);
				dest.writeParcelable(mCurrentMonthStep02NextMonthStep00, flags);
				dest.writeParcelable(mCurrentMonthStep02NextMonthStep01, flags);
				dest.writeParcelable(mCurrentMonthStep02NextMonthStep02, flags);
				dest.writeParcelable(mCurrentMonthStep02NextMonthStep03, flags);
				dest.writeParcelable(mCurrentMonthStep03NextMonthStep00, flags);
				dest.writeParcelable(mCurrentMonthStep03NextMonthStep01, flags);
				dest.writeParcelable(mCurrentMonthStep03NextMonthStep02, flags);
				dest.writeParcelable(mCurrentMonthStep03NextMonthStep03, flags);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public static final Creator<GigaplanUpperLimitSettingOption> CREATOR = new Creator<GigaplanUpperLimitSettingOption>() {
				@Override
				public GigaplanUpperLimitSettingOption createFromParcel(final Parcel source) {
					return new GigaplanUpperLimitSettingOption(source);
				}

				@Override
				public GigaplanUpperLimitSettingOption[] newArray(final int size) {
					return new GigaplanUpperLimitSettingOption[size];
				}
			};
		}

		/**
		 * The image id string goes first and the four groups follow, matching the InappPush Parcel
		 * constructor; writeString also accepts null.
		 */
		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			dest.writeString(mImageCid);
			dest.writeParcelable(mUsageStatus, flags);
			dest.writeParcelable(mDpoint, flags);
			dest.writeParcelable(mAmountData, flags);
			dest.writeParcelable(mGigaplanUpperLimitSettingOption, flags);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Looked up by readParcelable through the class name written in ScInappPush.writeToParcel.
		 */
		public static final Creator<InappPush> CREATOR = new Creator<InappPush>() {
			@Override
			public InappPush createFromParcel(final Parcel source) {
				return new InappPush(source);
			}

			@Override
			public InappPush[] newArray(final int size) {
				return new InappPush[size];
			}
		};
	}

	/**
	 * Settings shared by the individual push types
	 */
	public static class CommonPushData extends ScControlPatternC {

		/**
		 * Raw JSON flag string; read it through isNotSend rather than comparing it directly.
		 */
		@SerializedName("not_send_flag")
		private String mNotSendFlag;
		@SerializedName("fa_event_send")
		private String mFaEventSend;
		@SerializedName("fa_event_open")
		private String mFaEventOpen;

		/**
		 * The ScControlPatternC part is read first, then the three strings, matching the order of
		 * writeToParcel below. Every subclass in this file relies on this order when it calls
		 * super.
		 */
		public CommonPushData(final Parcel source) {
			super(source);
			mNotSendFlag = source.readString();
			mFaEventSend = source.readString();
			mFaEventOpen = source.readString();
		}

		/**
		 * @return {@code true} if not send, otherwise {@code false}.
		 */
		public boolean isNotSend() {
			// TextUtils.equals accepts null, so only the exact string "1" gives true: "1" gives
			// true, while "0", "" or a missing key (null) give false, meaning the push may be
			// sent.
			return TextUtils.equals(mNotSendFlag, "1");
		}

		public String getFaEventSend() {
			return mFaEventSend;
		}

		public String getFaEventOpen() {
			return mFaEventOpen;
		}

		/**
		 * The parent's data goes first, then the three strings in the order the constructor reads
		 * them; subclasses append their own fields after this.
		 */
		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(mNotSendFlag);
			dest.writeString(mFaEventSend);
			dest.writeString(mFaEventOpen);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Used when the stored class name is CommonPushData itself; the subclasses above declare
		 * their own CREATOR, so their instances never come back through this one.
		 */
		public static final Creator<CommonPushData> CREATOR = new Creator<CommonPushData>() {
			@Override
			public CommonPushData createFromParcel(final Parcel source) {
				return new CommonPushData(source);
			}

			@Override
			public CommonPushData[] newArray(final int size) {
				return new CommonPushData[size];
			}
		};
	}

	/**
	 * Writes only the nested InappPush, which writes its whole subtree recursively; a null child
	 * writes just a null marker.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeParcelable(mInappPush, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The framework finds this static field by reflection when it unparcels an ScInappPush, and
	 * createFromParcel hands the parcel to the Parcel constructor.
	 */
	public static final Creator<ScInappPush> CREATOR = new Creator<ScInappPush>() {
		@Override
		public ScInappPush createFromParcel(final Parcel source) {
			return new ScInappPush(source);
		}

		@Override
		public ScInappPush[] newArray(final int size) {
			return new ScInappPush[size];
		}
	};
}
