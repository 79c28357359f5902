package app.widget;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the sign-in forms, as the screens switch on their codes: account ID 0 (ok),
 * 1 (empty), 4 (wrong format); password 0 (ok), 2 (empty), 5 (wrong format).
 */
public final class InputChecks {

    private InputChecks() {
    }

    /** An account ID is a login name or a mail address: letters, digits and . _ - + @. */
    public static int checkAccountId(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return 1;
        }
        return Pattern.compile("^[0-9a-zA-Z._+@-]+$").matcher(accountId).find() ? 0 : 4;
    }

    /** The password rule of the sign-in screen: 8 to 20 letters, digits or symbols. */
    public static int checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return 2;
        }
        return Pattern.compile("^[0-9a-zA-Z#$%()*+./:;?@\\[\\]_{}~-]{8,20}$").matcher(password).find() ? 0 : 5;
    }
}
