/*
 * Models one agreement-content JSON response as a tree of nested value objects. Gson fills the
 * tree through the @SerializedName keys, and Android can flatten it into a Parcel and rebuild it
 * from one. Each class writes its fields in a fixed order in writeToParcel and reads them back in
 * that same order in its Parcel constructor, so the pair forms a contract with no field names in
 * the stream. Nested objects go through writeParcelable/readParcelable, lists through
 * writeTypedList/createTypedArrayList and strings through writeString/readString. Every class
 * exposes getters and no setters, so the tree is only read after it is built.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root wrapper holding only the object under the "agreement_content" key; its Parcel form is just
 * that one nested parcelable.
 */
public class ScAgreementContent implements Parcelable {
	/**
	 * Gson matches this JSON key to the field by reflection, so renaming the Java field does not
	 * affect parsing, but changing the key string does.
	 */
	@SerializedName(value = "agreement_content")
	private AgreementContent mAgreementContent;

	/**
	 * Rebuilds an instance from bytes produced by writeToParcel. readParcelable reads the class
	 * name that writeParcelable stored, resolves it with the given class loader and returns null
	 * when a null was written.
	 */
	public ScAgreementContent(Parcel in) {
		mAgreementContent = in.readParcelable(AgreementContent.class
				.getClassLoader());
	}

	/**
	 * Zero means no file descriptors are carried in this object's Parcel form; every class in this
	 * tree returns the same value.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the held reference, which is null when the JSON lacked the key or a null was
	 * parcelled.
	 */
	public AgreementContent getAgreementContent() {
		return mAgreementContent;
	}

	/**
	 * Android looks up this static field by reflection when unparcelling, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Creator<ScAgreementContent> CREATOR = new Creator<ScAgreementContent>() {
		public ScAgreementContent createFromParcel(Parcel in) {
			return new ScAgreementContent(in);
		}

		// Only allocates the array; every slot stays null until the caller fills it.
		public ScAgreementContent[] newArray(int size) {
			return new ScAgreementContent[size];
		}
	};

	/**
	 * The single field written here must match the single read in the constructor; flags are
	 * passed unchanged to the nested object.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mAgreementContent, flags);
	}

	/**
	 * Holds an image id string plus four area objects. Each may independently be null, both after
	 * JSON parsing and after a Parcel round trip.
	 */
	public static class AgreementContent implements Parcelable {
		@SerializedName(value = "image_cid")
		private String mImageCid;
		@SerializedName(value = "agreement_plan_area")
		private AgreementPlanArea mAgreementPlanArea;
		@SerializedName(value = "service_area")
		private ServiceArea mServiceArea;
		@SerializedName(value = "other_area")
		private OtherArea mOtherArea;
		@SerializedName(value = "error_area")
		private ErrorArea mErrorArea;

		/**
		 * Reads in the fixed order: string, plan area, service area, other area, error area.
		 * writeToParcel must emit the same order, or each read would consume another field's bytes
		 * and either fail or yield the wrong object.
		 */
		public AgreementContent(Parcel in) {
			// readString returns null when writeString was given null, so a missing image id stays
			// missing after the round trip.
			mImageCid = in.readString();
			mAgreementPlanArea = in.readParcelable(AgreementPlanArea.class
					.getClassLoader());
			mServiceArea = in.readParcelable(ServiceArea.class
					.getClassLoader());
			mOtherArea = in
					.readParcelable(OtherArea.class.getClassLoader());
			mErrorArea = in
					.readParcelable(ErrorArea.class.getClassLoader());
		}

		public AgreementPlanArea getAgreementPlanArea() {
			return mAgreementPlanArea;
		}

		public ErrorArea getErrorArea() {
			return mErrorArea;
		}

		public String getImageCid() {
			return mImageCid;
		}

		public OtherArea getOtherArea() {
			return mOtherArea;
		}

		public ServiceArea getServiceArea() {
			return mServiceArea;
		}

