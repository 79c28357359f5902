package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the SDK's screens and requests use. Screens wrap their base context so their
 * resources resolve in that language; requests send it as X-Ekyc-Current-Language.
 */
public final class ContextWrapping {
    public static Locale locale = Locale.getDefault();

    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }

    public static Context unwrap(Context context) {
        while (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null
                && !(context instanceof android.app.Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return context;
    }

    public static String language() {
        return locale.getLanguage();
    }

    /** The context in the SDK's language; null without one. */
    public static Context resolveContext(Context context) {
        return context == null ? null : wrap(context);
    }
}
