/*
 * Stands in for Crashlytics' report data capture (CrashlyticsReportDataCapture) as
 * app.core2.CardData kind 4 builds it: the app context, installation ids, app build data and the
 * stack-trace trimming strategy reports are captured with.
 */
package libinternal.crashlytics;

import android.content.Context;

public final class CrashContext {
    public final Context context;
    public final IdManager idManager;
    public final AppInfo appInfo;
    public final StackTraceTrimmer trimmer;

    public CrashContext(Context context, IdManager idManager, AppInfo appInfo, StackTraceTrimmer trimmer) {
        this.context = context;
        this.idManager = idManager;
        this.appInfo = appInfo;
        this.trimmer = trimmer;
    }
}
