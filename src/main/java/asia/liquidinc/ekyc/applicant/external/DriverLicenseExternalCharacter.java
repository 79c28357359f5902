package asia.liquidinc.ekyc.applicant.external;

/**
 * 外字: a character of the driver licence chip that has no code point, kept as its image and
 * the image's size.
 */
public final class DriverLicenseExternalCharacter {
	private final byte[] image;
	private final int size;

	public DriverLicenseExternalCharacter(byte[] image, int size) {
		this.image = image;
		this.size = size;
	}

	public byte[] getImage() {
		return image;
	}

	public int getSize() {
		return size;
	}
}
