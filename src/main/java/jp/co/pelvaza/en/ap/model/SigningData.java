/*
 * Pairs a data string with its signature; the no-argument constructor leaves both null, and there
 * is no setter to fill them in later.
 */
package jp.co.pelvaza.en.ap.model;

/**
 * 署名対象データと署名(いずれもBase64URL)。
 */
public class SigningData {

    private String data;

    private String signature;

    public SigningData() {
    }

    public SigningData(String data, String signature) {
        this.data = data;
        this.signature = signature;
    }

    public String getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }
}
