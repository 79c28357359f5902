package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.PasswordMasker;

/**
 * マイナンバーカードの公的個人認証IC暗証番号と読み取り時の生年フォーマットの組み合わせクラスです。<br>
 *     A combination class of My Number Card public personal authentication IC password and birth year format at the time of reading.
 */
public class MyNumberCardPassword implements VerifyIdChipPassword {

	private final String password;

	private final BirthYearCalendarType birthYearCalendarType;

	/**
	 * @param password 公的個人認証IC暗証番号
	 *       IC password for public personal authentication
	 * @param birthYearCalendarType 読み取り時の生年フォーマット
	 *         Birth year format at reading
	 */
	public MyNumberCardPassword(String password, BirthYearCalendarType birthYearCalendarType) {
		// Stored as given, with no check here for null, length or digits.
		this.password = password;
		this.birthYearCalendarType = birthYearCalendarType;
	}

	/**
	 * 生年フォーマット
	 *
	 * @return 生年フォーマット
	 */
	public BirthYearCalendarType getBirthYearCalendarType() {
		return birthYearCalendarType;
	}

	/**
	 * 公的個人認証IC暗証番号
	 *      IC password for public personal authentication
	 *
	 * @return 公的個人認証IC暗証番号
	 */
	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		// The password passes through PasswordMasker before printing, but getPassword still
		// returns it as given.
		return "MyNumberCardPassword{" +
				"password='" + PasswordMasker.mask(password) + '\'' +
				", birthYearCalendarType=" + birthYearCalendarType +
				'}';
	}
}
