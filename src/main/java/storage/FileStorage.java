package storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Text files in the app's private files directory (widget settings, cached screen data).
 */
public final class FileStorage {

    /** What a read found: content is null when the file is missing or cannot be read. */
    public static final class FileContent {
        public final String content;

        public FileContent(String content) {
            this.content = content;
        }
    }

    private FileStorage() {
    }

    public static FileContent readFile(Context context, String fileName) {
        String content = null;
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            content = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            content = null;
        }
        return new FileContent(content);
    }

    /** Replaces the file with content (MODE_PRIVATE). Returns false when it cannot be written. */
    public static boolean writeFile(Context context, String content, String fileName) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The response headers as one block, one "Name: value" line per value (CRLF between lines);
     * the status line (null name) is left out. ApiRequest keeps it with the stored cookie header.
     */
    public static String flattenHeaders(Map<String, List<String>> headers) {
        StringBuilder sb = new StringBuilder();
        if (headers == null) {
            return "";
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(entry.getKey()).append(": ").append(value);
            }
        }
        return sb.toString();
    }
}
