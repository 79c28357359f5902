/*
 * Holds ctt and ms2 behind getters only; nothing here assigns them, so a new instance returns
 * null.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW000101010WebOutDto {
    private String ctt;
    private String ms2;

    public String getCtt() {
        return ctt;
    }

    public String getMs2() {
        return ms2;
    }
}
