package asia.liquidinc.ekyc.repackage;

import java.util.Locale;

/**
 * The locale the SDK formats request paths and numbers with, independent of the user's.
 */
public final class LocaleDefaults {
    public static final Locale locale = Locale.ROOT;
}
