package asia.liquidinc.ekyc.applicant.external;

/**
 * マイナンバーカードによる本人確認のパラメータです。
 *
 * Parameters for identification using the My Number card.
 */
public class IdentifyIdMynaParameters {

	private final VerificationMethodJpki verificationMethodJpki;

	private final String base64TargetData;

	/**
	 * Only Builder creates instances. Unlike the IC chip parameters, there is no document type
	 * here.
	 */
	private IdentifyIdMynaParameters(
			VerificationMethodJpki verificationMethodJpki,
			String base64TargetData) {
		this.verificationMethodJpki = verificationMethodJpki;
		this.base64TargetData = base64TargetData;
	}

	/**
	 * @return Base64形式の対象データ
	 */
	public String getBase64TargetData() {
		return base64TargetData;
	}

	/**
	 * @return 本人確認手段
	 */
	public VerificationMethodJpki getVerificationMethodJpki() {
		return verificationMethodJpki;
	}

	@Override
	public String toString() {
		return "IdentifyIdMynaParameters{" +
				"base64TargetData='" + base64TargetData + '\'' +
				", verificationMethodJpki=" + verificationMethodJpki +
				'}';
	}

	/**
	 * Builderクラス<br/>
	 * Builder
	 */
	public static class Builder {
		private final JpkiVerificationBuilder optional = new JpkiVerificationBuilder(0);

		/**
		 * builderを構築します<br/>
		 * Construct a builder
		 */
		public Builder() {
			// The default verification method is read once, when the builder is constructed. A
			// later change to the default does not reach this builder.
			JpkiVerificationBuilder.setVerificationMethod(optional, DefaultVerificationMethodJpki.getDefaultVerificationMethod());
			JpkiVerificationBuilder.clearText(optional);
		}

		/**
		 * 設定した引数を元にIdentifyIdMynaParametersオブジェクトを生成します。<br/>
		 *     Generate an IdentifyIdMynaParameters object from the set arguments.
		 *
		 * @return 生成したパラメータ
		 */
		public IdentifyIdMynaParameters build() {
			// Each build copies the current values, so the builder can be reused.
			final JpkiVerificationBuilder optional = this.optional;
			return new IdentifyIdMynaParameters(
					optional.verificationMethod,
					optional.text);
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
	}
}
