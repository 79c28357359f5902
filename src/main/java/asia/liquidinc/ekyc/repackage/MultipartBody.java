package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * An encrypted multipart request: its parts, and the encrypted one-time key and initial value
 * that are sent beside them.
 */
public final class MultipartBody {
    public final List<BodyPart> parts = new ArrayList<>();
    public String encryptedKey;
    public String initVector;

    public MultipartBody() {
    }

    public MultipartBody(String encryptedKey, String initVector) {
        this.encryptedKey = encryptedKey;
        this.initVector = initVector;
    }
}