		/**
		 * ScAgreementContent's constructor reaches this CREATOR through the class name that
		 * writeParcelable stored ahead of this object's bytes.
		 */
		public static final Creator<AgreementContent> CREATOR = new Creator<AgreementContent>() {
			public AgreementContent createFromParcel(Parcel in) {
				return new AgreementContent(in);
			}

			public AgreementContent[] newArray(int size) {
				return new AgreementContent[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Mirror of the constructor. Any field added to this class needs a write here and a read
		 * at the same position there.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mImageCid);
			dest.writeParcelable(mAgreementPlanArea, flags);
			dest.writeParcelable(mServiceArea, flags);
			dest.writeParcelable(mOtherArea, flags);
			dest.writeParcelable(mErrorArea, flags);
		}

		/**
		 * Holds five links of one type, a fee-simulation block and two links of a second type.
		 * Their Parcel order is their declaration order.
		 */
		public static class AgreementPlanArea implements Parcelable {
			@SerializedName(value = "change_contract_plan_link")
			private ScControlLinkPatternA mChangeContractPlanLink;
			@SerializedName(value = "change_fee_plan_link")
			private ScControlLinkPatternA mChangeFeePlanLink;
			@SerializedName(value = "change_speed_mode_link")
			private ScControlLinkPatternA mChangeSpeedModeLink;
			@SerializedName(value = "change_voice_option_link")
			private ScControlLinkPatternA mChangeVoiceOptionlink;
			@SerializedName(value = "change_packet_pack_link")
			private ScControlLinkPatternA mChangePacketPackLink;
			@SerializedName(value = "fee_simulation")
			private FeeSimulation mFeeSimulation;
			@SerializedName(value = "fee_simulation_link")
			private ScControlLinkPatternB mFeeSimulationLink;
			@SerializedName(value = "plan_discounts_link")
			private ScControlLinkPatternB mPlanDiscountsLink;

			/**
			 * The five ScControlLinkPatternA reads are told apart only by position, because the
			 * class-name check passes for each of them. If the contract-plan and fee-plan reads
			 * were swapped, a stored contract-plan link would come back in mChangeFeePlanLink with
			 * no error.
			 */
			public AgreementPlanArea(Parcel in) {
				mChangeContractPlanLink = in
						.readParcelable(ScControlLinkPatternA.class
								.getClassLoader());
				mChangeFeePlanLink = in
						.readParcelable(ScControlLinkPatternA.class
								.getClassLoader());
				mChangeSpeedModeLink = in
						.readParcelable(ScControlLinkPatternA.class
								.getClassLoader());
				mChangeVoiceOptionlink = in
						.readParcelable(ScControlLinkPatternA.class
								.getClassLoader());
				mChangePacketPackLink = in
						.readParcelable(ScControlLinkPatternA.class
								.getClassLoader());
				// FeeSimulation sits sixth in the stream, between the two link groups, matching
				// its write in writeToParcel.
				mFeeSimulation = in.readParcelable(FeeSimulation.class
						.getClassLoader());
				mFeeSimulationLink = in
						.readParcelable(ScControlLinkPatternB.class
								.getClassLoader());
				mPlanDiscountsLink = in
						.readParcelable(ScControlLinkPatternB.class
								.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public ScControlLinkPatternA getChangeContractPlanLink() {
				return mChangeContractPlanLink;
			}

			public ScControlLinkPatternA getChangeFeePlanLink() {
				return mChangeFeePlanLink;
			}

			public ScControlLinkPatternA getChangePacketPackLink() {
				return mChangePacketPackLink;
			}

			public ScControlLinkPatternA getChangeSpeedModeLink() {
				return mChangeSpeedModeLink;
			}

			public ScControlLinkPatternA getChangeVoiceOptionlink() {
				return mChangeVoiceOptionlink;
			}

			public FeeSimulation getFeeSimulation() {
				return mFeeSimulation;
			}

			public ScControlLinkPatternB getFeeSimulationLink() {
				return mFeeSimulationLink;
			}

			public ScControlLinkPatternB getPlanDiscountsLink() {
				return mPlanDiscountsLink;
			}

			public static final Creator<AgreementPlanArea> CREATOR = new Creator<AgreementPlanArea>() {
				public AgreementPlanArea createFromParcel(Parcel in) {
					return new AgreementPlanArea(in);
				}

				public AgreementPlanArea[] newArray(int size) {
					return new AgreementPlanArea[size];
				}
			};

			/**
			 * Eight writes in the same sequence as the eight reads in the constructor.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mChangeContractPlanLink, flags);
				dest.writeParcelable(mChangeFeePlanLink, flags);
				dest.writeParcelable(mChangeSpeedModeLink, flags);
				dest.writeParcelable(mChangeVoiceOptionlink, flags);
				dest.writeParcelable(mChangePacketPackLink, flags);
				dest.writeParcelable(mFeeSimulation, flags);
				dest.writeParcelable(mFeeSimulationLink, flags);
				dest.writeParcelable(mPlanDiscountsLink, flags);
			}

			/**
			 * Carries a single id string from "target_recommend_frame_id". RecommendServices uses
			 * the same key and the same one-string Parcel form but is a separate type.
			 */
			public static class FeeSimulation implements Parcelable {
				@SerializedName(value = "target_recommend_frame_id")
				private String mTargetRecommendFrameId;

				/**
				 * One string in, one string out; a null id survives the round trip as null.
				 */
				public FeeSimulation(Parcel in) {
					mTargetRecommendFrameId = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getTargetRecommendFrameId() {
					return mTargetRecommendFrameId;
				}

				public static final Creator<FeeSimulation> CREATOR = new Creator<FeeSimulation>() {
					public FeeSimulation createFromParcel(Parcel in) {
						return new FeeSimulation(in);
					}

					public FeeSimulation[] newArray(int size) {
						return new FeeSimulation[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(mTargetRecommendFrameId);
				}
			}
		}

		/**
		 * Holds eight members: two list wrappers, two links, a support-procedure link, a card
		 * block, a free-service block and a recommend block. Each is parcelled with
		 * writeParcelable, so its concrete class name travels with it.
		 */
		public static class ServiceArea implements Parcelable {
			@SerializedName(value = "current_agreement_service_items")
			private CurrentAgreementServiceItems mCurrentAgreementServiceItems;
			@SerializedName(value = "agreement_option_service_link")
			private ScControlPatternA mAgreementOptionServiceLink;
			@SerializedName(value = "agreement_option_service_items")
			private AgreementOptionServiceItems mAgreementOptionServiceItems;
			@SerializedName(value = "support_procedure_link")
			private SupportProcedureLink mSupportProcedureLink;
			@SerializedName(value = "dcard")
			private Dcard mDcard;
			@SerializedName(value = "free_docomo_service")
			private FreeDocomoService mFreeDocomoService;
			@SerializedName(value = "see_all_apps_link")
			private ScControlLinkPatternB mSeeAllAppsLink;
			@SerializedName(value = "recommend_services")
			private RecommendServices mRecommendServices;

			/**
			 * Order: current items, option link, option items, support link, dcard, free service,
			 * see-all link, recommend. writeToParcel must keep exactly this order.
			 */
			public ServiceArea(Parcel in) {
				mCurrentAgreementServiceItems = in
						.readParcelable(CurrentAgreementServiceItems.class
								.getClassLoader());
				// readParcelable rebuilds whatever class name was written, so a subclass of
				// ScControlPatternA stored in this field comes back as that subclass.
				mAgreementOptionServiceLink = in
						.readParcelable(ScControlPatternA.class
								.getClassLoader());
				mAgreementOptionServiceItems = in
						.readParcelable(AgreementOptionServiceItems.class
								.getClassLoader());
				mSupportProcedureLink = in
						.readParcelable(SupportProcedureLink.class
								.getClassLoader());
				mDcard = in.readParcelable(Dcard.class.getClassLoader());
				mFreeDocomoService = in
						.readParcelable(FreeDocomoService.class
								.getClassLoader());
				mSeeAllAppsLink = in
						.readParcelable(ScControlLinkPatternB.class
								.getClassLoader());
				mRecommendServices = in
						.readParcelable(RecommendServices.class
								.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Returns the stored wrapper itself, so changes made to its list show through to this
			 * object.
			 */
			public AgreementOptionServiceItems getAgreementOptionServiceItems() {
				return mAgreementOptionServiceItems;
			}

			public ScControlPatternA getAgreementOptionServiceLink() {
				return mAgreementOptionServiceLink;
			}

			public CurrentAgreementServiceItems getCurrentAgreementServiceItems() {
				return mCurrentAgreementServiceItems;
			}

			public Dcard getDcard() {
				return mDcard;
			}

			public FreeDocomoService getFreeDocomoService() {
				return mFreeDocomoService;
			}

			public RecommendServices getRecommendServices() {
				return mRecommendServices;
			}

			public ScControlLinkPatternB getSeeAllAppsLink() {
				return mSeeAllAppsLink;
			}

			public SupportProcedureLink getSupportProcedureLink() {
				return mSupportProcedureLink;
			}

			public static final Creator<ServiceArea> CREATOR = new Creator<ServiceArea>() {
				public ServiceArea createFromParcel(Parcel in) {
					return new ServiceArea(in);
				}

				public ServiceArea[] newArray(int size) {
					return new ServiceArea[size];
				}
			};

			/**
			 * Eight writes matching the constructor's eight reads one for one.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mCurrentAgreementServiceItems, flags);
				dest.writeParcelable(mAgreementOptionServiceLink, flags);
				dest.writeParcelable(mAgreementOptionServiceItems, flags);
				dest.writeParcelable(mSupportProcedureLink, flags);
				dest.writeParcelable(mDcard, flags);
				dest.writeParcelable(mFreeDocomoService, flags);
				dest.writeParcelable(mSeeAllAppsLink, flags);
				dest.writeParcelable(mRecommendServices, flags);
			}

			/**
			 * Wraps the "list" array. Inside this class the simple name List means the nested
			 * class below, not java.util.List, so ArrayList<List> is a list of those entries.
			 */
			public static class CurrentAgreementServiceItems implements
					Parcelable {
				/**
				 * An entry extending ScControlPatternA with a name, a status string and a cancel
				 * link. Its Parcel form is the base fields first, then these three.
				 */
				public static class List extends ScControlPatternA {
					@SerializedName(value = "physicalname")
					private String mPhysicalName;
					@SerializedName(value = "agreement_status")
					private String mAgreementStatus;
					@SerializedName(value = "cancel_link")
					private ScControlLinkPatternD mCancelLink;

					/**
					 * The base constructor consumes its own fields from the front of this entry's
					 * bytes before the three reads below. This works only because writeToParcel
					 * also writes the base part first.
					 */
					public List(Parcel in) {
						super(in);
						mPhysicalName = in.readString();
						mAgreementStatus = in.readString();
						mCancelLink = in
								.readParcelable(ScControlLinkPatternD.class
										.getClassLoader());
					}

					@Override
					public int describeContents() {
						return 0;
					}

					public String getAgreementStatus() {
						return mAgreementStatus;
					}

					public ScControlLinkPatternD getCancelLink() {
						return mCancelLink;
					}

					public String getPhysicalName() {
						return mPhysicalName;
					}

					/**
					 * createTypedArrayList calls this CREATOR directly for each element, so every
					 * entry is rebuilt as exactly this List type.
					 */
					public static final Creator<List> CREATOR = new Creator<List>() {
						public List createFromParcel(Parcel in) {
							return new List(in);
						}

						public List[] newArray(int size) {
							return new List[size];
						}
					};

					/**
					 * Base part first, then name, status and cancel link, matching the
					 * constructor's read order.
					 */
					@Override
					public void writeToParcel(Parcel dest, int flags) {
						super.writeToParcel(dest, flags);
						dest.writeString(mPhysicalName);
						dest.writeString(mAgreementStatus);
						dest.writeParcelable(mCancelLink, flags);
					}
				}

				/**
				 * Gson fills this from the JSON array under "list"; it is null when that key is
				 * absent.
				 */
				@SerializedName(value = "list")
				ArrayList<List> mList;

				/**
				 * createTypedArrayList reads a count and then the entries. A count of -1, which
				 * writeTypedList writes for a null list, yields null rather than an empty list, so
				 * null and empty stay distinct across the round trip.
				 */
				public CurrentAgreementServiceItems(Parcel in) {
					mList = in.createTypedArrayList(List.CREATOR);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				/**
				 * Returns the internal list itself, not a copy; adding or removing entries changes
				 * this object.
				 */
				public ArrayList<List> getList() {
					return mList;
				}

				public static final Creator<CurrentAgreementServiceItems> CREATOR = new Creator<CurrentAgreementServiceItems>() {
					public CurrentAgreementServiceItems createFromParcel(Parcel in) {
						return new CurrentAgreementServiceItems(in);
					}

					public CurrentAgreementServiceItems[] newArray(int size) {
						return new CurrentAgreementServiceItems[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					// Elements must be exactly the nested List type: writeTypedList stores no
					// class names, and the reader rebuilds every element with List.CREATOR.
					dest.writeTypedList(mList);
				}
			}

			/**
			 * Wraps the "list" array of ScControlLinkPatternB entries, parcelled as a typed list
			 * and rebuilt with that type's CREATOR.
			 */
			public static class AgreementOptionServiceItems implements
					Parcelable {
				@SerializedName(value = "list")
				ArrayList<ScControlLinkPatternB> mList;

				public AgreementOptionServiceItems(Parcel in) {
					// Same null-versus-empty rule as CurrentAgreementServiceItems: a list written
					// as null comes back null.
					mList = in.createTypedArrayList(ScControlLinkPatternB.CREATOR);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ArrayList<ScControlLinkPatternB> getList() {
					return mList;
				}

				public static final Creator<AgreementOptionServiceItems> CREATOR = new Creator<AgreementOptionServiceItems>() {
					public AgreementOptionServiceItems createFromParcel(Parcel in) {
						return new AgreementOptionServiceItems(in);
					}

					public AgreementOptionServiceItems[] newArray(int size) {
						return new AgreementOptionServiceItems[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeTypedList(mList);
				}
			}

			/**
			 * An ScControlPatternA subclass that adds one open link. Its Parcel form is the base
			 * part, then the link.
			 */
			public static class SupportProcedureLink extends
					ScControlPatternA {
				@SerializedName(value = "open_link")
				private ScControlLinkPatternB mOpenLink;

				/**
				 * The base fields are read first because writeToParcel writes them first through
				 * super.
				 */
				public SupportProcedureLink(Parcel in) {
					super(in);
					mOpenLink = in
							.readParcelable(ScControlLinkPatternB.class
									.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternB getOpenLink() {
					return mOpenLink;
				}

				public static final Creator<SupportProcedureLink> CREATOR = new Creator<SupportProcedureLink>() {
					public SupportProcedureLink createFromParcel(Parcel in) {
						return new SupportProcedureLink(in);
					}

					public SupportProcedureLink[] newArray(int size) {
						return new SupportProcedureLink[size];
					}
				};

				/**
				 * Writes the base part, then the link, in the order the constructor reads them.
				 */
				@Override
				public void writeToParcel(Parcel dest, int flags) {
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mOpenLink, flags);
				}
			}

			/**
			 * Two links of the same type, told apart in the Parcel only by position: uncontracted
			 * first, silver second.
			 */
			public static class Dcard implements Parcelable {
				@SerializedName(value = "dcard_uncontracted")
				private ScControlLinkPatternC mDcardUncontracted;
				@SerializedName(value = "dcard_silver")
				private ScControlLinkPatternC mDcardSilver;

				/**
				 * Swapping these two reads, or the two writes below, would exchange the
				 * uncontracted and silver links without any error.
				 */
				public Dcard(Parcel in) {
					mDcardUncontracted = in
							.readParcelable(ScControlLinkPatternC.class
									.getClassLoader());
					mDcardSilver = in
							.readParcelable(ScControlLinkPatternC.class
									.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternC getDcardSilver() {
					return mDcardSilver;
				}

				public ScControlLinkPatternC getDcardUncontracted() {
					return mDcardUncontracted;
				}

				public static final Creator<Dcard> CREATOR = new Creator<Dcard>() {
					public Dcard createFromParcel(Parcel in) {
						return new Dcard(in);
					}

					public Dcard[] newArray(int size) {
						return new Dcard[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeParcelable(mDcardUncontracted, flags);
					dest.writeParcelable(mDcardSilver, flags);
				}
			}

			/**
			 * Wraps a "list" array of its own nested entries plus a "see more" link. In the Parcel
			 * the typed list comes first, then the link.
			 */
			public static class FreeDocomoService implements Parcelable {
				/**
				 * A different class from CurrentAgreementServiceItems.List despite the same simple
				 * name; each name resolves within its own enclosing class. An entry is the base
				 * fields plus one open link.
				 */
				public static class List extends ScControlPatternA {
					@SerializedName(value = "open_link")
					private ScControlLinkPatternD mOpenLink;

					/**
					 * Base fields first, then the open link, matching writeToParcel below.
					 */
					public List(Parcel in) {
						super(in);
						mOpenLink = in
								.readParcelable(ScControlLinkPatternD.class
										.getClassLoader());
					}

					@Override
					public int describeContents() {
						return 0;
					}

					public ScControlLinkPatternD getOpenLink() {
						return mOpenLink;
					}

					public static final Creator<List> CREATOR = new Creator<List>() {
						public List createFromParcel(Parcel in) {
							return new List(in);
						}

						public List[] newArray(int size) {
							return new List[size];
						}
					};

					@Override
					public void writeToParcel(Parcel dest, int flags) {
						super.writeToParcel(dest, flags);
						dest.writeParcelable(mOpenLink, flags);
					}
				}

				@SerializedName(value = "list")
				ArrayList<List> mList;
				@SerializedName(value = "see_more_link")
				private ScControlLinkPatternB mSeeMoreLink;

				/**
				 * The typed list is read before the link because writeToParcel writes it first; a
				 * count of -1 yields a null list.
				 */
				public FreeDocomoService(Parcel in) {
					mList = in.createTypedArrayList(List.CREATOR);
					mSeeMoreLink = in
							.readParcelable(ScControlLinkPatternB.class
									.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				/**
				 * Returns the internal list, not a copy.
				 */
				public ArrayList<List> getList() {
					return mList;
				}

				public ScControlLinkPatternB getSeeMoreLink() {
					return mSeeMoreLink;
				}

				public static final Creator<FreeDocomoService> CREATOR = new Creator<FreeDocomoService>() {
					public FreeDocomoService createFromParcel(Parcel in) {
						return new FreeDocomoService(in);
					}

					public FreeDocomoService[] newArray(int size) {
						return new FreeDocomoService[size];
					}
				};

				/**
				 * Entries in mList must be exactly this class's nested List, since the reader
				 * rebuilds them with List.CREATOR.
				 */
				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeTypedList(mList);
					dest.writeParcelable(mSeeMoreLink, flags);
				}
			}

			/**
			 * Holds one string from "target_recommend_frame_id" and no links; its Parcel form is
			 * that single string.
			 */
			public static class RecommendServices implements Parcelable {
				@SerializedName(value = "target_recommend_frame_id")
				private String mTargetRecommendFrameId;

				public RecommendServices(Parcel in) {
					mTargetRecommendFrameId = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getTargetRecommendFrameId() {
					return mTargetRecommendFrameId;
				}

				public static final Creator<RecommendServices> CREATOR = new Creator<RecommendServices>() {
					public RecommendServices createFromParcel(Parcel in) {
						return new RecommendServices(in);
					}

					public RecommendServices[] newArray(int size) {
						return new RecommendServices[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(mTargetRecommendFrameId);
				}
			}
		}

		/**
		 * Holds nine members: two recommend blocks, four links of two types, a chat-bot object and
		 * two service blocks built on ScControlPatternD.
		 */
		public static class OtherArea implements Parcelable {
			@SerializedName(value = "upper_recommend")
			private UpperRecommend mUpperRecommend;
			@SerializedName(value = "lower_recommend")
			private LoweRecommend mLoweRecommend;
			@SerializedName(value = "customer_info_link")
			private ScControlPatternA mCustomerInfoLink;
			@SerializedName(value = "payment_method_link")
			private ScControlLinkPatternB mPaymentMethodLink;
			@SerializedName(value = "service_function_info")
			private ScControlLinkPatternB mServiceFunctionInfo;
			@SerializedName(value = "notes_contents_link")
			private ScControlLinkPatternB mNotesContentsLink;
			@SerializedName(value = "chat_bot")
			private ScChatBot mScChatBot;
			@SerializedName(value = "d_hikari")
			private ScDocomoHikari mScDocomoHikari;
			@SerializedName(value = "d_denki")
			private ScDDenki mDDenki;

			/**
			 * Nine reads in declaration order. The three consecutive ScControlLinkPatternB reads
			 * are matched to their fields only by position.
			 */
			public OtherArea(Parcel in) {
				mUpperRecommend = in
						.readParcelable(UpperRecommend.class
								.getClassLoader());
				mLoweRecommend = in.readParcelable(LoweRecommend.class
						.getClassLoader());
				mCustomerInfoLink = in
						.readParcelable(ScControlPatternA.class
								.getClassLoader());
				mPaymentMethodLink = in
						.readParcelable(ScControlLinkPatternB.class
								.getClassLoader());
				mServiceFunctionInfo = in
						.readParcelable(ScControlLinkPatternB.class
								.getClassLoader());
				mNotesContentsLink = in
						.readParcelable(ScControlLinkPatternB.class
								.getClassLoader());
				mScChatBot = in.readParcelable(ScChatBot.class
						.getClassLoader());
				mScDocomoHikari = in.readParcelable(ScDocomoHikari.class
						.getClassLoader());
				mDDenki = in.readParcelable(ScDDenki.class.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public ScControlPatternA getCustomerInfoLink() {
				return mCustomerInfoLink;
			}

			/**
			 * Returns the object parsed from "d_denki".
			 */
			public ScDDenki getDocomoDenki() {
				return mDDenki;
			}

			/**
			 * Returns the object parsed from "d_hikari".
			 */
			public ScDocomoHikari getDocomoHikari() {
				return mScDocomoHikari;
			}

			public LoweRecommend getLoweRecommend() {
				return mLoweRecommend;
			}

			public ScControlLinkPatternB getNotesContentsLink() {
				return mNotesContentsLink;
			}

			public ScControlLinkPatternB getPaymentMethodLink() {
				return mPaymentMethodLink;
			}

			public ScChatBot getScChatBot() {
				return mScChatBot;
			}

			public ScControlLinkPatternB getServiceFunctionInfo() {
				return mServiceFunctionInfo;
			}

			public UpperRecommend getUpperRecommend() {
				return mUpperRecommend;
			}

			public static final Creator<OtherArea> CREATOR = new Creator<OtherArea>() {
				public OtherArea createFromParcel(Parcel in) {
					return new OtherArea(in);
				}

				public OtherArea[] newArray(int size) {
					return new OtherArea[size];
				}
			};

			/**
			 * The same nine-step order as the constructor; inserting a field means adding it at
			 * the same position in both places.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mUpperRecommend, flags);
				dest.writeParcelable(mLoweRecommend, flags);
				dest.writeParcelable(mCustomerInfoLink, flags);
				dest.writeParcelable(mPaymentMethodLink, flags);
				dest.writeParcelable(mServiceFunctionInfo, flags);
				dest.writeParcelable(mNotesContentsLink, flags);
				dest.writeParcelable(mScChatBot, flags);
				dest.writeParcelable(mScDocomoHikari, flags);
				dest.writeParcelable(mDDenki, flags);
			}

			/**
			 * Holds one string from "recommend_frame_id". LoweRecommend below has the identical
			 * key and Parcel form; the two are kept apart only by which OtherArea field holds
			 * them.
			 */
			public static class UpperRecommend implements Parcelable {
				@SerializedName(value = "recommend_frame_id")
				private String mRecommendFrameId;

				public UpperRecommend(Parcel in) {
					mRecommendFrameId = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getRecommendFrameId() {
					return mRecommendFrameId;
				}

				public static final Creator<UpperRecommend> CREATOR = new Creator<UpperRecommend>() {
					public UpperRecommend createFromParcel(Parcel in) {
						return new UpperRecommend(in);
					}

					public UpperRecommend[] newArray(int size) {
						return new UpperRecommend[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(mRecommendFrameId);
				}
			}

			/**
			 * Same shape as UpperRecommend, filled from the "lower_recommend" object.
			 */
			public static class LoweRecommend implements Parcelable {
				@SerializedName(value = "recommend_frame_id")
				private String mRecommendFrameId;

				public LoweRecommend(Parcel in) {
					mRecommendFrameId = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getRecommendFrameId() {
					return mRecommendFrameId;
				}

				public static final Creator<LoweRecommend> CREATOR = new Creator<LoweRecommend>() {
					public LoweRecommend createFromParcel(Parcel in) {
						return new LoweRecommend(in);
					}

					public LoweRecommend[] newArray(int size) {
						return new LoweRecommend[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(mRecommendFrameId);
				}
			}

			/**
			 * Extends ScControlPatternD and adds one link under "d_hikari_link"; the base part is
			 * parcelled first.
			 */
			public static class ScDocomoHikari extends ScControlPatternD {
				@SerializedName(value = "d_hikari_link")
				private ScControlLinkPatternB mDHikariLink;

				/**
				 * The base part is read before the link to match the super-first write.
				 */
				public ScDocomoHikari(Parcel in) {
					super(in);
					mDHikariLink = in
							.readParcelable(ScControlLinkPatternB.class
									.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternB getDHikariLink() {
					return mDHikariLink;
				}

				public static final Creator<ScDocomoHikari> CREATOR = new Creator<ScDocomoHikari>() {
					public ScDocomoHikari createFromParcel(Parcel in) {
						return new ScDocomoHikari(in);
					}

					public ScDocomoHikari[] newArray(int size) {
						return new ScDocomoHikari[size];
					}
				};

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mDHikariLink, flags);
				}
			}

			/**
			 * Extends ScControlPatternD with two DDenkiLink members. Parcel order is the base
			 * part, then "d_denki_link", then "d_denki_link_site".
			 */
			public static class ScDDenki extends ScControlPatternD {
				@SerializedName(value = "d_denki_link")
				private DDenkiLink mDDenkiLink;
				@SerializedName(value = "d_denki_link_site")
				private DDenkiLink mDDenkiLinkSite;

				/**
				 * Both reads have the same type, so their order here is the only thing that
				 * assigns each to the right field.
				 */
				public ScDDenki(Parcel in) {
					super(in);
					mDDenkiLink = in
							.readParcelable(DDenkiLink.class
									.getClassLoader());
					mDDenkiLinkSite = in
							.readParcelable(DDenkiLink.class
									.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public DDenkiLink getDDenkiLink() {
					return mDDenkiLink;
				}

				public DDenkiLink getDDenkiLinkSite() {
					return mDDenkiLinkSite;
				}

				public static final Creator<ScDDenki> CREATOR = new Creator<ScDDenki>() {
					public ScDDenki createFromParcel(Parcel in) {
						return new ScDDenki(in);
					}

					public ScDDenki[] newArray(int size) {
						return new ScDDenki[size];
					}
				};

				/**
				 * Base part, then the link, then the site link, mirroring the constructor.
				 */
				@Override
				public void writeToParcel(Parcel dest, int flags) {
					super.writeToParcel(dest, flags);
					dest.writeParcelable(mDDenkiLink, flags);
					dest.writeParcelable(mDDenkiLinkSite, flags);
				}

				/**
				 * An ScControlPatternE subclass that adds one link under the "link" key, parcelled
				 * after the base part.
				 */
				public static class DDenkiLink extends ScControlPatternE {
					@SerializedName(value = "link")
					private ScControlLinkPatternB link;

					/**
					 * The base constructor consumes its fields first, then the link is read.
					 */
					public DDenkiLink(Parcel in) {
						super(in);
						link = in.readParcelable(ScControlLinkPatternB.class.getClassLoader());
					}

					@Override
					public int describeContents() {
						return 0;
					}

					public ScControlLinkPatternB getLink() {
						return link;
					}

					public static final Creator<DDenkiLink> CREATOR = new Creator<DDenkiLink>() {
						public DDenkiLink createFromParcel(Parcel in) {
							return new DDenkiLink(in);
						}

						public DDenkiLink[] newArray(int size) {
							return new DDenkiLink[size];
						}
					};

					/**
					 * super first, so the base fields precede the link in the stream as the
					 * constructor expects.
					 */
					@Override
					public void writeToParcel(Parcel dest, int flags) {
						super.writeToParcel(dest, flags);
						dest.writeParcelable(link, flags);
					}
				}
			}
		}

		/**
		 * Holds two error-case blocks, each of which may be null. In the Parcel the carrier-free
		 * block comes first, then the service-not-available block.
		 */
		public static class ErrorArea implements Parcelable {
			@SerializedName(value = "carrier_free")
			private CarrierFree mCarrierFree;
			@SerializedName(value = "service_recommend_not_available")
			private ServiceRecommendNotAvailable mServiceRecommendNotAvailable;

			/**
			 * The read order must match writeToParcel: carrier-free first, then
			 * service-not-available.
			 */
			public ErrorArea(Parcel in) {
				mCarrierFree = in.readParcelable(CarrierFree.class
						.getClassLoader());
				mServiceRecommendNotAvailable = in
						.readParcelable(ServiceRecommendNotAvailable.class
								.getClassLoader());
			}

			@Override
			public int describeContents() {
				return 0;
			}

			public CarrierFree getCarrierFree() {
				return mCarrierFree;
			}

			public ServiceRecommendNotAvailable getServiceRecommendNotAvailable() {
				return mServiceRecommendNotAvailable;
			}

			public static final Creator<ErrorArea> CREATOR = new Creator<ErrorArea>() {

				public ErrorArea createFromParcel(Parcel in) {
					return new ErrorArea(in);
				}

				public ErrorArea[] newArray(int size) {
					return new ErrorArea[size];
				}
			};

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(mCarrierFree, flags);
				dest.writeParcelable(mServiceRecommendNotAvailable,
						flags);
			}

			/**
			 * One link under "main_service_not_available_link", parcelled with writeParcelable so
			 * a null link stays null.
			 */
			public static class ServiceRecommendNotAvailable implements
					Parcelable {
				@SerializedName(value = "main_service_not_available_link")
				private ScControlLinkPatternB mMainServiceNotAvailableLink;

				public ServiceRecommendNotAvailable(Parcel in) {
					mMainServiceNotAvailableLink = in
							.readParcelable(ScControlLinkPatternB.class
									.getClassLoader());
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public ScControlLinkPatternB getMainServiceNotAvailableLink() {
					return mMainServiceNotAvailableLink;
				}

				public static final Creator<ServiceRecommendNotAvailable> CREATOR = new Creator<ServiceRecommendNotAvailable>() {
					public ServiceRecommendNotAvailable createFromParcel(Parcel in) {
						return new ServiceRecommendNotAvailable(in);
					}

					public ServiceRecommendNotAvailable[] newArray(int size) {
						return new ServiceRecommendNotAvailable[size];
					}
				};

				/**
				 * The single write matches the single read in the constructor.
				 */
				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeParcelable(mMainServiceNotAvailableLink,
							flags);
				}
			}
		}
	}
}
