/*
 * Maps a JSON document whose top key is daccount_login onto a tree of Parcelable objects, and
 * carries that tree between Android components. fromJson has Gson fill the tree by reflection,
 * matching each field by its @SerializedName key. Every nested type also writes itself to a Parcel
 * and rebuilds itself from one, reading fields back in the same order they were written. Any
 * section or field may be null when its key is absent from the JSON, and callers reach the data
 * only through getters. UnknownError keeps one field untyped and turns it into a typed list each
 * time it is read.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.google.gson.annotations.SerializedName;

import token.LinkPatternDListToken;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Root of the tree. It holds only the daccount_login section, so its Parcel round trip is a single
 * nested writeParcelable and readParcelable.
 */
public class ScDaccountLogin implements Parcelable {
	/**
	 * Android looks this field up by its exact name, CREATOR, when readParcelable or a typed list
	 * rebuilds an object. Renaming it or making it non-static breaks unparceling, and the same
	 * holds for every nested CREATOR below.
	 */
	public static final Creator<ScDaccountLogin> CREATOR = new Creator<ScDaccountLogin>() {
		@Override
		public ScDaccountLogin createFromParcel(Parcel in) {
			return new ScDaccountLogin(in);
		}
		
		@Override
		public ScDaccountLogin[] newArray(int size) {
			return new ScDaccountLogin[size];
		}
	};
	/**
	 * Reads back what writeToParcel wrote, and a null section comes back as null. Gson does not
	 * use this constructor, because it sets fields by reflection, so it only serves Parcel
	 * restores.
	 */
	public ScDaccountLogin(Parcel in) {
		mDaccountLogin = in.readParcelable(DaccountLogin.class.getClassLoader());
	}
	
