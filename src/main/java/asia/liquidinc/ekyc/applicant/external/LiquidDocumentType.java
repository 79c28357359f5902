/*
 * Enumerates identity document kinds, each tied to a fixed integer code that from(int) maps back
 * to a constant and getValue() returns.
 */
package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.MessageFormatter;

/**
 * 本人確認書類の種類
 *
 * Type of identity document.
 */
public enum LiquidDocumentType {
	/**
	 * Codes run 0 through 21 without gaps or repeats; a repeated code would make from return only
	 * the first constant declared with it.
	 */
	DRIVER_LICENSE(0),
	MY_NUMBER_CARD(1),
	RESIDENCE_CARD(2),
	DRIVING_HISTORY_CARD(3),
	PASSPORT(4),
	PASSPORT_ALL_PERIODS(5),
	HEALTH_INSURANCE_CARD(6),
	PHYSICAL_DISABILITY_CERTIFICATE_CARD(7),
	SPECIAL_EDUCATION_CARD(8),
	MENTAL_DISABILITY_CERTIFICATE_CARD(9),
	BASIC_RESIDENT_REGISTRATION_CARD(10),
	STUDENT_ID_CARD(11),

	PHYSICAL_DISABILITY_CERTIFICATE_BOOK(12),
	SPECIAL_EDUCATION_BOOK(13),
	MENTAL_DISABILITY_CERTIFICATE_BOOK(14),
	PENSION_BOOK(15),
	BASIC_PENSION_NUMBER_NOTIFICATION(16),
	STUDENT_NOTEBOOK(17),

	EMPLOYEE_ID_CARD(18),
	SPECIAL_PERMANENT_RESIDENT_CERTIFICATE(19),
	MY_NUMBER_CARD_WITH_MY_NUMBER(20),

	NON_JAPANESE_PASSPORT(21),
	;

	private final int value;

	LiquidDocumentType(int value) {
		this.value = value;
	}

	/**
	 * @throws IllegalStateException 該当する種別がない場合
	 * @param value 種別番号
	 * @return LiquidDocumentType 該当する値
	 * Corresponding value
	 */
	public static LiquidDocumentType from(int value) {
		// Scans values() in declaration order, comparing the stored code rather than the ordinal;
		// from(4) returns PASSPORT, while from(22) or from(-1) matches nothing and reaches the
		// throw.
		for (LiquidDocumentType obj : LiquidDocumentType.values()) {
			if (obj.value == value) return obj;
		}
		throw new IllegalStateException(MessageFormatter.format("Unexpected value: ",value));
	}

	/**
	 * @return int 種別番号
	 * Type number
	 */
	public int getValue() {
		return value;
	}
}
