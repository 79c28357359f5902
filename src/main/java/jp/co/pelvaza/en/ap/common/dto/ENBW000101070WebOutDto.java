/*
 * Holds ctd and ctt behind getters only; nothing here assigns them, so a new instance returns
 * null.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW000101070WebOutDto {
    private String ctd;
    private String ctt;

    public String getCtd() {
        return ctd;
    }

    public String getCtt() {
        return ctt;
    }
}
