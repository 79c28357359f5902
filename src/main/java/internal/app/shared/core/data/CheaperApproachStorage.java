package internal.app.shared.core.data;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * An account's stored cheaper-approach data (the CheaperApproach JSON), kept in the app's private
 * file "<account key>.cheaperapproach". load leaves json empty when nothing is stored.
 */
public class CheaperApproachStorage {
    public String json = "";

    public void load(Context context, String accountKey) {
        json = "";
        try (FileInputStream in = context.openFileInput(accountKey + ".cheaperapproach")) {
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            json = new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            json = "";
        }
    }

    public void save(Context context, String accountKey) {
        try (FileOutputStream out = context.openFileOutput(accountKey + ".cheaperapproach", Context.MODE_PRIVATE)) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Not stored: the screen may show again for the same data.
        }
    }
}
