package internal.app.shared.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Shows an account's own icon in the account lists, the settings and the icon setting screens.
 * A photo icon is the file the photo icon screen saves: filesDir/icon/&lt;name&gt;.png, its name
 * being the account's iconFile.
 * Open points: how colour (iconColor) and URL (iconUrl) icons are drawn is not known from the
 * callers, so those report no icon; the preset colour palette (colorGroups, one list of colour
 * values per page of the preset icon screen, which reads four) is supplied by whoever knows it.
 */
public final class AccountIconLoader {
    /** Preset icon colours, one group per page of the preset icon screen. */
    public static final List<List<String>> colorGroups = new ArrayList<>();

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
