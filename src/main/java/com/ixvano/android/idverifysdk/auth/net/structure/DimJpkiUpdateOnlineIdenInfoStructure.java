/*
 * Request and response holders for updating online identity information: the request carries
 * applicant_id, identification_otk, identification_method and the ked, itv, sfn, ric, epr and hav
 * strings. The response returns response_type and receipt_no, or a list of error entries on
 * failure. Each @NameAlias equals its field name, and the top-level params clone through
 * AppUtils.deepCopy and a cast.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import app.annotations.NameAlias;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiUpdateOnlineIdenInfoStructure {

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

    /**
     * Of the request params in these structures, only this one takes both applicant_id and the six
     * strings returned by DimJpkiReadJpkiParameterStructure.ResponseParam.
     */
    public static class RequestParam implements Serializable {
        @NameAlias("applicant_id")
        public String applicant_id;
        @NameAlias("identification_otk")
        public String identification_otk;
        @NameAlias("identification_method")
        public String identification_method;
        @NameAlias("ked")
        public String ked;
        @NameAlias("itv")
        public String itv;
        @NameAlias("sfn")
        public String sfn;
        @NameAlias("ric")
        public String ric;
        @NameAlias("epr")
        public String epr;
        @NameAlias("hav")
        public String hav;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }
}
