/*
 * Read-only holder of ctt, eub, krs and vtm; the class never assigns them, so a new instance
 * returns null from each getter.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW050101010WebOutDto {
    private String ctt;
    private String eub;
    private String krs;
    private String vtm;

    public String getCtt() {
        return ctt;
    }

    public String getEub() {
        return eub;
    }

    public String getKrs() {
        return krs;
    }

    public String getVtm() {
        return vtm;
    }
}
