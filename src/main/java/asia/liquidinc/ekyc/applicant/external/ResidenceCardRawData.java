/*
 * Holds what was read from a residence card: raw text, photo and front-image bytes, an update
 * flag, the info and card type enums, and two permission strings. Instances are made only through
 * the nested Builder. Its constructor takes the six always-present values, while the two
 * permission strings are optional setters that stay null when skipped. Getters hand back the
 * stored values directly, and toString prints all of them.
 */
package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;

import java.util.Arrays;

/**
 * 在留カードの生データ, 写真, 表面画像, 更新状態, 在留カード種別, 在留カード種類, 包括許可, 個別許可を保持します。
 *
 * Holds the raw data, photo, front image, update status, info type, card type, comprehensive permission and individual permission of a residence card.
 */
public final class ResidenceCardRawData extends RawData {

	/**
	 * 生データ
	 */
	private final String rawData;
	/**
	 * 写真
	 */
	private final byte[] photo;
	/**
	 * 表面画像
	 */
	private final byte[] frontDocumentImage;

	/**
	 * 在留カードの更新状態
	 */
	private final boolean residenceCardUpdateStatus;

	/**
	 * 在留カード種別
	 */
	private final LiquidResidenceCardInfoType residenceCardInfoType;

	/**
	 * 在留カード種類
	 */
	private final LiquidResidenceCardType residenceCardType;

	/**
	 * 包括許可
	 */
	private final String residenceCardComprehensivePermission;

	/**
	 * 個別許可
	 */
	private final String residenceCardIndividualPermission;

	/**
	 * Private, so Builder.build is the only caller. The two trailing String parameters are
	 * adjacent and of the same type, so swapping them in build would compile and silently exchange
	 * the comprehensive and individual permissions.
	 */
	private ResidenceCardRawData(String rawData, byte[] photo,
			byte[] frontDocumentImage, boolean residenceCardUpdateStatus,
			LiquidResidenceCardInfoType residenceCardInfoType,
			LiquidResidenceCardType residenceCardType,
			String residenceCardComprehensivePermission,
			String residenceCardIndividualPermission) {
		this.rawData = rawData;
		// Both byte arrays are stored by reference without copying, so later writes by whoever
		// holds an array show through getPhoto and getFrontDocumentImage.
		this.photo = photo;
		this.frontDocumentImage = frontDocumentImage;
		this.residenceCardUpdateStatus = residenceCardUpdateStatus;
		this.residenceCardInfoType = residenceCardInfoType;
		this.residenceCardType = residenceCardType;
		this.residenceCardComprehensivePermission = residenceCardComprehensivePermission;
		this.residenceCardIndividualPermission = residenceCardIndividualPermission;
	}

	public byte[] getFrontDocumentImage() {
		return frontDocumentImage;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public String getRawData() {
		return rawData;
	}

	public String getResidenceCardComprehensivePermission() {
		return residenceCardComprehensivePermission;
	}

	public String getResidenceCardIndividualPermission() {
		return residenceCardIndividualPermission;
	}

	public LiquidResidenceCardInfoType getResidenceCardInfoType() {
		return residenceCardInfoType;
	}

	public LiquidResidenceCardType getResidenceCardType() {
		return residenceCardType;
	}

	public boolean isResidenceCardUpdateStatus() {
		return residenceCardUpdateStatus;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each image byte as a signed number, so the string grows with
		// image size; a null array prints as "null".
		return "ResidenceCardRawData{" + "rawData='" + rawData + '\'' + ", photo="
				+ Arrays.toString(photo) + ", frontDocumentImage="
				+ Arrays.toString(frontDocumentImage) + ", residenceCardUpdateStatus="
				+ residenceCardUpdateStatus + ", residenceCardInfoType="
				+ residenceCardInfoType + ", residenceCardType=" + residenceCardType
				+ ", residenceCardComprehensivePermission='"
				+ residenceCardComprehensivePermission + '\''
				+ ", residenceCardIndividualPermission='"
				+ residenceCardIndividualPermission + '\'' + '}';
	}

	/**
	 * builder class
	 */
	public static final class Builder {
		private String rawData;
		private byte[] photo;
		private byte[] frontDocumentImage;
		/**
		 * Unlike the object fields, this boolean has no unset state; the Builder constructor
		 * always assigns it, so false means the caller passed false.
		 */
		private boolean residenceCardUpdateStatus;
		private LiquidResidenceCardInfoType residenceCardInfoType;
		private LiquidResidenceCardType residenceCardType;
		/**
		 * The permission fields start null and reach the record as null unless their setter is
		 * called before build.
		 */
		private String residenceCardComprehensivePermission;
		private String residenceCardIndividualPermission;

		/**
		 * constructor
		 * @param rawData 生データ
		 * @param photo 写真
		 * @param frontDocumentImage 表面画像
		 * @param residenceCardUpdateStatus 在留カードの更新状態
		 * @param residenceCardInfoType 在留カード種別
		 * @param residenceCardType 在留カード種類
		 */
		public Builder(String rawData, byte[] photo, byte[] frontDocumentImage,
				boolean residenceCardUpdateStatus,
				LiquidResidenceCardInfoType residenceCardInfoType,
				LiquidResidenceCardType residenceCardType) {
			this.rawData = rawData;
			this.photo = photo;
			this.frontDocumentImage = frontDocumentImage;
			this.residenceCardUpdateStatus = residenceCardUpdateStatus;
			this.residenceCardInfoType = residenceCardInfoType;
			this.residenceCardType = residenceCardType;
		}

		/**
		 * build method
		 * @return ResidenceCardRawData
		 */
		public ResidenceCardRawData build() {
			// Each build call makes a new record from the builder's current values, so setting a
			// permission after one build affects only later records.
			return new ResidenceCardRawData(rawData, photo, frontDocumentImage,
					residenceCardUpdateStatus, residenceCardInfoType, residenceCardType,
					residenceCardComprehensivePermission,
					residenceCardIndividualPermission);
		}

		/**
		 * add residenceCardComprehensivePermission
		 * @param residenceCardComprehensivePermission 包括許可
		 * @return this
		 */
		public Builder setResidenceCardComprehensivePermission(
				String residenceCardComprehensivePermission) {
			// Overwrites any earlier value, null included, and returns this so the calls can chain
			// in any order.
			this.residenceCardComprehensivePermission = residenceCardComprehensivePermission;
			return this;
		}

		/**
		 * add residenceCardIndividualPermission
		 * @param residenceCardIndividualPermission 個別許可
		 * @return this
		 */
		public Builder setResidenceCardIndividualPermission(String residenceCardIndividualPermission) {
			this.residenceCardIndividualPermission = residenceCardIndividualPermission;
			return this;
		}
	}
}
