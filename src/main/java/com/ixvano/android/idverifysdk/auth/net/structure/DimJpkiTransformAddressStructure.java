/*
 * Request and response holders for converting an address: request_address goes out, and
 * address_text, address_code and address_sub come back, or a list of error entries on failure. The
 * three top-level params clone through AppUtils.deepCopy with a cast back to their own type.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiTransformAddressStructure {

    public static class ErrorResponseParam implements Serializable {
        public List<ErrorResponseErrorParam> errors;

        @Override
        public ErrorResponseParam clone() {
            return (ErrorResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class ErrorResponseErrorParam implements Serializable {
        public String error_code;
        public String message;
        public String api_detail;
    }

    public static class ResponseParam implements Serializable {
        /**
         * address_code and address_sub share names with fields of
         * DimJpkiUpdateJpkiInfoStructure.RequestParam.
         */
        public String address_text;
        public String address_code;
        public String address_sub;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestParam implements Serializable {
        public String request_address;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }
}
