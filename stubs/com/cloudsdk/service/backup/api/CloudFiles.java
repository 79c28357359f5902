// Stand-in for the cloud backup SDK's storage (the SDK and its server can't be had): each owner
// code keeps one backup, a JSON file in the app's private files, so a restore gives back what the
// last backup stored.
package com.cloudsdk.service.backup.api;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CloudFiles {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_NO_DATA = 2;

    private CloudFiles() {
    }

    static File file(Context context, String ownerApCode) {
        File dir = new File(context.getFilesDir(), "cloudsdk");
        dir.mkdirs();
        return new File(dir, "backup_" + ownerApCode + ".json");
    }

    public static int save(Context context, String ownerApCode, String body) {
        try {
            Files.write(file(context, ownerApCode).toPath(), body.getBytes(StandardCharsets.UTF_8));
            return RESULT_OK;
        } catch (IOException e) {
            return RESULT_ERROR;
        }
    }

    /** The stored backup, or null when none was stored or it can't be read. */
    public static String load(Context context, String ownerApCode) {
        File file = file(context, ownerApCode);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
