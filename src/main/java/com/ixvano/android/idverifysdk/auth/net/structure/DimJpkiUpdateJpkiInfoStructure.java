/*
 * Request and response holders for updating JPKI information: the request carries the ked, sfn,
 * itv, ric, epr and hav strings, a list of law types, and name, address and flag fields. The
 * response returns message and syorikb. The error param has those same two fields plus a list of
 * error entries, and the top-level params clone via AppUtils.deepCopy.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiUpdateJpkiInfoStructure {

    public static class ErrorResponseParam implements Serializable {
        public String syorikb;
        public String message;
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
        public String message ;
        public String syorikb ;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestParam implements Serializable {
        public String itv;
        public String ked;
        public String epr;
        public String ric;
        public String sfn;
        public String hav;
        public List<RequestLegalTypeParam> applicable_law;
        public String birth_name_flag;
        public String name_kana;
        /**
         * address_code and address_sub share names with the response of
         * DimJpkiTransformAddressStructure.
         */
        public String address_code;
        public String address_sub;
        public String aptcp_first;
        public String aptcp_third;
        public String free_parameter;
        /**
         * The only field with an initial value: it keeps "1" unless the caller overwrites it.
         */
        public String reception_allows_flag = "1" ;
        public String service_type;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestLegalTypeParam implements Serializable {
        public String law_type;

    }
}
