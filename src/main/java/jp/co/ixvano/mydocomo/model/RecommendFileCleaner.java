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
    /**
     * Deletes the recommendation files for prefix under dataDir plus folder. I/O errors are
     * swallowed.
     */
    public final void cleanRecommendFiles(Context context, String prefix, String folder) {
        // Only for recommendNew is "<prefix>.recommend" read first, so its pictures are deleted
        // before the index file.
        if (TextUtils.equals(folder, "/files/recommendNew/")) {
            try (FileInputStream openFileInput = context.openFileInput(new StringBuffer(prefix).append(".recommend").toString())) {
                // available() is taken as the whole file length.
                byte[] bytes = new byte[openFileInput.available()];
                openFileInput.read(bytes);
                Recommend recommend = Recommend.fromJson(new String(bytes, StandardCharsets.UTF_8));
                if (recommend != null) {
                    for (int i = 0; i < recommend.getRecommendData().size(); i++) {
                        String picURL = ((Recommend.RecommendData) recommend.getRecommendData().get(i)).getPicURL(context);
                        if (picURL != null && !"".equals(picURL)) {
                            context.deleteFile(picURL);
                        }
                    }
                }
                // An IOException while reading skips this delete as well.
                context.deleteFile(new StringBuffer(prefix).append(".recommend").toString());
            } catch (IOException ignored) {
            }
        }
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) context.getApplicationContext();
        File file = new File(new StringBuffer(myDocomoApplication.getApplicationInfo().dataDir).append(folder).toString());
        boolean deleted = true;
        if (file.exists()) {
            ArrayList arrayList = new ArrayList();
            // For recommendServiceinfo only "target_r0106" is tried. Otherwise the extensions come
            // from recommendNew names that start with prefix, e.g. "p.recommend.png" gives "png".
            if (TextUtils.equals(folder, "/files/recommendServiceinfo/")) {
                arrayList.add("target_r0106");
            } else {
                arrayList = new ArrayList();
                MyDocomoApplication myDocomoApplication2 = (MyDocomoApplication) context.getApplicationContext();
                File file2 = new File(new StringBuffer(myDocomoApplication2.getApplicationInfo().dataDir).append("/files/recommendNew/").toString());
                if (file2.exists()) {
                    File[] listFiles = file2.listFiles();
                    if (listFiles != null) {
                        for (int i2 = 0; i2 < listFiles.length; i2++) {
                            if (listFiles[i2].getName().startsWith(prefix)) {
                                arrayList.add(listFiles[i2].getName().substring(listFiles[i2].getName().lastIndexOf(".") + 1));
                            }
                        }
                    }
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String extension = (String) it.next();
                // deleted reflects only the last delete attempted.
                deleted = new File(file, new StringBuffer(prefix).append(".recommend.").append(extension).toString()).delete();
            }
        }
        if (!deleted) {
            TextUtils.equals(folder, "/files/recommendServiceinfo/");
        }
    }
}
