package model;

/**
 * One recommended item as the shown-report request sends it: the ids of its measurement, timer,
 * media, service, content (cid) and frame, its group and order, and the response it came in.
 */
public final class RecommendApiInfo implements java.io.Serializable {
    public final String measureId;
    public final String timerId;
    public final String mediaId;
    public final String serviceId;
    public final String cid;
    public final String frameId;
    public final int optOutUserFlg;
    public final int groupId;
    public final int recommendOrder;
    public final String recommendMethodId;
    public final String recommendResponseId;

    public RecommendApiInfo(String measureId, String timerId, String mediaId, String serviceId, String cid,
            String frameId, int optOutUserFlg, int groupId, int recommendOrder, String recommendMethodId,
            String recommendResponseId) {
        this.measureId = measureId;
        this.timerId = timerId;
        this.mediaId = mediaId;
        this.serviceId = serviceId;
        this.cid = cid;
        this.frameId = frameId;
        this.optOutUserFlg = optOutUserFlg;
        this.groupId = groupId;
        this.recommendOrder = recommendOrder;
        this.recommendMethodId = recommendMethodId;
        this.recommendResponseId = recommendResponseId;
    }
}
