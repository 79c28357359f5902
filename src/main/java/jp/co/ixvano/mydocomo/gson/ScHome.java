/*
 * Holds the object Gson maps from the JSON key "home" into a tree of nested classes, where each
 * field is bound to the key named in its @SerializedName. ScHome wraps one Home, which holds an
 * image id string and six nested sections made of links, flag strings and typed lists. Every class
 * also implements Parcelable, so the whole tree can travel through an Android Parcel. On writing,
 * a parent's writeToParcel calls writeParcelable, writeString or writeTypedList on each child. On
 * reading, its Parcel constructor pulls the children back through their CREATOR fields. Each
 * constructor must read in exactly the order its writeToParcel writes, and subclasses put
 * inherited data first.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Wraps a single Home, and parcelling it writes only that child, so a round trip reproduces
 * everything below Home.
 */
public class ScHome implements Parcelable {
	/**
	 * Gson sets this from the "home" key; it stays null if the key is absent, and null is carried
	 * through the Parcel as a null marker.
	 */
	@SerializedName("home")
	private Home mHome;

	/**
	 * Rebuilds the wrapper from data written by writeToParcel. The Home class loader lets
	 * readParcelable load the class whose name was stored ahead of the object's data and find its
	 * CREATOR.
	 */
	public ScHome(final Parcel in) {
		mHome = in.readParcelable(Home.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Nothing here writes file descriptors, so no content flags are reported; every
		// describeContents in this tree returns 0 for the same reason.
		return 0;
	}

	public Home getHome() {
		return mHome;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// writeParcelable stores the runtime class name and then the object's own data, or just a
		// null marker when mHome is null, which readParcelable in the constructor turns back into
		// null.
		dest.writeParcelable(mHome, flags);
	}

	/**
	 * Android finds this static field by name when unparcelling ScHome, so removing or renaming it
	 * makes reading fail at runtime.
	 */
	public static final Parcelable.Creator<ScHome> CREATOR = new Parcelable.Creator<ScHome>() {
		@Override
		public ScHome createFromParcel(final Parcel in) {
			return new ScHome(in);
		}

		@Override
		public ScHome[] newArray(final int size) {
			// Used when a Parcel reads a ScHome array; the array starts full of nulls and the
			// caller fills it.
			return new ScHome[size];
		}
	};

	/**
	 * Groups the image id with the main, amount-data, usage-fee, dpoint, lower and balloon
	 * sections; any of them may be null when its JSON key is missing.
	 */
	public static class Home implements Parcelable {
		@SerializedName("image_cid")
		private String mImageCid;
		@SerializedName("main_area")
		private MainArea mMainArea;
		@SerializedName("amount_data_area")
		private AmountDataArea mAmountDataArea;
		@SerializedName("usage_fee_area")
		private UsageFeeArea mUsageFeeArea;
		@SerializedName("dpoint_area")
		private DpointArea mDpointArea;
		@SerializedName("lower_area")
		private LowerArea mLowerArea;
		@SerializedName("balloon")
		private Balloon mBalloon;

		/**
		 * Reads one string, then six parcelables, in the same order writeToParcel writes them. For
		 * example, adding a field after mMainArea on the write side only would make the next
		 * readParcelable treat that new data as AmountDataArea's class name, which fails or loads
		 * the wrong class.
		 */
		public Home(final Parcel in) {
			// readString gives back null where writeString wrote null, so a missing image_cid
			// stays null after the round trip.
			mImageCid = in.readString();
			mMainArea = in.readParcelable(MainArea.class.getClassLoader());
			mAmountDataArea = in.readParcelable(AmountDataArea.class.getClassLoader());
			mUsageFeeArea = in.readParcelable(UsageFeeArea.class.getClassLoader());
			mDpointArea = in.readParcelable(DpointArea.class.getClassLoader());
			mLowerArea = in.readParcelable(LowerArea.class.getClassLoader());
			mBalloon = in.readParcelable(Balloon.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * These getters return the stored references, not copies, so callers share the same nested
		 * objects.
		 */
		public AmountDataArea getAmountDataArea() {
			return mAmountDataArea;
		}

		public Balloon getBalloon() {
			return mBalloon;
		}

		public DpointArea getDpointArea() {
			return mDpointArea;
		}

		public String getImageCid() {
			return mImageCid;
		}

		public LowerArea getLowerArea() {
			return mLowerArea;
		}

		public MainArea getMainArea() {
			return mMainArea;
		}

		public UsageFeeArea getUsageFeeArea() {
			return mUsageFeeArea;
		}

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			// This order is the contract the Parcel constructor depends on; any change here must
			// be made to both methods together.
			dest.writeString(mImageCid);
			dest.writeParcelable(mMainArea, flags);
			dest.writeParcelable(mAmountDataArea, flags);
			dest.writeParcelable(mUsageFeeArea, flags);
			dest.writeParcelable(mDpointArea, flags);
			dest.writeParcelable(mLowerArea, flags);
			dest.writeParcelable(mBalloon, flags);
		}

		/**
		 * Found by name by readParcelable when a parent such as ScHome unparcels its Home child.
		 */
		public static final Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
			@Override
			public Home createFromParcel(final Parcel in) {
				return new Home(in);
			}

			@Override
			public Home[] newArray(final int size) {
				return new Home[size];
			}
		};

		/**
		 * Holds five sections keyed save_docomo_line, carrier_free, disaster_mode, access_busy and
		 * information_error; each may be null after parsing and stays null through a Parcel.
		 */
		public static class MainArea implements Parcelable {
			@SerializedName("save_docomo_line")
			private SaveDocomoLine mSaveDocomoLine;
			@SerializedName("carrier_free")
			private CarrierFree mCarrierFree;
			@SerializedName("disaster_mode")
			private DisasterMode mDisasterMode;
			@SerializedName("access_busy")
			private AccessBusy mAccessBusy;
			@SerializedName("information_error")
			private InformationError mInformationError;

			/**
			 * Read order matches writeToParcel: save-line, carrier-free, disaster, access-busy,
			 * then information-error. Each call receives the class loader of the field's declared
			 * type.
			 */
			public MainArea(final Parcel in) {
				mSaveDocomoLine = in.readParcelable(SaveDocomoLine.class.getClassLoader());
				mCarrierFree = in.readParcelable(CarrierFree.class.getClassLoader());
				mDisasterMode = in.readParcelable(DisasterMode.class.getClassLoader());
				mAccessBusy = in.readParcelable(AccessBusy.class.getClassLoader());
				mInformationError = in.readParcelable(InformationError.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public AccessBusy getAccessBusy() {
				return mAccessBusy;
			}

			public CarrierFree getCarrierFree() {
				return mCarrierFree;
			}

			public DisasterMode getDisasterMode() {
				return mDisasterMode;
			}

			public InformationError getInformationError() {
				return mInformationError;
			}

			public SaveDocomoLine getSaveDocomoLine() {
				return mSaveDocomoLine;
			}

			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				// Same five fields in the same sequence as the constructor reads them.
				dest.writeParcelable(mSaveDocomoLine, flags);
				dest.writeParcelable(mCarrierFree, flags);
				dest.writeParcelable(mDisasterMode, flags);
				dest.writeParcelable(mAccessBusy, flags);
				dest.writeParcelable(mInformationError, flags);
			}

			public static final Parcelable.Creator<MainArea> CREATOR = new Parcelable.Creator<MainArea>() {
				@Override
				public MainArea createFromParcel(final Parcel in) {
					return new MainArea(in);
				}

				@Override
				public MainArea[] newArray(final int size) {
					return new MainArea[size];
				}
			};

			/**
			 * Adds two links after the data inherited from ScControlPatternA.
			 */
			public static class SaveDocomoLine extends ScControlPatternA {
				@SerializedName("have_account_link")
				private ScControlLinkPatternB mHaveAccountLink;
				@SerializedName("know_about_fee_link")
				private ScControlLinkPatternB mKnowAboutFeeLink;


				/**
				 * super(in) must run first because writeToParcel writes the inherited data before
				 * the two links. A Parcel is one flat stream, so reading the links first would
				 * consume the superclass's data.
				 */
				public SaveDocomoLine(final Parcel in) {
					super(in);
					// Both links use the ScControlLinkPatternB loader; the class name stored in
					// the Parcel decides which class is actually rebuilt.
					mHaveAccountLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
					mKnowAboutFeeLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternB getHaveAccountLink() {
					return mHaveAccountLink;
				}

				public ScControlLinkPatternB getKnowAboutFeeLink() {
					return mKnowAboutFeeLink;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					// Inherited data is written before this class's links, mirroring the super(in)
					// call at the top of the constructor.
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mHaveAccountLink, flags);
					dest.writeParcelable(mKnowAboutFeeLink, flags);
				}

				public static final Parcelable.Creator<SaveDocomoLine> CREATOR = new Parcelable.Creator<SaveDocomoLine>() {
					@Override
					public SaveDocomoLine createFromParcel(final Parcel in) {
						return new SaveDocomoLine(in);
					}

					@Override
					public SaveDocomoLine[] newArray(final int size) {
						return new SaveDocomoLine[size];
					}
				};

			}

			/**
			 * Holds a single details link, which is null when the JSON has no details_link.
			 */
			public static class DisasterMode implements Parcelable {
				@SerializedName("details_link")
				private ScControlLinkPatternB mDetailsLink;

				public DisasterMode(final Parcel in) {
					mDetailsLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternB getDetailsLink() {
					return mDetailsLink;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					dest.writeParcelable(mDetailsLink, flags);
				}

				public static final Parcelable.Creator<DisasterMode> CREATOR = new Parcelable.Creator<DisasterMode>() {
					@Override
					public DisasterMode createFromParcel(final Parcel in) {
						return new DisasterMode(in);
					}

					@Override
					public DisasterMode[] newArray(final int size) {
						return new DisasterMode[size];
					}
				};

			}

			/**
			 * Adds a list of links after the inherited ScControlPatternA data.
			 */
			public static class InformationError extends ScControlPatternA {
				@SerializedName("information_error_link_list")
				private ArrayList<ScControlLinkPatternD> mLinkList;

				public InformationError(final Parcel in) {
					super(in);
					// createTypedArrayList uses ScControlLinkPatternD.CREATOR directly and stores
					// no class name per element, so each element is rebuilt as
					// ScControlLinkPatternD. A null list, written as a count of -1, reads back as
					// null, and an empty list reads back empty. Example: two links are read as a
					// count of 2 followed by two entries.
					mLinkList = in.createTypedArrayList(ScControlLinkPatternD.CREATOR);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ArrayList<ScControlLinkPatternD> getLinkList() {
					return mLinkList;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					// writeTypedList writes the element count and then each element, matching
					// createTypedArrayList in the constructor.
					dest.writeTypedList(mLinkList);
				}

				public static final Parcelable.Creator<InformationError> CREATOR = new Parcelable.Creator<InformationError>() {
					@Override
					public InformationError createFromParcel(final Parcel in) {
						return new InformationError(in);
					}

					@Override
					public InformationError[] newArray(final int size) {
						return new InformationError[size];
					}
				};


			}
		}

		/**
		 * Holds one link, keyed conf_usage_data_link.
		 */
		public static class AmountDataArea implements Parcelable {
			@SerializedName("conf_usage_data_link")
			private ScControlLinkPatternB mConfUsageDataLink;

			/**
			 * The only read, matching the only write in writeToParcel.
			 */
			public AmountDataArea(final Parcel in) {
				mConfUsageDataLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public ScControlLinkPatternB getConfUsageDataLink() {
				return mConfUsageDataLink;
			}

			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				dest.writeParcelable(mConfUsageDataLink, flags);
			}

			public static final Parcelable.Creator<AmountDataArea> CREATOR = new Parcelable.Creator<AmountDataArea>() {
				@Override
				public AmountDataArea createFromParcel(final Parcel in) {
					return new AmountDataArea(in);
				}

				@Override
				public AmountDataArea[] newArray(final int size) {
					return new AmountDataArea[size];
				}
			};

		}

		/**
		 * Same shape as AmountDataArea, with its single link taken from conf_usage_charges_link.
		 */
		public static class UsageFeeArea implements Parcelable {
			@SerializedName("conf_usage_charges_link")
			private ScControlLinkPatternB mConfUsageChargesLink;

			public UsageFeeArea(final Parcel in) {
				mConfUsageChargesLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public ScControlLinkPatternB getConfUsageChargesLink() {
				return mConfUsageChargesLink;
			}

			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				dest.writeParcelable(mConfUsageChargesLink, flags);
			}
			public static final Parcelable.Creator<UsageFeeArea> CREATOR = new Parcelable.Creator<UsageFeeArea>() {
				@Override
				public UsageFeeArea createFromParcel(final Parcel in) {
					return new UsageFeeArea(in);
				}

				@Override
				public UsageFeeArea[] newArray(final int size) {
					return new UsageFeeArea[size];
				}
			};

		}

		/**
		 * Holds two links of different types and a flag kept as the raw JSON string; nothing here
		 * converts the flag to a boolean or number.
		 */
		public static class DpointArea implements Parcelable {
			@SerializedName("dpoint_club_link")
			private ScControlLinkPatternE mDpointClubLink;
			@SerializedName("magnification_display_flag")
			private String mMagnificationDisplayFlag;
			@SerializedName("benefits_link")
			private ScControlLinkPatternD mBenefitsLink;

			/**
			 * The order is club link, flag string, benefits link. The string in the middle means a
			 * mismatch shifts both parcelables around it.
			 */
			public DpointArea(final Parcel in) {
				mDpointClubLink = in.readParcelable(ScControlLinkPatternE.class.getClassLoader());
				mMagnificationDisplayFlag = in.readString();
				mBenefitsLink = in.readParcelable(ScControlLinkPatternD.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public ScControlLinkPatternD getBenefitsLink() {
				return mBenefitsLink;
			}

			public ScControlLinkPatternE getDpointClubLink() {
				return mDpointClubLink;
			}

			public String getMagnificationDisplayFlag() {
				return mMagnificationDisplayFlag;
			}

			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				// Written in the same three-step order the constructor reads.
				dest.writeParcelable(mDpointClubLink, flags);
				dest.writeString(mMagnificationDisplayFlag);
				dest.writeParcelable(mBenefitsLink, flags);
			}

			public static final Parcelable.Creator<DpointArea> CREATOR = new Parcelable.Creator<DpointArea>() {
				@Override
				public DpointArea createFromParcel(final Parcel in) {
					return new DpointArea(in);
				}

				@Override
				public DpointArea[] newArray(final int size) {
					return new DpointArea[size];
				}
			};

		}

		/**
		 * Holds ten fields: one flag string, then shop, recommendation, related-service,
		 * foreign-language and chat sections.
		 */
		public static class LowerArea implements Parcelable {
			@SerializedName("search_field_display_flag")
			private String mSearchFieldDisplayFlag;
			@SerializedName("docomo_shop")
			private DocomoShop mDocomoShop;
			@SerializedName("docomo_my_shop")
			private MyDocomoShop mMyDocomoShop;
			@SerializedName("notes_contents_link")
			private ScControlLinkPatternB mNotesContentsLink;
			@SerializedName("recommend")
			private ScDataRecommend mRecommend;
			@SerializedName("recommend_info_link")
			private ScControlLinkPatternA mRecommendInfoLink;
			@SerializedName("recommend_optout_link")
			private ScControlLinkPatternA mRecommendOptoutLink;
			@SerializedName("related_services")
			private RelatedServices mRelatedServices;
			@SerializedName("foreign_languages_center_link")
			private ForeignLanguagesCenterLink mForeignLanguagesCenterLink;
			@SerializedName("chat_bot")
			private ScChatBot mScChatBot;

			/**
			 * One string followed by nine parcelables, read in the order writeToParcel writes
			 * them. Adding or moving a field needs the same edit in both places.
			 */
			public LowerArea(final Parcel in) {
				mSearchFieldDisplayFlag = in.readString();
				mDocomoShop = in.readParcelable(DocomoShop.class.getClassLoader());
				mMyDocomoShop = in.readParcelable(MyDocomoShop.class.getClassLoader());
				mNotesContentsLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				// The ScDataRecommend loader is passed, but the class name written by
				// writeParcelable decides which class is rebuilt.
				mRecommend = in.readParcelable(ScDataRecommend.class.getClassLoader());
				mRecommendInfoLink = in.readParcelable(ScControlLinkPatternA.class.getClassLoader());
				mRecommendOptoutLink = in.readParcelable(ScControlLinkPatternA.class.getClassLoader());
				mRelatedServices = in.readParcelable(RelatedServices.class.getClassLoader());
				mForeignLanguagesCenterLink = in.readParcelable(ForeignLanguagesCenterLink.class.getClassLoader());
				mScChatBot = in.readParcelable(ScChatBot.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Getters return the stored references directly; any of them may return null.
			 */
			public DocomoShop getDocomoShop() {
				return mDocomoShop;
			}

			public MyDocomoShop getMyDocomoShop() {
				return mMyDocomoShop;
			}

			public ScControlLinkPatternB getNotesContentsLink() {
				return mNotesContentsLink;
			}

			public ScDataRecommend getRecommend() {
				return mRecommend;
			}

			public ScControlLinkPatternA getRecommendInfoLink() {
				return mRecommendInfoLink;
			}

			public ScControlLinkPatternA getRecommendOptoutLink() {
				return mRecommendOptoutLink;
			}

			public RelatedServices getRelatedServices() {
				return mRelatedServices;
			}

			public ScChatBot getScChatBot() {
				return mScChatBot;
			}

			public String getSearchFieldDisplayFlag() {
				return mSearchFieldDisplayFlag;
			}

			public ForeignLanguagesCenterLink getmForeignLanguagesCenterLink() {
				return mForeignLanguagesCenterLink;
			}

			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				// Written in the sequence the constructor reads; ten entries in all.
				dest.writeString(mSearchFieldDisplayFlag);
				dest.writeParcelable(mDocomoShop, flags);
				dest.writeParcelable(mMyDocomoShop, flags);
				dest.writeParcelable(mNotesContentsLink, flags);
				dest.writeParcelable(mRecommend, flags);
				dest.writeParcelable(mRecommendInfoLink, flags);
				dest.writeParcelable(mRecommendOptoutLink, flags);
				dest.writeParcelable(mRelatedServices, flags);
				dest.writeParcelable(mForeignLanguagesCenterLink, flags);
				dest.writeParcelable(mScChatBot, flags);
			}

			public static final Parcelable.Creator<LowerArea> CREATOR = new Parcelable.Creator<LowerArea>() {
				@Override
				public LowerArea createFromParcel(final Parcel in) {
					return new LowerArea(in);
				}

				@Override
				public LowerArea[] newArray(final int size) {
					return new LowerArea[size];
				}
			};

			/**
			 * Adds an open link after the data inherited from ScControlPatternA.
			 */
			public static class DocomoShop extends ScControlPatternA {
				@SerializedName("open_link")
				private ScControlLinkPatternB mOpenLink;

				/**
				 * super(in) first, then the link, mirroring writeToParcel.
				 */
				public DocomoShop(final Parcel in) {
					super(in);
					mOpenLink = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternB getOpenLink() {
					return mOpenLink;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mOpenLink, flags);
				}
				public static final Parcelable.Creator<DocomoShop> CREATOR = new Parcelable.Creator<DocomoShop>() {
					@Override
					public DocomoShop createFromParcel(final Parcel in) {
						return new DocomoShop(in);
					}

					@Override
					public DocomoShop[] newArray(final int size) {
						return new DocomoShop[size];
					}
				};

			}

			/**
			 * Uses the same JSON key "open_link" as DocomoShop, but the field is typed MyShopLink,
			 * which carries a keyword string as well.
			 */
			public static class MyDocomoShop extends ScControlPatternA {
				@SerializedName("open_link")
				private MyShopLink mOpenLink;

				/**
				 * Inherited data first, then the MyShopLink, whose own class loader is passed.
				 */
				public MyDocomoShop(final Parcel in) {
					super(in);
					mOpenLink = in.readParcelable(MyShopLink.class.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public MyShopLink getOpenLink() {
					return mOpenLink;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mOpenLink, flags);
				}
				public static final Parcelable.Creator<MyDocomoShop> CREATOR = new Parcelable.Creator<MyDocomoShop>() {
					@Override
					public MyDocomoShop createFromParcel(final Parcel in) {
						return new MyDocomoShop(in);
					}

					@Override
					public MyDocomoShop[] newArray(final int size) {
						return new MyDocomoShop[size];
					}
				};

			}

			/**
			 * Inside this class, List names the nested RelatedServices.List below, not
			 * java.util.List; mList is an ArrayList of those entries.
			 */
			public static class RelatedServices implements Parcelable {
				@SerializedName("list")
				ArrayList<List> mList;

				public RelatedServices(final Parcel in) {
					// Reads the entries through List.CREATOR; a null list written as -1 reads back
					// as null.
					mList = in.createTypedArrayList(List.CREATOR);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ArrayList<List> getList() {
					return mList;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					// Writes the entry count, then each List entry's data, including its
					// superclass part.
					dest.writeTypedList(mList);
				}

				public static final Parcelable.Creator<RelatedServices> CREATOR = new Parcelable.Creator<RelatedServices>() {
					@Override
					public RelatedServices createFromParcel(final Parcel in) {
						return new RelatedServices(in);
					}

					@Override
					public RelatedServices[] newArray(final int size) {
						return new RelatedServices[size];
					}
				};

				/**
				 * One related-service entry: the inherited ScControlPatternA data plus an open
				 * link.
				 */
				public static class List extends ScControlPatternA {
					@SerializedName("open_link")
					private ScControlLinkPatternE mOpenLink;

					/**
					 * super(in) must come first to match the inherited data that writeToParcel
					 * writes before mOpenLink.
					 */
					public List(final Parcel in) {
						super(in);
						mOpenLink = in.readParcelable(ScControlLinkPatternE.class.getClassLoader());
					}

					@Override
					public int describeContents() {
						return 0;
					}

					public ScControlLinkPatternE getOpenLink() {
						return mOpenLink;
					}

					@Override
					public void writeToParcel(final Parcel dest, final int flags) {
						super.writeToParcel(dest, flags);
						dest.writeParcelable(mOpenLink, flags);
					}
					public static final Parcelable.Creator<List> CREATOR = new Parcelable.Creator<List>() {
						@Override
						public List createFromParcel(final Parcel in) {
							return new List(in);
						}

						@Override
						public List[] newArray(final int size) {
							return new List[size];
						}
					};

				}
			}

			/**
			 * Extends the plain link type with a display flag string that follows the inherited
			 * link data in the Parcel.
			 */
			public static class ForeignLanguagesCenterLink extends ScControlLinkPatternB {
				@SerializedName("foreign_languages_center_display_flag")
				private String mForeignlanguagesCenterDisplayFrag;

				/**
				 * The inherited link fields are read by super(in), then the flag string, in the
				 * order writeToParcel writes them.
				 */
				public ForeignLanguagesCenterLink(final Parcel in) {
					super(in);
					mForeignlanguagesCenterDisplayFrag = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getForeignlanguagesCenterDisplayFlag() {
					return mForeignlanguagesCenterDisplayFrag;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					// Superclass data first, then the flag; reversing these lines without
					// reversing the reads would misalign the stream.
					super.writeToParcel(dest, flags);
					dest.writeString(mForeignlanguagesCenterDisplayFrag);
				}

				public static final Parcelable.Creator<ForeignLanguagesCenterLink> CREATOR = new Parcelable.Creator<ForeignLanguagesCenterLink>() {
					@Override
					public ForeignLanguagesCenterLink createFromParcel(final Parcel in) {
						return new ForeignLanguagesCenterLink(in);
					}

					@Override
					public ForeignLanguagesCenterLink[] newArray(final int size) {
						return new ForeignLanguagesCenterLink[size];
					}
				};

			}

			/**
			 * A link that also carries a keyword string, written after the inherited link data.
			 */
			public static class MyShopLink extends ScControlLinkPatternB {
				@SerializedName("keyword")
				private String keyword;

				/**
				 * The keyword is read last because writeToParcel writes it after
				 * super.writeToParcel.
				 */
				public MyShopLink(final Parcel in) {
					super(in);
					keyword = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getKeyword() {
					return keyword;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					super.writeToParcel(dest, flags);
					dest.writeString(keyword);
				}


				public static final Parcelable.Creator<MyShopLink> CREATOR = new Parcelable.Creator<MyShopLink>() {
					@Override
					public MyShopLink createFromParcel(final Parcel in) {
						return new MyShopLink(in);
					}

					@Override
					public MyShopLink[] newArray(final int size) {
						return new MyShopLink[size];
					}
				};

			}
		}

		/**
		 * Holds the list of tutorial entries under tutorial_list.
		 */
		public static class Balloon implements Parcelable {
			@SerializedName("tutorial_list")
			ArrayList<TutorialList> mTutorialList;

			public Balloon(final Parcel in) {
				// Reads through TutorialList.CREATOR. Example: three entries are read as a count
				// of 3 followed by three sets of five strings.
				mTutorialList = in.createTypedArrayList(TutorialList.CREATOR);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public ArrayList<TutorialList> getTutorialList() {
				return mTutorialList;
			}

			@Override
			public void writeToParcel(final Parcel dest, final int flags) {
				// Mirrors the constructor: a count, then each entry's data, or -1 when the list is
				// null.
				dest.writeTypedList(mTutorialList);
			}


			public static final Parcelable.Creator<Balloon> CREATOR = new Parcelable.Creator<Balloon>() {
				@Override
				public Balloon createFromParcel(final Parcel in) {
					return new Balloon(in);
				}

				@Override
				public Balloon[] newArray(final int size) {
					return new Balloon[size];
				}
			};

			/**
			 * One tutorial entry whose five fields are all kept as JSON strings; priority and
			 * display flag are not converted to numbers or booleans here.
			 */
			public static class TutorialList implements Parcelable {

				@SerializedName("priority")
				private String mPriority;
				@SerializedName("display_flag")
				private String mDisplayFlag;
				@SerializedName("text")
				private String mText;
				@SerializedName("target_icon")
				private String mTargetIcon;
				@SerializedName("fa_event")
				private String mFaEvent;

				/**
				 * Five strings read in the order writeToParcel writes them.
				 */
				public TutorialList(final Parcel in) {
					mPriority = in.readString();
					mDisplayFlag = in.readString();
					mText = in.readString();
					mTargetIcon = in.readString();
					mFaEvent = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getDisplayFlag() {
					return mDisplayFlag;
				}

				public String getFaEvent() {
					return mFaEvent;
				}

				public String getPriority() {
					return mPriority;
				}

				public String getTargetIcon() {
					return mTargetIcon;
				}

				public String getText() {
					return mText;
				}

				@Override
				public void writeToParcel(final Parcel dest, final int flags) {
					// Because every field is a String, a mismatch goes undetected. Example:
					// swapping the mText and mTargetIcon writes without swapping the reads hands
					// each value to the other field, and no exception is raised.
					dest.writeString(mPriority);
					dest.writeString(mDisplayFlag);
					dest.writeString(mText);
					dest.writeString(mTargetIcon);
					dest.writeString(mFaEvent);
				}


				/**
				 * Used by createTypedArrayList in Balloon to rebuild each entry.
				 */
				public static final Parcelable.Creator<TutorialList> CREATOR = new Parcelable.Creator<TutorialList>() {
					@Override
					public TutorialList createFromParcel(final Parcel in) {
						return new TutorialList(in);
					}

					@Override
					public TutorialList[] newArray(final int size) {
						return new TutorialList[size];
					}
				};
			}

		}

	}
}
