package asia.liquidinc.ekyc.applicant.external;

import java.util.Arrays;

/**
 * マイナンバーカードの生データ, 有効期限, 写真を保持します。
 *
 * Holds the raw data, expiration date and photo of a My Number card.
 */
public final class MyNumberCardRawData extends RawData {

	/**
	 * マイナンバーカードの生データ
	 */
	private final String rawData;

	/**
	 * 有効期限
	 */
	private final String expireDate;

	/**
	 * 写真
	 */
	private final byte[] photo;

	/**
	 * Only Builder creates instances, and all three values come from its constructor. The photo
	 * array is stored by reference.
	 */
	private MyNumberCardRawData(String rawData, String expireDate, byte[] photo) {
		this.rawData = rawData;
		this.expireDate = expireDate;
		this.photo = photo;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public String getRawData() {
		return rawData;
	}

	@Override
	public String toString() {
		// Prints the raw data and every photo byte. Arrays.toString prints "null" for a null
		// photo.
		return "MyNumberCardRawData{" + "rawData='" + rawData + '\'' + ", expireDate='"
				+ expireDate + '\'' + ", photo=" + Arrays.toString(photo) + '}';
	}

	/**
	 * builder class
	 */
	public static final class Builder {
		private String rawData;
		private String expireDate;
		private byte[] photo;

		/**
		 * constructor
		 * @param rawData 生データ
		 * @param expireDate マイナンバーカード有効期限
		 * @param photo マイナンバーカードの顔写真
		 */
		public Builder(String rawData, String expireDate, byte[] photo) {
			// All three values are required here. The builder has no setters, so the built object
			// always carries these values.
			this.rawData = rawData;
			this.expireDate = expireDate;
			this.photo = photo;
		}

		/**
		 * build method
		 * @return MyNumberCardRawData
		 */
		public MyNumberCardRawData build() {
			return new MyNumberCardRawData(rawData, expireDate, photo);
		}
	}
}
