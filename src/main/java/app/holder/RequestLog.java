/*
 * Static logging helpers: buildRequestLog names every request attached to a hunter, and log and
 * logWithExtra write one aligned debug line. It also holds the UTF-8 bytes of the RIFF and WEBP
 * tags.
 */
package app.holder;

import android.util.Log;

import java.util.ArrayList;

import okio.ByteString;

public abstract class RequestLog {
    public static final StringBuilder logBuilder = new StringBuilder();

    public static final ByteString riffHeader;
    public static final ByteString webpHeader;

    static {
        ByteString byteString = ByteString.EMPTY;
        riffHeader = ByteString.encodeUtf8("RIFF");
        webpHeader = ByteString.encodeUtf8("WEBP");
    }

    public static String buildRequestLog(BitmapHunter bitmaphunter, String prefix) {
        StringBuilder stringbuilder = new StringBuilder(prefix);
        ActionRequest picassorequest = bitmaphunter.action;
        if (picassorequest != null)
            stringbuilder.append(picassorequest.request.getName());
        ArrayList list = bitmaphunter.actions;
        if (list != null) {
            int i = list.size();
            for (int j = 0; j < i; j++) {
                // The separator goes before every name but the first: action A with list B, C
                // gives prefix + "A, B, C"; without an action it gives prefix + "B, C".
                if (j > 0 || picassorequest != null)
                    stringbuilder.append(", ");
                stringbuilder.append(((ActionRequest) list.get(j)).request.getName());
            }

        }
        return stringbuilder.toString();
    }

    public static void log(String kind, String name, String target) {
        logWithExtra(kind, name, target, "");
    }

    public static void logWithExtra(String kind, String name, String target, String extra) {
        // Kind is padded to 11 characters and name to 12, left-aligned, so the columns line up.
        Log.d("Picasso", String.format("%1$-11s %2$-12s %3$s %4$s", kind, name, target, extra));
    }
}
