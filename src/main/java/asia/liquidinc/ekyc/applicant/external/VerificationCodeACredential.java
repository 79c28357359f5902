package asia.liquidinc.ekyc.applicant.external;

/**
 * 照合番号A: the second credential given as the 12-digit My Number, read with the card's
 * My Number.
 */
public class VerificationCodeACredential implements WithMyNumberCredential {

	private final String pin;

	public VerificationCodeACredential(String pin) {
		this.pin = pin;
	}

	public String getPin() {
		return pin;
	}
}
