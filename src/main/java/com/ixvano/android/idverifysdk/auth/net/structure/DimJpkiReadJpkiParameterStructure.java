/*
 * Holds the request and responses for reading JPKI parameters: the request has one ric_type
 * string, a success returns seven strings including url, and an error returns syorikb, a message
 * and a list of error entries. Each @NameAlias value repeats its field's name. The params with a
 * clone copy themselves through AppUtils.deepCopy and a cast.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import app.annotations.NameAlias;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiReadJpkiParameterStructure {

    public static class ErrorResponseParam implements Serializable {
        @NameAlias("syorikb")
        public String syorikb;
        @NameAlias("message")
        public String message;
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

    /**
     * Six of these names, ked, sfn, itv, ric, epr and hav, reappear as request fields in the
     * recovery, JPKI update and online identity update structures; url has no counterpart there.
     */
    public static class ResponseParam implements Serializable {
        @NameAlias("ked")
        public String ked;
        @NameAlias("sfn")
        public String sfn;
        @NameAlias("itv")
        public String itv;
        @NameAlias("ric")
        public String ric;
        @NameAlias("epr")
        public String epr;
        @NameAlias("hav")
        public String hav;
        @NameAlias("url")
        public String url;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestParam implements Serializable {
        @NameAlias("ric_type")
        public String ric_type;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }
}
