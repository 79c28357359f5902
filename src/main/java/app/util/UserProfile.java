package app.util;

import java.util.ArrayList;

/**
 * Response state shared by the loaders of one update run (UsageFeeLoader, DataUsageApi,
 * DPointRequest, DPointInfoParser): each request stores the body it got here, and the parsers
 * read it back. Fields the loaders cast are kept as Object.
 */
public final class UserProfile {
    /** Usage-fee JSON; the account's stored copy is used when no request has set it. */
    public String usageJson;
    /** Summary body of the usage-fee request, parsed into the basic data. */
    public Object usageBody;
    /** Bodies of the per-line breakdown requests, in request order. */
    public Object lineResponses = new ArrayList<String>();
    public Object msn;
    public Object billPlan;
    /** Contract (subscription status) body: sbscrbsts_ID, sbscrbsts_LINE. */
    public Object subscriptionInfo;
    /** Account info body (docomoAccountInfo.docomoId). */
    public Object infoJson;
    /** Point club body (data.d_pt_club_info). */
    public Object dPointJson;
    public Object dataReferenceResponse;
    public Object dataLimitResponse;
    /** Contract info body (data.contractinfo.sharecontractcode). */
    public Object contractInfoBody;
    /** Body of the parental control info request. */
    public Object parentalInfoBody;
}
