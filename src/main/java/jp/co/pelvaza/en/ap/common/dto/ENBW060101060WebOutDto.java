/*
 * Holds ctt and shs behind getters only; nothing here assigns them, so a new instance returns
 * null.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW060101060WebOutDto {
    private String ctt;
    private String shs;

    public String getCtt() {
        return ctt;
    }

    public String getShs() {
        return shs;
    }
}
