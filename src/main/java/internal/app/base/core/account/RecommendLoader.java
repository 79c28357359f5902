package internal.app.base.core.account;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Reads the recommendations saved for an account and a recommendation frame (the file
 * files/recommendNew/&lt;accountKey&gt;.recommend.&lt;name&gt;, name "target_&lt;id&gt;" or "kensaku_&lt;id&gt;").
 */
public final class RecommendLoader {
    /** The JSON read by the last successful load. */
    public String result = "";

    /** Reads the file into result; false when it is missing or unreadable. */
    public boolean load(Context context, String accountKey, String name) {
        File dir = new File(new StringBuffer(context.getApplicationInfo().dataDir).append("/files/recommendNew/").toString());
        String text = readText(new File(dir, new StringBuffer(accountKey).append(".recommend.").append(name).toString()));
        if (text == null) {
            return false;
        }
        result = text;
        return true;
    }

    /**
     * The saved recommendations of the frame for the account, read from
     * files/recommendNew/&lt;account hash&gt;.recommend.target_&lt;frame id&gt; (the service-items
     * kind "agreement_content_service_items" reads files/recommendServiceinfo/). Null when the
     * account or frame id is missing, the file cannot be read or holds no recommendation list.
     */
    public static ArrayList<Recommend.RecommendData> loadRecommend(Context context, AccountStorage account,
            String frameId, String kind) {
        if (context == null || account == null || TextUtils.isEmpty(frameId)) {
            return null;
        }
        String dirName = TextUtils.equals(kind, "agreement_content_service_items")
                ? "/files/recommendServiceinfo/" : "/files/recommendNew/";
        File dir = new File(context.getApplicationInfo().dataDir + dirName);
        String name = account.dHash + ".recommend.target_" + frameId;
        String json = readText(new File(dir, name));
        if (json == null) {
            return null;
        }
        Recommend recommend = Recommend.fromJson(json);
        return recommend == null ? null : recommend.getRecommendData();
    }

    /** The file's text (UTF-8); null when it is missing or unreadable. */
    private static String readText(File file) {
        try (FileInputStream stream = new FileInputStream(file)) {
            byte[] bytes = new byte[stream.available()];
            int read = stream.read(bytes);
            return new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
