package internal.app.base.core.account;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a recommend the app saved for an account: the file
 * files/recommendNew/&lt;accountKey&gt;.recommend.&lt;name&gt; under the app's data directory
 * (name is "target_&lt;id&gt;" or "kensaku_&lt;id&gt;").
 */
public final class RecommendLoader {
    /** The JSON read by the last successful load. */
    public String result = "";

    /** Reads the file into result; false when it is missing or unreadable. */
    public boolean load(Context context, String accountKey, String name) {
        File dir = new File(new StringBuffer(context.getApplicationInfo().dataDir).append("/files/recommendNew/").toString());
        File file = new File(dir, new StringBuffer(accountKey).append(".recommend.").append(name).toString());
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            result = new String(bytes, StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
