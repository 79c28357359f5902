package asia.liquidinc.ekyc.repackage;

/**
 * Hides a password in log and toString output: one '*' per character; null stays null.
 */
public final class PasswordMasker {

    public static String mask(String password) {
        if (password == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(password.length());
        for (int i = 0; i < password.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
