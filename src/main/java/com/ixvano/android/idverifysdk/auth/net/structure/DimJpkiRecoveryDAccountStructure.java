/*
 * Request and response holders for an account recovery call: the request carries the ked, sfn,
 * itv, ric, epr and hav strings plus request_type and identification_method. A success returns a
 * contract count, a list of BaseContractNo entries, receipt_no and response_type. Errors carry
 * top-level error_code, message and api_detail beside a list of entries with the same three
 * fields, and the top-level params clone through AppUtils.deepCopy.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiRecoveryDAccountStructure {

    public static class ErrorResponseParam implements Serializable {
        public String error_code;
        public String message;
        public String api_detail;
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
         * An int that is 0 in a new object; it is stored apart from base_contract_no_list, and
         * nothing here keeps the two equal.
         */
        public int base_contract_no_num;
        public ArrayList<BaseContractNo> base_contract_no_list;
        public String receipt_no;
        public String response_type;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class BaseContractNo implements Serializable {
        public String base_contract_no;
    }

    public static class RequestParam implements Serializable {
        public String ked;
        public String sfn;
        public String itv;
        public String ric;
        public String epr;
        public String hav;
        public String request_type;
        public String identification_method;

        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }

    public static class RequestLegalTypeParam implements Serializable {
        public String law_type;
    }
}
