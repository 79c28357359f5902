/*
 * Reduces a user info API response to one errorCode, with a caller-chosen checkType deciding which
 * fields a 200 body must carry. Validation runs first. The keepAlive and debugLog flags override
 * it. A valid 200 body is then graded by result_code and, when that is "1000", by detail_code.
 * Non-200 statuses and non-"1000" codes are looked up in three public static maps, and a missing
 * key gives -9999. getResultCode exposes the raw result_code when it is not blank.
 */
package auth.result;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetUserInfoStructure;

import java.util.HashMap;

import analytics3.AppUtils;


public final class UserInfoResult {

    /**
     * No entries are added to these three maps in this class; any code without an entry becomes
     * -9999.
     */
    public static final HashMap<Integer, Integer> statusCodeMessages = new HashMap<>();
    public static final HashMap<String, Integer> resultCodeMessages = new HashMap<>();
    public static final HashMap<String, Integer> detailCodeMessages = new HashMap<>();

    public final app.api.UserInfoResult response;
    public final int errorCode;

    /* checkType selects which user info fields the response has to contain */
    public UserInfoResult(app.api.UserInfoResult response, final int checkType) {
        this.response = response;
        boolean valid;

        switch (response.httpStatus) {
            case 200:
                DimJpkiGetUserInfoStructure.ResponseParam responseParam = this.response.getResponse();
                valid = false;
                // A 200 response is invalid unless common.result_code exists. checkType then
                // decides which ircomgroupinfoobject fields must also be non-null, and a value
                // other than 1 to 3 needs only detail_code, and only when result_code is "1000".
                if (responseParam != null
                        && responseParam.common != null
                        && responseParam.common.result_code != null) {
                    // checkType 1: any result_code other than "1000" suffices; with "1000", data,
                    // ircomgroupinfoobject and detail_code must all exist.
                    if(checkType == 1) {
                        if(responseParam.common.result_code.equalsIgnoreCase("1000")) {
                            if(responseParam.data != null) {
                                if(responseParam.data.ircomgroupinfoobject != null) {
                                    valid = (responseParam.data.ircomgroupinfoobject.detail_code != null);
                                }
                            }
                        } else {
                            valid = true;
                        }
                    } else if(checkType == 2) {
                        // checkType 2 requires detail_code, namekana and
                        // reality_onlinecheck_result whatever result_code is.
                        if(responseParam.data != null) {
                            if(responseParam.data.ircomgroupinfoobject != null) {
                                valid = (responseParam.data.ircomgroupinfoobject.detail_code != null
                                        && responseParam.data.ircomgroupinfoobject.namekana != null
                                        && responseParam.data.ircomgroupinfoobject.reality_onlinecheck_result != null);
                            }
                        }
                    } else if(checkType == 3) {
                        if(responseParam.data != null) {
                            if(responseParam.data.ircomgroupinfoobject != null) {
                                // checkType 3 requires detail_code and five check result fields,
                                // again whatever result_code is.
                                valid = (responseParam.data.ircomgroupinfoobject.detail_code != null
                                        && responseParam.data.ircomgroupinfoobject.reality_check_result != null
                                        && responseParam.data.ircomgroupinfoobject.reality_onlinecheck_result != null
                                        && responseParam.data.ircomgroupinfoobject.personalauthcheckresult != null
                                        && responseParam.data.ircomgroupinfoobject.ekyc_he_check_result != null
                                        && responseParam.data.ircomgroupinfoobject.ekyc_ho_check_result != null);
                            }
                        }
                    } else {
                        // Example: result_code "2000" is valid with no data at all, while "1000"
                        // without detail_code is invalid and ends as -9001.
                        valid = !responseParam.common.result_code.equalsIgnoreCase("1000")
                                || (responseParam.data != null
                                && responseParam.data.ircomgroupinfoobject != null
                                && responseParam.data.ircomgroupinfoobject.detail_code != null);
                    }
                }
                break;
            case -1:
                valid = false;
                break;
            default:
                valid = true;
                break;
        }
        // keepAlive gives -9000, and debugLog gives -9001, the same code an invalid 200 body
        // receives.
        if (this.response.keepAlive) {
            this.errorCode = -9000;
        } else if (this.response.debugLog) {
            this.errorCode = -9001;
        } else {
            if (this.response.httpStatus == 200) {
                if (!valid) {
                    this.errorCode = -9001;
                } else {
                    // valid guarantees the body, common and result_code are non-null here.
                    String resultCode = this.response.getResponse().common.result_code;
                    if (!resultCode.equalsIgnoreCase("1000")) {
                        this.errorCode = resultCodeMessages.containsKey(resultCode) ?
                                resultCodeMessages.get(resultCode) : -9999;
                    } else {
                        // detail_code is non-null here for every checkType, because each branch
                        // that accepts result_code "1000" requires it.
                        String detailCode = this.response.getResponse().data.ircomgroupinfoobject.detail_code;
                        // Example: detail_code "1000" yields 0; any other detail_code yields its
                        // detailCodeMessages entry or -9999.
                        if (!detailCode.equalsIgnoreCase("1000"))
                            this.errorCode = detailCodeMessages.containsKey(detailCode) ?
                                    detailCodeMessages.get(detailCode) : -9999;
                        else
                            this.errorCode = 0;
                    }
                }
            } else {
                // Every non-200 status, including -1, goes through statusCodeMessages or becomes
                // -9999.
                this.errorCode = statusCodeMessages.containsKey(this.response.httpStatus) ?
                        statusCodeMessages.get(this.response.httpStatus) : -9999;
            }
        }
    }

    /**
     * Returns null when the body, its common part, or a non-blank result_code is missing.
     */
    public final String getResultCode() {
        DimJpkiGetUserInfoStructure.ResponseParam response = this.response.getResponse();
        if (response != null
                && response.common != null)
            if (!AppUtils.isBlank(response.common.result_code))
                return response.common.result_code;
        return null;
    }
}