	/**
	 * Returns null for a null or empty string and for malformed JSON, so callers check the result
	 * for null rather than catching. For example, "{}" gives an object whose getDaccountLogin() is
	 * null, and {"daccount_login":{}} gives a DaccountLogin with all twelve sections null.
	 */
	public static ScDaccountLogin fromJson(String json) {
		if (TextUtils.isEmpty(json))
			return null;
		
		// This is a default Gson with no custom adapters, so the declared field types alone decide
		// how each JSON value is mapped. JSON keys that match no @SerializedName are ignored.
		Gson convertor = new GsonBuilder().create();
		try {
			return convertor.fromJson(json, ScDaccountLogin.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
	
	/**
	 * 0 means the parcel carries no file descriptors. Every describeContents in this tree returns
	 * the same value.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name before the data, which lets readParcelable find
		// DaccountLogin.CREATOR through the given class loader.
		dest.writeParcelable(mDaccountLogin, flags);
	}
	
	public DaccountLogin getDaccountLogin() {
		return mDaccountLogin;
	}

	/**
	 * Gson matches this JSON key; the field's own name plays no part in parsing.
	 */
	@SerializedName("daccount_login")
	private DaccountLogin mDaccountLogin;
	
	/**
	 * Container for the sections of the login document, each its own nested type. Any section may
	 * be missing, so each getter can return null.
	 */
	public static class DaccountLogin implements Parcelable {
		public static final Creator<DaccountLogin> CREATOR = new Creator<DaccountLogin>() {
			@Override
			public DaccountLogin createFromParcel(Parcel in) {
				return new DaccountLogin(in);
			}
			
			@Override
			public DaccountLogin[] newArray(int size) {
				return new DaccountLogin[size];
			}
		};
		/**
		 * The twelve sections are read in exactly the order writeToParcel writes them. A Parcel
		 * carries no field names, so swapping two lines shifts every later value. Any section may
		 * be null: writeParcelable records a null marker and readParcelable gives null back, so
		 * sections missing from the JSON survive a round trip.
		 */
		public DaccountLogin(Parcel in) {
			mSaveDocomoLine = in.readParcelable(SaveDocomoLine.class.getClassLoader());
			mManualDaccountSetting = in.readParcelable(ManualDaccountSetting.class.getClassLoader());
			mPhoneNumberSetting = in.readParcelable(PhoneNumberSetting.class.getClassLoader());
			mDaccountIdCleansing = in.readParcelable(DaccountIdCleansing.class.getClassLoader());
			mDaccountLockError = in.readParcelable(DaccountLockError.class.getClassLoader());
			mDaccountCorporationError = in
					.readParcelable(DaccountCorporationError.class.getClassLoader());
			mCarrierFreeError = in.readParcelable(CarrierFreeError.class.getClassLoader());
			mUnknownError = in.readParcelable(UnknownError.class.getClassLoader());
			mLowAuthenticationLevelError = in.readParcelable(LowAuthenticationLevelError.class.getClassLoader());
			mWebAuth600Error = in.readParcelable(WebAuth600Error.class.getClassLoader());
			mDaccountAuth = in.readParcelable(DaccountAuth.class.getClassLoader());
			mDocomoCloudError = in.readParcelable(DocomoCloudError.class.getClassLoader());
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// To add a section, add a field with its @SerializedName key and a getter, then add
			// the write here and the read in the constructor at the same position in both.
			dest.writeParcelable(mSaveDocomoLine, flags);
			dest.writeParcelable(mManualDaccountSetting, flags);
			dest.writeParcelable(mPhoneNumberSetting, flags);
			dest.writeParcelable(mDaccountIdCleansing, flags);
			dest.writeParcelable(mDaccountLockError, flags);
			dest.writeParcelable(mDaccountCorporationError, flags);
			dest.writeParcelable(mCarrierFreeError, flags);
			dest.writeParcelable(mUnknownError, flags);
			dest.writeParcelable(mLowAuthenticationLevelError, flags);
			dest.writeParcelable(mWebAuth600Error, flags);
			dest.writeParcelable(mDaccountAuth, flags);
			dest.writeParcelable(mDocomoCloudError, flags);
		}
		
		@SerializedName("save_docomo_line")
		private SaveDocomoLine mSaveDocomoLine;
		public SaveDocomoLine getSaveDocomoLine() {
			return mSaveDocomoLine;
		}
		
		@SerializedName("manual_daccount_setting")
		private ManualDaccountSetting mManualDaccountSetting;
		public ManualDaccountSetting getManualDaccountSetting() {
			return mManualDaccountSetting;
		}
		
		@SerializedName("phone_number_setting")
		private PhoneNumberSetting mPhoneNumberSetting;
		public PhoneNumberSetting getPhoneNumberSetting() {
			return mPhoneNumberSetting;
		}
		
		@SerializedName("daccount_id_cleansing")
		private DaccountIdCleansing mDaccountIdCleansing;
		public DaccountIdCleansing getDaccountIdCleansing() {
			return mDaccountIdCleansing;
		}
		
		@SerializedName("daccount_lock_error")
		private DaccountLockError mDaccountLockError;
		public DaccountLockError getDaccountLockError() {
			return mDaccountLockError;
		}
		
		@SerializedName("daccount_corporation_error")
		private DaccountCorporationError mDaccountCorporationError;
		public DaccountCorporationError getDaccountCorporationError() {
			return mDaccountCorporationError;
		}
		
		@SerializedName("carrier_free_error")
		private CarrierFreeError mCarrierFreeError;
		public CarrierFreeError getCarrierFreeError() {
			return mCarrierFreeError;
		}
		
		@SerializedName("unknown_error")
		private UnknownError mUnknownError;
		public UnknownError getUnknownError() {
			return mUnknownError;
		}
		
		@SerializedName("low_authentication_level_error")
		private LowAuthenticationLevelError mLowAuthenticationLevelError;
		public LowAuthenticationLevelError getLowAuthenticationLevelError() {
			return mLowAuthenticationLevelError;
		}
		
		@SerializedName("web_auth_600_error")
		private WebAuth600Error mWebAuth600Error;
		public WebAuth600Error getWebAuth600Error() {
			return mWebAuth600Error;
		}

		@SerializedName("daccount_auth")
		private DaccountAuth mDaccountAuth;
		public DaccountAuth getDaccountAuth() {
			return mDaccountAuth;
		}

		@SerializedName("docomo_cloud_error")
		private DocomoCloudError mDocomoCloudError;
		public DocomoCloudError getDocomoCloudError() {
			return mDocomoCloudError;
		}

		/** The cloud-storage error screen: its message, the link to the storage service and the link to add capacity. */
		public static class DocomoCloudError implements Parcelable {
			public static final Creator<DocomoCloudError> CREATOR = new Creator<DocomoCloudError>() {
				@Override
				public DocomoCloudError createFromParcel(Parcel in) {
					return new DocomoCloudError(in);
				}

				@Override
				public DocomoCloudError[] newArray(int size) {
					return new DocomoCloudError[size];
				}
			};
			/**
			 * Reads a string followed by two links, matching writeToParcel. readString returns
			 * null wherever writeString wrote null.
			 */
			public DocomoCloudError(Parcel in) {
				mText = in.readString();
				// Both links use the same creator class, but each one is written and read on its
				// own and may be null independently of the other.
				mDocomoCloudLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				mIncreaseCapacityLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(mText);
				dest.writeParcelable(mDocomoCloudLink, flags);
				dest.writeParcelable(mIncreaseCapacityLink, flags);
			}

			@SerializedName("text")
			private String mText;
			public String getText() {
				return mText;
			}

			@SerializedName("docomo_cloud_link")
			private ScControlLinkPatternB mDocomoCloudLink;
			public ScControlLinkPatternB getDocomoCloudLink() {
				return mDocomoCloudLink;
			}

			@SerializedName("increase_capacity_link")
			private ScControlLinkPatternB mIncreaseCapacityLink;
			public ScControlLinkPatternB getIncreaseCapacityLink() {
				return mIncreaseCapacityLink;
			}
		}

		/** The account-ID sign-in screens' links: what two-step authentication is, and help when no security code arrives. */
		public static class DaccountAuth implements Parcelable {
			public static final Creator<DaccountAuth> CREATOR = new Creator<DaccountAuth>() {
				@Override
				public DaccountAuth createFromParcel(Parcel in) {
					return new DaccountAuth(in);
				}

				@Override
				public DaccountAuth[] newArray(int size) {
					return new DaccountAuth[size];
				}
			};
			/**
			 * Two links, read in the order writeToParcel writes them; either may be null.
			 */
			public DaccountAuth(Parcel in) {
				mWhatIsTwoStepAuthLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				mNoReachSecurityCodeLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mWhatIsTwoStepAuthLink, flags);
				dest.writeParcelable(mNoReachSecurityCodeLink, flags);
			}

			@SerializedName("what_is_two_step_auth_link")
			private ScControlLinkPatternB mWhatIsTwoStepAuthLink;
			public ScControlLinkPatternB getWhatIsTwoStepAuthLink() {
				return mWhatIsTwoStepAuthLink;
			}

			@SerializedName("no_reach_security_code_link")
			private ScControlLinkPatternB mNoReachSecurityCodeLink;
			public ScControlLinkPatternB getNoReachSecurityCodeLink() {
				return mNoReachSecurityCodeLink;
			}
		}
		
		/**
		 * Adds two links after whatever ScControlPatternA stores. Gson also fills the inherited
		 * fields, because it walks superclass fields as well.
		 */
		public static class SaveDocomoLine extends ScControlPatternA {
			public static final Creator<SaveDocomoLine> CREATOR = new Creator<SaveDocomoLine>() {
				@Override
				public SaveDocomoLine createFromParcel(Parcel in) {
					return new SaveDocomoLine(in);
				}
				
				@Override
				public SaveDocomoLine[] newArray(int size) {
					return new SaveDocomoLine[size];
				}
			};
			public SaveDocomoLine(Parcel in) {
				// super(in) must run first because the parent's data come before these links in
				// the Parcel. writeToParcel keeps that order by calling super first.
				super(in);
				
				mHaveAccountLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				mKnowAboutFeeLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// Parent data go first, matching the super(in) call in the constructor. Reversing
				// the two would shift every value read back.
				super.writeToParcel(dest, flags);
				dest.writeParcelable(mHaveAccountLink, flags);
				dest.writeParcelable(mKnowAboutFeeLink, flags);
			}
			
			@SerializedName("have_account_link")
			private ScControlLinkPatternB mHaveAccountLink;
			public ScControlLinkPatternB getHaveAccountLink() {
				return mHaveAccountLink;
			}
			
			@SerializedName("know_about_fee_link")
			private ScControlLinkPatternB mKnowAboutFeeLink;
			public ScControlLinkPatternB getKnowAboutFeeLink() {
				return mKnowAboutFeeLink;
			}
		}
		
		public static class ManualDaccountSetting implements Parcelable {
			public static final Creator<ManualDaccountSetting> CREATOR = new Creator<ManualDaccountSetting>() {
				@Override
				public ManualDaccountSetting createFromParcel(Parcel in) {
					return new ManualDaccountSetting(in);
				}
				
				@Override
				public ManualDaccountSetting[] newArray(int size) {
					return new ManualDaccountSetting[size];
				}
			};
			public ManualDaccountSetting(Parcel in) {
				mForgotIdPassword = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mForgotIdPassword, flags);
			}
			
			@SerializedName("forgot_id_password")
			private ScControlLinkPatternB mForgotIdPassword;
			public ScControlLinkPatternB getForgotIdPassword() {
				return mForgotIdPassword;
			}
		}
		
		/**
		 * Title, text and a settings link, parcelled in that order on both sides.
		 */
		public static class PhoneNumberSetting implements Parcelable {
			public static final Creator<PhoneNumberSetting> CREATOR = new Creator<PhoneNumberSetting>() {
				@Override
				public PhoneNumberSetting createFromParcel(Parcel in) {
					return new PhoneNumberSetting(in);
				}
				
				@Override
				public PhoneNumberSetting[] newArray(int size) {
					return new PhoneNumberSetting[size];
				}
			};
			public PhoneNumberSetting(Parcel in) {
				// The two strings are read before the link, the same as in writeToParcel.
				mTitle = in.readString();
				mText = in.readString();
				mSettingPhoneNumberLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(mTitle);
				dest.writeString(mText);
				dest.writeParcelable(mSettingPhoneNumberLink, flags);
			}
			
			@SerializedName("title")
			private String mTitle;
			public String getTitle() {
				return mTitle;
			}
			
			@SerializedName("text")
			private String mText;
			public String getText() {
				return mText;
			}
			
			@SerializedName("setting_phone_number_link")
			private ScControlLinkPatternB mSettingPhoneNumberLink;
			public ScControlLinkPatternB getSettingPhoneNumberLink() {
				return mSettingPhoneNumberLink;
			}
		}
		
		/**
		 * Two links plus a display flag that stays the raw String sent in the JSON. Compare the
		 * flag against the constants below with equals, not ==.
		 */
		public static class DaccountIdCleansing implements Parcelable {
			/**
			 * "0" corresponds to HIDE and "1" to SHOW. A missing key leaves the flag null, and any
			 * other value matches neither constant, so callers must decide what those cases mean.
			 */
			public static final String NOT_CHANGE_NOW_DISPLAY_FLAG_HIDE = "0";
			public static final String NOT_CHANGE_NOW_DISPLAY_FLAG_SHOW = "1";
			public static final Creator<DaccountIdCleansing> CREATOR = new Creator<DaccountIdCleansing>() {
				@Override
				public DaccountIdCleansing createFromParcel(Parcel in) {
					return new DaccountIdCleansing(in);
				}
				
				@Override
				public DaccountIdCleansing[] newArray(int size) {
					return new DaccountIdCleansing[size];
				}
			};
			public DaccountIdCleansing(Parcel in) {
				mChangeIdLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				mNoteAndRequestLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				// The flag is written after the two links, so it is also read last.
				mNotChangeNowDisplayFlag = in.readString();
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mChangeIdLink, flags);
				dest.writeParcelable(mNoteAndRequestLink, flags);
				dest.writeString(mNotChangeNowDisplayFlag);
			}
			
			@SerializedName("change_id_link")
			private ScControlLinkPatternB mChangeIdLink;
			public ScControlLinkPatternB getChangeIdLink() {
				return mChangeIdLink;
			}
			
			@SerializedName("note_and_request_link")
			private ScControlLinkPatternB mNoteAndRequestLink;
			public ScControlLinkPatternB getNoteAndRequestLink() {
				return mNoteAndRequestLink;
			}
			
			@SerializedName("not_change_now_display_flag")
			private String mNotChangeNowDisplayFlag;
			public String getNotChangeNowDisplayFlag() {
				return mNotChangeNowDisplayFlag;
			}
		}
		
		/**
		 * An unlock link, a FAQ block and a view-all link, in that Parcel order. The FAQ is its
		 * own Parcelable that carries its own list.
		 */
		public static class DaccountLockError implements Parcelable {
			public static final Creator<DaccountLockError> CREATOR = new Creator<DaccountLockError>() {
				@Override
				public DaccountLockError createFromParcel(Parcel in) {
					return new DaccountLockError(in);
				}
				
				@Override
				public DaccountLockError[] newArray(int size) {
					return new DaccountLockError[size];
				}
			};
			public DaccountLockError(Parcel in) {
				mUnlockLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				// Faq is read between the two links. Its nested list is self-contained in the
				// Parcel, so it does not disturb the position of the next link.
				mFaq = in.readParcelable(Faq.class.getClassLoader());
				mViewAllLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mUnlockLink, flags);
				dest.writeParcelable(mFaq, flags);
				dest.writeParcelable(mViewAllLink, flags);
			}
			
			@SerializedName("unlock_link")
			private ScControlLinkPatternB mUnlockLink;
			public ScControlLinkPatternB getUnlockLink() {
				return mUnlockLink;
			}
			
			@SerializedName("faq")
			private Faq mFaq;
			public Faq getFaq() {
				return mFaq;
			}
			
			@SerializedName("view_all_link")
			private ScControlLinkPatternB mViewAllLink;
			public ScControlLinkPatternB getViewAllLink() {
				return mViewAllLink;
			}
			
			/**
			 * Wraps the JSON array under the key list. Gson builds the ArrayList elements from the
			 * generic type declared on the field.
			 */
			public static class Faq implements Parcelable {
				public static final Creator<Faq> CREATOR = new Creator<Faq>() {
					@Override
					public Faq createFromParcel(Parcel in) {
						return new Faq(in);
					}
					
					@Override
					public Faq[] newArray(int size) {
						return new Faq[size];
					}
				};
				public Faq(Parcel in) {
					// createTypedArrayList reads a count and then each element through
					// ScControlLinkPatternB.CREATOR. A null list written by writeTypedList comes
					// back as null, not as an empty list.
					mList = in.createTypedArrayList(ScControlLinkPatternB.CREATOR);
				}
				
				@Override
				public int describeContents() {
					return 0;
				}
				
				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeTypedList(mList);
				}
				
				@SerializedName("list")
				ArrayList<ScControlLinkPatternB> mList;
				public ArrayList<ScControlLinkPatternB> getList() {
					return mList;
				}
			}
		}
		
		/**
		 * Same shape as CarrierFreeError below: a subtitle, a text and a link, parcelled in that
		 * order.
		 */
		public static class DaccountCorporationError implements Parcelable {
			public static final Creator<DaccountCorporationError> CREATOR = new Creator<DaccountCorporationError>() {
				@Override
				public DaccountCorporationError createFromParcel(Parcel in) {
					return new DaccountCorporationError(in);
				}
				
				@Override
				public DaccountCorporationError[] newArray(int size) {
					return new DaccountCorporationError[size];
				}
			};
			public DaccountCorporationError(Parcel in) {
				mSubtitle = in.readString();
				mText = in.readString();
				mOpenMydocomoSiteLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(mSubtitle);
				dest.writeString(mText);
				dest.writeParcelable(mOpenMydocomoSiteLink, flags);
			}
			
			@SerializedName("subtitle")
			private String mSubtitle;
			public String getSubtitle() {
				return mSubtitle;
			}
			
			@SerializedName("text")
			private String mText;
			public String getText() {
				return mText;
			}
			
			@SerializedName("open_mydocomo_site_link")
			private ScControlLinkPatternB mOpenMydocomoSiteLink;
			public ScControlLinkPatternB getOpenMydocomoSiteLink() {
				return mOpenMydocomoSiteLink;
			}
		}
		
		/**
		 * A subtitle, a text and a link; both the constructor and writeToParcel handle the strings
		 * first.
		 */
		public static class CarrierFreeError implements Parcelable {
			public static final Creator<CarrierFreeError> CREATOR = new Creator<CarrierFreeError>() {
				@Override
				public CarrierFreeError createFromParcel(Parcel in) {
					return new CarrierFreeError(in);
				}
				
				@Override
				public CarrierFreeError[] newArray(int size) {
					return new CarrierFreeError[size];
				}
			};
			public CarrierFreeError(Parcel in) {
				mSubtitle = in.readString();
				mText = in.readString();
				mOpenMydocomoSiteLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(mSubtitle);
				dest.writeString(mText);
				dest.writeParcelable(mOpenMydocomoSiteLink, flags);
			}
			
			@SerializedName("subtitle")
			private String mSubtitle;
			public String getSubtitle() {
				return mSubtitle;
			}
			
			@SerializedName("text")
			private String mText;
			public String getText() {
				return mText;
			}
			
			@SerializedName("open_mydocomo_site_link")
			private ScControlLinkPatternB mOpenMydocomoSiteLink;
			public ScControlLinkPatternB getOpenMydocomoSiteLink() {
				return mOpenMydocomoSiteLink;
			}
		}
		
		/**
		 * Parent data, then a list of ScControlLinkPatternD links, then a help link. The list is
		 * held in an untyped field and converted on demand.
		 */
		public static class UnknownError extends ScControlPatternA {
			public static final Creator<UnknownError> CREATOR = new Creator<UnknownError>() {
				@Override
				public UnknownError createFromParcel(Parcel in) {
					return new UnknownError(in);
				}
				
				@Override
				public UnknownError[] newArray(int size) {
					return new UnknownError[size];
				}
			};
			public UnknownError(Parcel in) {
				super(in);
				
				// writeToParcel always writes a typed list, so after a restore this Object field
				// holds an ArrayList of ScControlLinkPatternD, or null. getLinkList still handles
				// that, because serializing it yields text starting with "[".
				mLinkList = in.createTypedArrayList(ScControlLinkPatternD.CREATOR);
				mAppUnavailableHelp = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				super.writeToParcel(dest, flags);
				// mLinkList may hold raw JSON structures, so write the converted list
				dest.writeTypedList(getLinkList());
				// The help link follows the list, matching the read order in the constructor.
				dest.writeParcelable(mAppUnavailableHelp, flags);
			}
			
			// The server sends either a single link object or an array of links
			@SerializedName("app_unavailable_help_list")
			private Object mLinkList;
			/**
			 * Normalises the untyped field by sending it through JSON text and parsing it again
			 * with a concrete type. For example, a single JSON object becomes a one-element list,
			 * and an array of three objects becomes a three-element list. Each call builds a new
			 * list, so changes to the result do not reach mLinkList.
			 */
			@SuppressWarnings("unchecked")
			public ArrayList<ScControlLinkPatternD> getLinkList() {
				// A missing key, or a null restored from a Parcel, gives null rather than an empty
				// list.
				if (mLinkList == null) {
					return null;
				}
				
				Gson converter = new GsonBuilder().create();
				String json = converter.toJson(mLinkList);
				
				if (true == TextUtils.isEmpty(json)) {
					return null;
				}
				
				try {
					// Gson's default output has no leading whitespace, so the first character is
					// enough to tell an array from an object.
					if (json.startsWith("[")) {
						// The array case is parsed with the type that LinkPatternDListToken
						// supplies, and the result is returned as
						// ArrayList<ScControlLinkPatternD>.
						return converter.fromJson(json,
								new LinkPatternDListToken());
					} else {
						// The object case is parsed alone and then wrapped, so callers always
						// receive a list whichever shape the server sent.
						ScControlLinkPatternD link = converter.fromJson(json,
								ScControlLinkPatternD.class);
						ArrayList<ScControlLinkPatternD> result = new ArrayList<ScControlLinkPatternD>(
								Arrays.asList(link));
						return result;
					}
				} catch (JsonSyntaxException e) {
					return null;
				}
			}
			
			@SerializedName("app_unavailable_help")
			private ScControlLinkPatternB mAppUnavailableHelp;
			public ScControlLinkPatternB getAppUnavailableHelp() {
				return mAppUnavailableHelp;
			}
		}
		
		/**
		 * Parent data, then a re-authentication button of type ScControlPatternI, then a text
		 * link.
		 */
		public static class LowAuthenticationLevelError extends ScControlPatternA {
			public static final Creator<LowAuthenticationLevelError> CREATOR = new Creator<LowAuthenticationLevelError>() {
				@Override
				public LowAuthenticationLevelError createFromParcel(Parcel in) {
					return new LowAuthenticationLevelError(in);
				}
				
				@Override
				public LowAuthenticationLevelError[] newArray(int size) {
					return new LowAuthenticationLevelError[size];
				}
			};
			public LowAuthenticationLevelError(Parcel in) {
				super(in);
				// Read after super(in) in the same order writeToParcel writes them; each member
				// may be null on its own.
				mReAuthenticationButton = in.readParcelable(ScControlPatternI.class.getClassLoader());
				mTextLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				super.writeToParcel(dest, flags);
				dest.writeParcelable(mReAuthenticationButton, flags);
				dest.writeParcelable(mTextLink, flags);
			}
			
			@SerializedName("re_authentication_button")
			private ScControlPatternI mReAuthenticationButton;
			public ScControlPatternI getReAuthenticationButton() {
				return mReAuthenticationButton;
			}
			
			@SerializedName("text_link")
			private ScControlLinkPatternB mTextLink;
			public ScControlLinkPatternB getTextLink() {
				return mTextLink;
			}
		}
		
		/**
		 * Holds only a list of entries under the JSON key list. Each entry is the nested List
		 * class declared below.
		 */
		public static class WebAuth600Error implements Parcelable {
			public static final Creator<WebAuth600Error> CREATOR = new Creator<WebAuth600Error>() {
				@Override
				public WebAuth600Error createFromParcel(Parcel in) {
					return new WebAuth600Error(in);
				}
				
				@Override
				public WebAuth600Error[] newArray(int size) {
					return new WebAuth600Error[size];
				}
			};
			public WebAuth600Error(Parcel in) {
				// Inside WebAuth600Error, the name List means the nested class, not
				// java.util.List, so List.CREATOR here is that nested class's creator.
				mList = in.createTypedArrayList(List.CREATOR);
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
			
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeTypedList(mList);
			}
			
			@SerializedName("list")
			ArrayList<List> mList;
			public ArrayList<List> getList() {
			    return mList;
			}
			
			/**
			 * One entry: the data of ScControlPatternG, followed by three members that may each be
			 * absent.
			 */
			public static class List extends ScControlPatternG {
				public static final Creator<List> CREATOR = new Creator<List>() {
					@Override
					public List createFromParcel(Parcel in) {
						return new List(in);
					}
					
					@Override
					public List[] newArray(int size) {
						return new List[size];
					}
				};
				public List(Parcel in) {
					super(in);
					// The three members are read after super(in), in the order writeToParcel
					// writes them. Each may be null.
					mDaccountconnectLink = in.readParcelable(ScControlPatternH.class.getClassLoader());
					mBrowserOpen = in.readParcelable(BrowserOpen.class.getClassLoader());
					mTextLink = in.readParcelable(ScControlLinkPatternG.class.getClassLoader());
				}
				
				@Override
				public int describeContents() {
					return 0;
				}
				
				@Override
				public void writeToParcel(Parcel dest, int flags) {
					// Parent data first, then the three members; this must stay in step with the
					// constructor above.
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mDaccountconnectLink, flags);
					dest.writeParcelable(mBrowserOpen, flags);
					dest.writeParcelable(mTextLink, flags);
				}
				
				@SerializedName("daccountconnect_link")
				private ScControlPatternH mDaccountconnectLink;
				public ScControlPatternH getDaccountconnectLink() {
					return mDaccountconnectLink;
				}
				
				@SerializedName("browser_open")
				private BrowserOpen mBrowserOpen;
				public BrowserOpen getBrowserOpen() {
					return mBrowserOpen;
				}
				
				@SerializedName("text_link")
				private ScControlLinkPatternG mTextLink;
				public ScControlLinkPatternG getTextLink() {
					return mTextLink;
				}
				
				/**
				 * Extends ScControlPatternA with one string, which is parcelled after the parent's
				 * data.
				 */
				public static class BrowserOpen extends ScControlPatternA {
					public static final Creator<BrowserOpen> CREATOR = new Creator<BrowserOpen>() {
						@Override
						public BrowserOpen createFromParcel(Parcel in) {
							return new BrowserOpen(in);
						}
						
						@Override
						public BrowserOpen[] newArray(int size) {
							return new BrowserOpen[size];
						}
					};
					public BrowserOpen(Parcel in) {
						super(in);
						// The fa_event string comes last in the Parcel. If the JSON had no value
						// for it, it stays null through the round trip.
						mFaEvent = in.readString();
					}
					
					@Override
					public int describeContents() {
						return 0;
					}
					
					@Override
					public void writeToParcel(Parcel dest, int flags) {
						super.writeToParcel(dest, flags);
						dest.writeString(mFaEvent);
					}
					
					@SerializedName("fa_event")
					private String mFaEvent;
					public String getFaEvent() {
						return mFaEvent;
					}
				}
			}
		}
	}
}
