/*
 * Deletes the stored recommendation files that belong to one prefix. When folder is
 * "/files/recommendNew/" it first reads "<prefix>.recommend" from the app's files directory,
 * parses it as Recommend, deletes every non-empty picture file name that getPicURL returns, and
 * then deletes the .recommend file itself. It then deletes "<prefix>.recommend.<extension>" files
 * inside folder under the data directory, with the extensions chosen by folder. A failure to open
 * or read the .recommend file skips only the first step.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.Recommend;

public final class RecommendFileCleaner {
    public final void cleanRecommendFiles(Context context, String prefix, String folder) {
        if (TextUtils.equals(folder, "/files/recommendNew/")) {
            try (FileInputStream openFileInput = context.openFileInput(new StringBuffer(prefix).append(".recommend").toString())) {
                // available() is taken as the file length, and the whole content is decoded as
                // UTF-8 before parsing.
                byte[] bytes = new byte[openFileInput.available()];
                openFileInput.read(bytes);
                Recommend recommend = Recommend.fromJson(new String(bytes, StandardCharsets.UTF_8));
                if (recommend != null) {
                    for (int i = 0; i < recommend.getRecommendData().size(); i++) {
                        String picURL = recommend.getRecommendData().get(i).getPicURL(context);
                        if (picURL != null && !"".equals(picURL)) {
                            context.deleteFile(picURL);
                        }
                    }
                }
                // Reached whenever no IOException was thrown, so the .recommend file is removed
                // even when it parsed to null.
                context.deleteFile(new StringBuffer(prefix).append(".recommend").toString());
            } catch (IOException ignored) {
            }
        }
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) context.getApplicationContext();
        File folderDir = new File(new StringBuffer(myDocomoApplication.getApplicationInfo().dataDir).append(folder).toString());
        boolean deleted = true;
        if (folderDir.exists()) {
            ArrayList extensions = new ArrayList();
            // For this folder only the fixed extension target_r0106 is tried.
            if (TextUtils.equals(folder, "/files/recommendServiceinfo/")) {
                extensions.add("target_r0106");
            } else {
                extensions = new ArrayList();
                MyDocomoApplication application = (MyDocomoApplication) context.getApplicationContext();
                File recommendNewDir = new File(new StringBuffer(application.getApplicationInfo().dataDir).append("/files/recommendNew/").toString());
                if (recommendNewDir.exists()) {
                    File[] listFiles = recommendNewDir.listFiles();
                    if (listFiles != null) {
                        for (int index = 0; index < listFiles.length; index++) {
                            if (listFiles[index].getName().startsWith(prefix)) {
                                // Other folders reuse extensions found in recommendNew: each name
                                // there starting with prefix contributes the text after its last
                                // dot, so "p.recommend.png" gives "png" and "p.recommend.png" is
                                // deleted from folder. A name without a dot contributes itself
                                // whole, and startsWith also matches longer names such as "pq..."
                                // for prefix "p".
                                extensions.add(listFiles[index].getName().substring(listFiles[index].getName().lastIndexOf(".") + 1));
                            }
                        }
                    }
                }
            }
            Iterator it = extensions.iterator();
            while (it.hasNext()) {
                String extension = (String) it.next();
                deleted = new File(folderDir, new StringBuffer(prefix).append(".recommend.").append(extension).toString()).delete();
            }
        }
        if (!deleted) {
            TextUtils.equals(folder, "/files/recommendServiceinfo/");
        }
    }
}
