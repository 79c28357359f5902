package app.config;

import android.content.Context;

import java.util.List;

/**
 * Parameters of one eKYC API task (app.ekyc.task). A screen fills a new instance and hands the task
 * a copy; each task reads only the fields of its own request.
 */
public class RequestConfig {
    /** The kind given by the creator (0 when none). */
    public final int kind;
    public Context context;
    public String apiKey;
    public String cookie;
    /** SPM code that CheckSaitoTask compares with the connection data. */
    public String spm;
    /** Single request value: liquid_environment or request_address. */
    public String payload;
    public String ricType;
    public String requestType;
    public String identificationMethod;
    public String sfn;
    public String ric;
    public String ked;
    public String epr;
    public String itv;
    public String hav;
    public String reqPtn;
    public String ircomGroupInfo;
    /** Check type passed on to the user-info result. */
    public int codeMessages;
    public List applicableLaw;
    public String applicantId;
    public String serviceType;
    public String aptcpFirst;
    public String aptcpSecond;
    public String aptcpThird;
    public String freeParameter;
    /** Trace id of the online identification update (X-TRACE-UUID). */
    public String requestId;
    /** The account's value sent as identification_otk. */
    public String country;
    /** JPKI info update: "1" when the maiden name is used, else "0". */
    public String birthNameFlag;
    public String nameKana;
    public String addressCode;
    public String addressSub;

    public RequestConfig() {
        this(0);
    }

    public RequestConfig(int kind) {
        this.kind = kind;
    }

    /**
     * Copies every field, so later changes to the source do not reach the task.
     */
    public RequestConfig(RequestConfig source) {
        this.kind = source.kind;
        this.context = source.context;
        this.apiKey = source.apiKey;
        this.cookie = source.cookie;
        this.spm = source.spm;
        this.payload = source.payload;
        this.ricType = source.ricType;
        this.requestType = source.requestType;
        this.identificationMethod = source.identificationMethod;
        this.sfn = source.sfn;
        this.ric = source.ric;
        this.ked = source.ked;
        this.epr = source.epr;
        this.itv = source.itv;
        this.hav = source.hav;
        this.reqPtn = source.reqPtn;
        this.ircomGroupInfo = source.ircomGroupInfo;
        this.codeMessages = source.codeMessages;
        this.applicableLaw = source.applicableLaw;
        this.applicantId = source.applicantId;
        this.serviceType = source.serviceType;
        this.aptcpFirst = source.aptcpFirst;
        this.aptcpSecond = source.aptcpSecond;
        this.aptcpThird = source.aptcpThird;
        this.freeParameter = source.freeParameter;
        this.requestId = source.requestId;
        this.country = source.country;
        this.birthNameFlag = source.birthNameFlag;
        this.nameKana = source.nameKana;
        this.addressCode = source.addressCode;
        this.addressSub = source.addressSub;
    }
}
