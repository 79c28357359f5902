package app.security;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

import crypto.AccountSwitchCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * The application's cipher for stored text (account columns, the app-lock passcode, cached JSON
 * files): the text's UTF-8 bytes in AccountSwitchCallback's AES/CBC form, with the key the app's
 * SecretKeyManager holds.
 */
public final class TextCipher {
    public final Context context;

    public TextCipher(Context context) {
        this.context = context;
    }

    private SecretKey cryptKey() {
        MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
        return app.keyManager != null ? app.keyManager.getCryptKey() : null;
    }

    /** Null for null text, or while the app has no key yet. */
    public byte[] encrypt(String text) {
        if (text == null) {
            return null;
        }
        return AccountSwitchCallback.encrypt(text.getBytes(StandardCharsets.UTF_8), cryptKey());
    }

    /** The text encrypt stored; null for null data, no key or a wrong key. */
    public String decrypt(byte[] data) {
        byte[] plain = AccountSwitchCallback.decrypt(data, cryptKey());
        return plain != null ? new String(plain, StandardCharsets.UTF_8) : null;
    }
}
