package codec;

import android.util.Base64;

/** Base64 with the flags first, as the sign-in SDK's callers pass them. */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(int flags, byte[] input) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(int flags, String input) {
        return Base64.decode(input, flags);
    }

    public static byte[] decode(int flags, byte[] input) {
        return Base64.decode(input, flags);
    }
}
