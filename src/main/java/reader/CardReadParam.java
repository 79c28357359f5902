package reader;

import android.content.Intent;

/**
 * Input of a card read: the intent that delivered the NFC tag, the card password, and the extra
 * parameter bytes sent with the read (empty when there are none).
 */
public final class CardReadParam {
    public final Intent intent;
    public final String password;
    public final byte[] params;

    public CardReadParam(Intent intent, String password, byte[] params) {
        this.intent = intent;
        this.password = password;
        this.params = params;
    }
}
