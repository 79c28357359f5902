/*
 * Read-only holder of ctt, ms1, ms2, ms3 and shs. No setter or constructor assigns them, so a new
 * instance returns null from every getter.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW030101070WebOutDto {
    private String ctt;
    private String ms1;
    private String ms2;
    private String ms3;
    private String shs;

    public String getCtt() {
        return ctt;
    }

    public String getMs1() {
        return ms1;
    }

    public String getMs2() {
        return ms2;
    }

    public String getMs3() {
        return ms3;
    }

    public String getShs() {
        return shs;
    }
}
