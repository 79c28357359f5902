/*
 * Holds the values read from a driver's license in final fields: the raw text of the back entries
 * and of the domicile field, the photo as raw text and as bytes, the license number, the
 * name-change strings, and six arrays of external characters. Instances come only from the nested
 * Builder. Its constructor takes the five always-present values, while the name-change strings and
 * external-character arrays are set through chained setters and stay null if skipped. Getters
 * return the stored values directly, and toString renders every field, with arrays going through
 * Arrays.toString.
 */
package asia.liquidinc.ekyc.applicant.external;

import java.util.Arrays;

/**
 * 運転免許証から読み取った生データ、写真、改姓情報および外字情報を保持します。
 *
 * Raw data read from a driver's license.
 */
public final class DriverLicenseRawData extends RawData {
    /**
	 * 本籍/国籍の生データ
	 */
	private final String registeredDomicileRawData;
	/**
	 * 記載欄（裏面）の生データ
	 */
	private final String licenseEntriesRawData;

	/**
	 * 写真の生データ
	 */
	private final String photoRawData;

	/**
	 * 写真
	 */
	private final byte[] photo;

	/**
	 * 免許証番号
	 */
	private final String idNumber;

	/**
	 * 改姓（表面） - 改姓の氏名
	 */
	private final String newName;

	/**
	 * 改姓（表面） - 改姓の氏名カナ
	 */
	private final String newNameKana;

	/**
	 * 改姓（表面） - 旧氏名
	 */
	private final String newPreviousName;

	/**
	 * 改姓（表面） - 改姓の住所
	 */
	private final String newAddress;

	/**
	 * 氏名の外字
	 */
	private final DriverLicenseExternalCharacter[] externalCharacterName;

	/**
	 * 住所の外字
	 */
	private final DriverLicenseExternalCharacter[] externalCharacterAddress;

	/**
	 * 改姓の氏名の外字
	 */
	private final DriverLicenseExternalCharacter[] externalCharacterNewName;

	/**
	 * 旧氏名の外字
	 */
	private final DriverLicenseExternalCharacter[] externalCharacterPreviousName;

	/**
	 * 改姓の旧氏名の外字
	 */
	private final DriverLicenseExternalCharacter[] externalCharacterNewPreviousName;

	/**
	 * 改姓の住所の外字
	 */
	private final DriverLicenseExternalCharacter[] externalCharacterNewAddress;

	/**
	 * Private, so the Builder is the only way to create an instance. The first two parameters come
	 * in the opposite order to the field declarations (entries before domicile). All leading
	 * values except the photo are Strings, so swapping arguments compiles without error; keep
	 * build() in step with this order.
	 */
	private DriverLicenseRawData(String licenseEntriesRawData,
			String registeredDomicileRawData, String photoRawData, byte[] photo,
			String idNumber, String newName, String newNameKana,
			String newPreviousName, String newAddress,
			DriverLicenseExternalCharacter[] externalCharacterName,
			DriverLicenseExternalCharacter[] externalCharacterAddress,
			DriverLicenseExternalCharacter[] externalCharacterNewName,
			DriverLicenseExternalCharacter[] externalCharacterPreviousName,
			DriverLicenseExternalCharacter[] externalCharacterNewPreviousName,
			DriverLicenseExternalCharacter[] externalCharacterNewAddress) {
		this.licenseEntriesRawData = licenseEntriesRawData;
		this.registeredDomicileRawData = registeredDomicileRawData;
		this.photoRawData = photoRawData;
		// The array reference is kept as passed, not copied, so the Builder, this object and every
		// getter caller share one array; writing into it after build() changes this object's
		// photo.
		this.photo = photo;
		this.idNumber = idNumber;
		this.newName = newName;
		this.newNameKana = newNameKana;
		this.newPreviousName = newPreviousName;
		this.newAddress = newAddress;
		// Any of these six arrays is null when its Builder setter was never called, so getter
		// callers must handle null as well as an empty array.
		this.externalCharacterName = externalCharacterName;
		this.externalCharacterAddress = externalCharacterAddress;
		this.externalCharacterNewName = externalCharacterNewName;
		this.externalCharacterPreviousName = externalCharacterPreviousName;
		this.externalCharacterNewPreviousName = externalCharacterNewPreviousName;
		this.externalCharacterNewAddress = externalCharacterNewAddress;
	}

