/*
 * Stands in for the tag manager's preview manager (Play-services tag manager, not on the build):
 * the process-wide preview state (2 while a container is previewed), the previewed container id
 * and the preview query. The container fetcher (app.core2.CardData.fetchContainer) reads it.
 */
package libinternal.gmsanalytics;

public final class SessionState {
    private static SessionState instance;

    public int state;
    public String containerId;
    public String url;

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
