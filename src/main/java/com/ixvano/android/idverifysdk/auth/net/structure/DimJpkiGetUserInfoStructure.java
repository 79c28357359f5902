/*
 * Carries a user-info request and its response: the request sends two strings, and the response
 * nests a common part with result_code and a data part with one ircomgroupinfoobject record. The
 * two top-level params clone by passing themselves to AppUtils.deepCopy and casting the result
 * back; the nested parts have no clone of their own.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import java.io.Serializable;

import analytics3.AppUtils;

public class DimJpkiGetUserInfoStructure {
    public static class RequestParam implements Serializable
    {
        /**
         * A plain String in the request, while the response field of the same name is a nested
         * object.
         */
        public String ircomgroupinfoobject;
        public String req_ptn;;
        @Override
        public RequestParam clone() {
            return (RequestParam) AppUtils.deepCopy(this);
        }
    }


    public static class ResponseParam implements Serializable
    {
        public ResponseCommonParam common ;
        public ResponseDataParam data;

        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }

    public static class ResponseCommonParam implements Serializable{
        public String result_code ;
    }

    public static class ResponseDataParam implements Serializable{
        public ResponseIrcomgroupInfoObjectParam ircomgroupinfoobject ;
    }

    /**
     * Every field is a String, including the check results, so any parsing or comparison is left
     * to the caller.
     */
    public static class ResponseIrcomgroupInfoObjectParam implements Serializable{
        public String name ;
        public String personalauthcheckresult;
        public String birth	;
        public String detail_code ;
        public String addrnum ;
        public String addrname ;
        public String supaddr ;
        public String namekana ;
        public String addrkatagaki ;
        public String addrkoeda ;
        public String addreda ;
        public String ekyc_he_check_result ;
        public String reality_check_result ;
        public String reality_onlinecheck_result ;
        public String ekyc_ho_check_result ;
    }

}
