/*
 * Request and response holders for reading eKYC parameters: the request sends liquid_environment,
 * a success returns token and applicant_id, and a failure returns a list of error entries. Each
 * @NameAlias value repeats its field's name. Each top-level param's clone returns
 * AppUtils.deepCopy of itself, cast back to its own type.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import app.annotations.NameAlias;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiReadEkycParameterStructure {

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

    /**
     * applicant_id shares its name with a request field in DimJpkiUpdateEkycInfoStructure and
     * DimJpkiUpdateOnlineIdenInfoStructure.
     */
    public static class ResponseParam implements Serializable {
        @NameAlias("token")
        public String token;
        @NameAlias("applicant_id")
        public String applicant_id;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestParam implements Serializable {
        @NameAlias("liquid_environment")
        public String liquid_environment;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }
}
