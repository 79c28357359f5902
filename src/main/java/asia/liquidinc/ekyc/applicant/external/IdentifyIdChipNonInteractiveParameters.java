package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.PasswordMasker;

/**
 * ICチップによる非対話型の本人確認のパラメータです。
 *
 * Parameters for non-interactive identification using the IC chip.
 */
public class IdentifyIdChipNonInteractiveParameters {

	private final LiquidDocumentTypeJpki documentTypeJpki;

	private final String password;

	private final WithMyNumberCredential credential;

	private final String base64TargetData;

	/**
	 * Only Builder creates instances. The password is the one value the builder requires.
	 */
	private IdentifyIdChipNonInteractiveParameters(
			LiquidDocumentTypeJpki documentTypeJpki,
			String password,
			WithMyNumberCredential credential,
			String base64TargetData) {
		this.documentTypeJpki = documentTypeJpki;
		this.password = password;
		this.credential = credential;
		this.base64TargetData = base64TargetData;
	}

	/**
	 * @return Base64形式の対象データ
	 */
	public String getBase64TargetData() {
		return base64TargetData;
	}

	/**
	 * @return 認証情報
	 */
	public WithMyNumberCredential getCredential() {
		return credential;
	}

	/**
	 * @return JPKI種別
	 */
	public LiquidDocumentTypeJpki getDocumentTypeJpki() {
		return documentTypeJpki;
	}

	/**
	 * @return 暗証番号
	 */
	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		// The password goes through PasswordMasker, so toString does not print it as given. The
		// other fields print as stored.
		return "IdentifyIdChipNonInteractiveParameters{" +
				"documentTypeJpki=" + documentTypeJpki +
				", password='" + PasswordMasker.mask(password) + '\'' +
				", credential=" + credential +
				", base64TargetData='" + base64TargetData + '\'' +
				'}';
	}

	/**
	 * Builderクラス<br/>
	 * Builder
	 */
	public static class Builder {
		/**
		 * required holds the password. optional holds the document type, credential and target
		 * data.
		 */
		private final StringOptionHolder required = new StringOptionHolder(0);
		private final MyNumberJpkiBuilder optional = new MyNumberJpkiBuilder(0);

		/**
		 * IdentifyIdChipNonInteractiveParametersBuilderを構築します。<br/>
		 * Construct an IdentifyIdChipNonInteractiveParametersBuilder.
		 * @param password 暗証番号
		 */
		public Builder(String password) {
			// Defaults are written here, so setters called after construction override them. A
			// setter that is never called leaves the value set in this constructor.
			StringOptionHolder.setValue(required, password);
			MyNumberJpkiBuilder.setDocumentType(optional, DefaultJpkiDocumentType.getDefaultDocumentType());
			MyNumberJpkiBuilder.clearCredential(optional);
			MyNumberJpkiBuilder.clearText(optional);
		}

		/**
		 * 設定した引数を元にIdentifyIdChipNonInteractiveParametersオブジェクトを生成します。<br/>
		 *     Generate an IdentifyIdChipNonInteractiveParameters object from the set arguments.
		 *
		 * @return 生成したパラメータ
		 */
		public IdentifyIdChipNonInteractiveParameters build() {
			// build reads the holders at call time, so later setter calls affect only later
			// builds.
			final MyNumberJpkiBuilder optional = this.optional;
			return new IdentifyIdChipNonInteractiveParameters(
					optional.documentType,
					required.value,
					optional.credential,
					optional.text);
		}

		/**
		 * 認証情報を設定します。<br/>
		 * Set the credential.
		 * @param credential 認証情報
		 * @return this
		 */
		public Builder setCredential(WithMyNumberCredential credential) {
			this.optional.credential = credential;
			return this;
		}

		/**
		 * JPKI種別を設定します。<br>
		 * Set the JPKI type.
		 *
		 * @param documentTypeJpki JPKI種別
		 * @return this
		 */
		public Builder setDocumentTypeJpki(LiquidDocumentTypeJpki documentTypeJpki) {
			this.optional.documentType = documentTypeJpki;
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