	public DriverLicenseExternalCharacter[] getExternalCharacterAddress() {
		return externalCharacterAddress;
	}

	public DriverLicenseExternalCharacter[] getExternalCharacterName() {
		return externalCharacterName;
	}

	public DriverLicenseExternalCharacter[] getExternalCharacterNewAddress() {
		return externalCharacterNewAddress;
	}

	public DriverLicenseExternalCharacter[] getExternalCharacterNewName() {
		return externalCharacterNewName;
	}

	public DriverLicenseExternalCharacter[] getExternalCharacterNewPreviousName() {
		return externalCharacterNewPreviousName;
	}

	public DriverLicenseExternalCharacter[] getExternalCharacterPreviousName() {
		return externalCharacterPreviousName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getLicenseEntriesRawData() {
		return licenseEntriesRawData;
	}

	public String getNewAddress() {
		return newAddress;
	}

	public String getNewName() {
		return newName;
	}

	public String getNewNameKana() {
		return newNameKana;
	}

	public String getNewPreviousName() {
		return newPreviousName;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller are visible through this
	 * object.
	 */
	public byte[] getPhoto() {
		return photo;
	}

	public String getPhotoRawData() {
		return photoRawData;
	}

	public String getRegisteredDomicileRawData() {
		return registeredDomicileRawData;
	}

	@Override
	public String toString() {
		// Arrays.toString prints a null array as "null" and each photo byte as a signed decimal,
		// so a photo of n bytes adds n numbers to the string; external-character elements are
		// rendered through String.valueOf.
		return "DriverLicenseRawData{" + "licenseEntriesRawData='"
				+ licenseEntriesRawData + '\'' + ", registeredDomicileRawData='"
				+ registeredDomicileRawData + '\'' + ", photoRawData='" + photoRawData
				+ '\'' + ", photo=" + Arrays.toString(photo) + ", idNumber='" + idNumber
				+ '\'' + ", newName='" + newName + '\''
				+ ", newNameKana='" + newNameKana + '\''
				+ ", newPreviousName='" + newPreviousName + '\''
				+ ", newAddress='" + newAddress + '\''
				+ ", externalCharacterName=" + Arrays.toString(externalCharacterName)
				+ ", externalCharacterAddress="
				+ Arrays.toString(externalCharacterAddress)
				+ ", externalCharacterNewName="
				+ Arrays.toString(externalCharacterNewName)
				+ ", externalCharacterPreviousName="
				+ Arrays.toString(externalCharacterPreviousName)
				+ ", externalCharacterNewPreviousName="
				+ Arrays.toString(externalCharacterNewPreviousName)
				+ ", externalCharacterNewAddress="
				+ Arrays.toString(externalCharacterNewAddress) + '}';
	}

	/**
	 * builder class
	 */
	public static final class Builder {
		/**
		 * Fields not set by the constructor or a setter keep Java's default null and reach the
		 * record as null.
		 */
		private String registeredDomicileRawData;
		private String licenseEntriesRawData;
		private String photoRawData;
		private byte[] photo;
		private String idNumber;
		private String newName;
		private String newNameKana;
		private String newPreviousName;
		private String newAddress;
		private DriverLicenseExternalCharacter[] externalCharacterName;
		private DriverLicenseExternalCharacter[] externalCharacterAddress;
		private DriverLicenseExternalCharacter[] externalCharacterNewName;
		private DriverLicenseExternalCharacter[] externalCharacterPreviousName;
		private DriverLicenseExternalCharacter[] externalCharacterNewPreviousName;
		private DriverLicenseExternalCharacter[] externalCharacterNewAddress;

		/**
		 * constructor
		 * @param licenseEntriesRawData 記載欄（裏面）の生データ
		 * @param registeredDomicileRawData 本籍/国籍の生データ
		 * @param photoRawData 写真の生データ
		 * @param photo 写真
		 * @param idNumber ID番号
		 */
		public Builder(String licenseEntriesRawData,
				String registeredDomicileRawData, String photoRawData, byte[] photo,
				String idNumber) {
			// The five constructor arguments are the required values; nothing here checks them for
			// null, so a null passes straight into the built record.
			this.licenseEntriesRawData = licenseEntriesRawData;
			this.registeredDomicileRawData = registeredDomicileRawData;
			this.photoRawData = photoRawData;
			this.photo = photo;
			this.idNumber = idNumber;
		}

		/**
		 * build method
		 * @return DriverLicenseRawData
		 */
		public DriverLicenseRawData build() {
			// Each call creates a new record from the builder's current state, so the builder can
			// be reused. Calling setNewName and then build again yields a second record that
			// differs only in newName and shares the same array references as the first.
			return new DriverLicenseRawData(licenseEntriesRawData,
					registeredDomicileRawData, photoRawData, photo, idNumber, newName,
					newNameKana, newPreviousName, newAddress, externalCharacterName,
					externalCharacterAddress, externalCharacterNewName,
					externalCharacterPreviousName, externalCharacterNewPreviousName,
					externalCharacterNewAddress);
		}

		/**
		 * add externalCharacterAddress
		 * @param externalCharacterAddress 住所の外字
		 * @return this
		 */
		public Builder setExternalCharacterAddress(DriverLicenseExternalCharacter[] externalCharacterAddress) {
			// Each setter overwrites any earlier value and returns this for chaining, so the order
			// of setter calls does not matter; new
			// Builder(...).setNewName(a).setNewName(b).build() keeps b.
			this.externalCharacterAddress = externalCharacterAddress;
			return this;
		}

		/**
		 * add externalCharacterName
		 * @param externalCharacterName 氏名の外字
		 * @return this
		 */
		public Builder setExternalCharacterName(DriverLicenseExternalCharacter[] externalCharacterName) {
			// Passing null puts the field back to its unset state.
			this.externalCharacterName = externalCharacterName;
			return this;
		}

		/**
		 * add externalCharacterNewAddress
		 * @param externalCharacterNewAddress 改姓の住所の外字
		 * @return this
		 */
		public Builder setExternalCharacterNewAddress(
				DriverLicenseExternalCharacter[] externalCharacterNewAddress) {
			this.externalCharacterNewAddress = externalCharacterNewAddress;
			return this;
		}

		/**
		 * add externalCharacterNewName
		 * @param externalCharacterNewName 改姓の氏名の外字
		 * @return this
		 */
		public Builder setExternalCharacterNewName(
				DriverLicenseExternalCharacter[] externalCharacterNewName) {
			this.externalCharacterNewName = externalCharacterNewName;
			return this;
		}

		/**
		 * add externalCharacterNewPreviousName
		 * @param externalCharacterNewPreviousName 改姓の旧氏名の外字
		 * @return this
		 */
		public Builder setExternalCharacterNewPreviousName(
				DriverLicenseExternalCharacter[] externalCharacterNewPreviousName) {
			this.externalCharacterNewPreviousName = externalCharacterNewPreviousName;
			return this;
		}

		/**
		 * add externalCharacterPreviousName
		 * @param externalCharacterPreviousName 旧氏名の外字
		 * @return this
		 */
		public Builder setExternalCharacterPreviousName(
				DriverLicenseExternalCharacter[] externalCharacterPreviousName) {
			this.externalCharacterPreviousName = externalCharacterPreviousName;
			return this;
		}

		/**
		 * add newAddress
		 * @param newAddress 改姓の住所
		 * @return this
		 */
		public Builder setNewAddress(String newAddress) {
			// The name-change strings and their external-character arrays are independent fields;
			// none is checked against another, so any subset may be set.
			this.newAddress = newAddress;
			return this;
		}

		/**
		 * add newName
		 * @param newName 改姓の氏名
		 * @return this
		 */
		public Builder setNewName(String newName) {
			this.newName = newName;
			return this;
		}

		/**
		 * add newNameKana
		 * @param newNameKana 改姓の氏名カナ
		 * @return this
		 */
		public Builder setNewNameKana(String newNameKana) {
			this.newNameKana = newNameKana;
			return this;
		}

		/**
		 * add newPreviousName
		 * @param newPreviousName 改姓の旧氏名
		 * @return this
		 */
		public Builder setNewPreviousName(String newPreviousName) {
			this.newPreviousName = newPreviousName;
			return this;
		}
	}
}
