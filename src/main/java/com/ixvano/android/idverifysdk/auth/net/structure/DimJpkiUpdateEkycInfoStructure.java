/*
 * Request and response holders for updating eKYC information: the request combines applicant_id, a
 * list of law types and several string fields. The response returns response_type and receipt_no,
 * or a list of error entries on failure. Every field has a @NameAlias identical to its name, and
 * the top-level params clone by handing themselves to AppUtils.deepCopy.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import app.annotations.NameAlias;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiUpdateEkycInfoStructure {

    public static class ErrorResponseParam implements Serializable {
        @NameAlias("errors")
        public List<ErrorResponseErrorParam> errors;

        @Override
        public ErrorResponseParam clone() {
            return (ErrorResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class ErrorResponseErrorParam implements Serializable {
        @NameAlias("error_code")
        public String error_code;
        @NameAlias("message")
        public String message;
        @NameAlias("api_detail")
        public String api_detail;
    }

    public static class ResponseParam implements Serializable {
        @NameAlias("response_type")
        public String response_type;
        @NameAlias("receipt_no")
        public String receipt_no;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestParam implements Serializable {
        @NameAlias("applicant_id")
        public String applicant_id;
        /**
         * Each entry wraps one law_type string in a RequestLegalTypeParam instead of the list
         * holding plain strings.
         */
        @NameAlias("applicable_law")
        public List<RequestLegalTypeParam> applicable_law;
        @NameAlias("identification_method")
        public String identification_method;
        @NameAlias("service_type")
        public String service_type;
        /**
         * date_of_expiration and status are plain Strings, and no format is enforced here.
         */
        @NameAlias("date_of_expiration")
        public String date_of_expiration;
        @NameAlias("status")
        public String status;
        @NameAlias("nationality_region")
        public String nationality_region;
        @NameAlias("free_parameter")
        public String free_parameter;
        /**
         * The aptcp fields come as first, second and third; the JPKI update request carries only
         * first and third.
         */
        @NameAlias("aptcp_first")
        public String aptcp_first;
        @NameAlias("aptcp_second")
        public String aptcp_second;
        @NameAlias("aptcp_third")
        public String aptcp_third;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestLegalTypeParam implements Serializable {
        @NameAlias("law_type")
        public String law_type;
    }
}
