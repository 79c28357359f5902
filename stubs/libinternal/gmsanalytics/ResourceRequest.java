/*
 * Stands in for the tag manager's container load request (Play-services tag manager, not on the
 * build): the container token (app.core.DataCollectionToken) one fetch works on. The container
 * fetcher (app.core2.CardData) fills it; the network load (app.interp.WorkTask type 1) reads it.
 */
package libinternal.gmsanalytics;

import app.core.DataCollectionToken;

public final class ResourceRequest {
    public final int kind;
    public DataCollectionToken token;

    public ResourceRequest(int kind) {
        this.kind = kind;
    }
}
