package asia.liquidinc.ekyc.applicant.external;

/**
 * JPKIで扱うマイナンバーカードの種類を表します。
 *
 * Type of My Number card used with JPKI.
 */
public enum LiquidDocumentTypeJpki {
	/**
	 * マイナンバーカード
	 *
	 * My Number card
	 */
	MY_NUMBER_CARD,

	/**
	 * マイナンバーカード（マイナンバーあり）
	 *
	 * My Number card with My Number
	 */
	MY_NUMBER_CARD_WITH_MY_NUMBER
}
