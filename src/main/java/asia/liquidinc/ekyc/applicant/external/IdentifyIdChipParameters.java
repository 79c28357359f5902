package asia.liquidinc.ekyc.applicant.external;

/**
 * ICチップによる本人確認のパラメータです。
 *
 * Parameters for identification using the IC chip.
 */
public class IdentifyIdChipParameters {

	private final LiquidDocumentTypeJpki documentTypeJpki;

	private final VerificationMethodJpki verificationMethodJpki;

	private final String base64TargetData;

	/**
	 * Filled from the builder's showReviewScreen field, so the forgot-PIN flag and that field are
	 * the same value.
	 */
	private final boolean enabledChipForgotPin;

	private IdentifyIdChipParameters(
			LiquidDocumentTypeJpki documentTypeJpki,
			VerificationMethodJpki verificationMethodJpki,
			String base64TargetData,
			boolean enabledChipForgotPin) {
		this.documentTypeJpki = documentTypeJpki;
		this.verificationMethodJpki = verificationMethodJpki;
		this.base64TargetData = base64TargetData;
		this.enabledChipForgotPin = enabledChipForgotPin;
	}

	/**
	 * @return Base64形式の対象データ
	 */
	public String getBase64TargetData() {
		return base64TargetData;
	}

	/**
	 * @return JPKI種別
	 */
	public LiquidDocumentTypeJpki getDocumentTypeJpki() {
		return documentTypeJpki;
	}

	/**
	 * @return 本人確認手段
	 */
	public VerificationMethodJpki getVerificationMethodJpki() {
		return verificationMethodJpki;
	}

	/**
	 * @return 暗証番号忘れ時のサポートが有効かどうか
	 */
	public boolean isEnabledChipForgotPin() {
		return enabledChipForgotPin;
	}

	@Override
	public String toString() {
		return "IdentifyIdChipParameters{" +
				"documentTypeJpki=" + documentTypeJpki +
				", verificationMethodJpki=" + verificationMethodJpki +
				", base64TargetData='" + base64TargetData + '\'' +
				", enabledChipForgotPin=" + enabledChipForgotPin +
				'}';
	}

	/**
	 * Builderクラス<br/>
	 * Builder
	 */
	public static class Builder {

		private final JpkiOptionsBuilder optional = new JpkiOptionsBuilder(0);

		/**
		 * Builderを構築します。<br/>
		 * Construct a Builder
		 */
		public Builder() {
			// Defaults come from DefaultJpkiSettings when the builder is constructed, and setters
			// called later override them.
			JpkiOptionsBuilder.setDocumentType(optional, DefaultJpkiSettings.getDefaultDocumentType());
			JpkiOptionsBuilder.setVerificationMethod(optional, DefaultJpkiSettings.getDefaultVerificationMethod());
			JpkiOptionsBuilder.clearText(optional);
			// This sets the starting value that isEnabledChipForgotPin reports when
			// setEnabledChipForgotPin is never called.
			JpkiOptionsBuilder.enableReviewScreen(optional);
		}

		/**
		 * 設定した引数を元にIdentifyIdChipParametersオブジェクトを生成します。<br/>
		 *     Generate an IdentifyIdChipParameters object from the set arguments.
		 *
		 * @return 生成したパラメータ
		 */
		public IdentifyIdChipParameters build() {
			final JpkiOptionsBuilder optional = this.optional;
			return new IdentifyIdChipParameters(
					optional.documentType,
					optional.verificationMethod,
					optional.text,
					optional.showReviewScreen);
		}

		/**
		 * JPKI種別を設定します。<br>
		 * Set the JPKI type.
		 * @param documentTypeJpki JPKI種別
		 * @return this
		 */
		public Builder setDocumentTypeJpki(LiquidDocumentTypeJpki documentTypeJpki) {
			this.optional.documentType = documentTypeJpki;
			return this;
		}

		/**
		 * 本人確認手段を設定します。<br>
		 * Set the verification method.
		 * @param verificationMethodJpki 本人確認手段
		 * @return this
		 */
		public Builder setVerificationMethodJpki(VerificationMethodJpki verificationMethodJpki) {
			this.optional.verificationMethod = verificationMethodJpki;
			return this;
		}

		/**
		 * Base64形式の対象データを設定します。<br>
		 * Set the Base64 encoded target data.
		 *
		 * @param base64TargetData Base64形式の対象データ
		 * @return this
		 */
		public Builder setBase64TargetData(String base64TargetData) {
			this.optional.text = base64TargetData;
			return this;
		}

		/**
		 * 暗証番号忘れ時のサポートの有効無効を設定します。<br>
		 * Enable or disable the support when the PIN is forgotten.
		 *
		 * @param enableChipForgotPin 暗証番号忘れ時のサポートの有効無効
		 * @return this
		 */
		public Builder setEnabledChipForgotPin(boolean enableChipForgotPin) {
			// Writes showReviewScreen, which build passes as enabledChipForgotPin. Both true and
			// false overwrite the value set in the constructor.
			this.optional.showReviewScreen = enableChipForgotPin;
			return this;
		}
	}
}
