/*
 * Holds the response that lists NFC reading positions as model and position string pairs;
 * ResponseParam's clone returns AppUtils.deepCopy of itself cast back.
 */
package com.ixvano.android.idverifysdk.auth.net.structure;

import java.io.Serializable;
import java.util.List;

import analytics3.AppUtils;

public class DimJpkiGetCardReadingPositionStructure {
    public static class ResponseParam implements Serializable{
        public List<NfcPositionType> nfc_position_type;
        @Override
        public ResponseParam clone() {
            return (ResponseParam) AppUtils.deepCopy(this);
        }
    }
    public static class NfcPositionType implements Serializable {
        public String model;
        public String position;
    }
}
