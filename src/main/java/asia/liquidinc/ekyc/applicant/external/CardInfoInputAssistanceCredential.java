package asia.liquidinc.ekyc.applicant.external;

/**
 * 券面事項入力補助用暗証番号: the second credential given as the 4-digit PIN of the card's
 * information input assistance application.
 */
public class CardInfoInputAssistanceCredential implements WithMyNumberCredential {

	private final String pin;

	public CardInfoInputAssistanceCredential(String pin) {
		this.pin = pin;
	}

	public String getPin() {
		return pin;
	}
}
