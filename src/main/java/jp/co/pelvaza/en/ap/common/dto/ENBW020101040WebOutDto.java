/*
 * Holds rad behind a getter; the class never assigns it, so a new instance returns null.
 */
package jp.co.pelvaza.en.ap.common.dto;

public class ENBW020101040WebOutDto {
    private String rad;

    public String getRad() {
        return rad;
    }
}
