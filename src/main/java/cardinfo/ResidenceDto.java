/*
 * Holds raw bytes and text fields with no logic; every field is public and stays null until
 * outside code assigns it.
 */
package cardinfo;

/**
 * 在留カードの読み取り結果。
 */
public class ResidenceDto {
    // 読み取ったデータ
    public byte[] frontData;
    public byte[] pictureData;
    public byte[] signData;
    public String textD2;
    public String textD4;
    public String textD7;
    // 照会に使う項目
    public byte[] kenmen;
    public byte[] picture;
    public byte[] signature;
    public String addDate;
    public String address;
    public String permAppStatusCode;
}
