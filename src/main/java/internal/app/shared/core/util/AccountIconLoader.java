package internal.app.shared.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Shows an account's own icon in the account lists, the settings and the icon setting screens.
 * A photo icon is the file the photo icon screen saves: filesDir/icon/&lt;name&gt;.png, its name
 * being the account's iconFile.
 * Open point: how colour (iconColor) and URL (iconUrl) icons are drawn is not known from the
 * callers, so those report no icon.
 */
public final class AccountIconLoader {
    /**
     * Preset icon colours, one group per page of the preset icon screen, in the order of its
     * colour tabs (yellow, green, pink, blue). The real palette is not in the tree: plain shades of
     * each tab's colour stand in.
     */
    public static final List<List<String>> colorGroups = new ArrayList<>(Arrays.asList(
            Arrays.asList("#FFEB3B", "#FBC02D", "#FFF59D", "#F57F17"),
            Arrays.asList("#4CAF50", "#388E3C", "#A5D6A7", "#1B5E20"),
            Arrays.asList("#E91E63", "#C2185B", "#F48FB1", "#880E4F"),
            Arrays.asList("#2196F3", "#1976D2", "#90CAF9", "#0D47A1")));

    private AccountIconLoader() {
    }

    /** Puts the account's photo icon into view; false when it has none (the view keeps its image). */
    public static boolean loadIcon(Context context, AccountStorage account, ImageView view) {
        File file = iconFile(context, account);
        if (file == null || !file.exists()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return false;
        }
        view.setImageBitmap(bitmap);
        return true;
    }

    /** Deletes the account's saved photo icon (the icon setting screen's delete button). */
    public static void removeIconInfo(MyDocomoApplication application, AccountStorage account) {
        File file = iconFile(application, account);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private static File iconFile(Context context, AccountStorage account) {
        if (account == null || TextUtils.isEmpty(account.iconFile)) {
            return null;
        }
        return new File(context.getFilesDir() + "/icon/" + account.iconFile + ".png");
    }
}
