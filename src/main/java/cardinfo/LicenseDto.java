/*
 * A data holder with no logic: every field is public, mutable and null until code outside this
 * class assigns it.
 */
package cardinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 運転免許証の読み取り結果。
 */
public class LicenseDto {
    // 記載事項(テキスト)
    public String text12;
    public String text13;
    public String text14;
    public String text15;
    public String text16;
    public String text17;
    public String text20;
    public String text21;
    public String extraText;
    // 記載事項(履歴)
    public ArrayList<SignatureItem> signatureItems;
    /**
     * Each of these lists, like otherItems, holds ContentItem values, while signatureItems above
     * holds SignatureItem.
     */
    public ArrayList<ContentItem> items60;
    public ArrayList<ContentItem> items67;
    public ArrayList<ContentItem> items70;
    public ArrayList<ContentItem> items78;
    public ArrayList<ContentItem> items80;
    public ArrayList<ContentItem> items88;
    public ArrayList<ContentItem> items90;
    public ArrayList<ContentItem> otherItems;
    // 読み取ったデータ
    public byte[] content1Data;
    public byte[] content2Data;
    public byte[] pictureData;
    public byte[] signatureData;
    public byte[] photoData;
    // 照会に使う項目
    public String name;
    public String callNameKana;
    public String normalName;
    public String unityNameKana;
    public String birthDate;
    public String address;
    public String valiPeriod;
    public String safeComName;
    public String licenseNumber;
    public byte[] picture;
    /**
     * The lookup histories are typed as List rather than ArrayList, so any list implementation may
     * be assigned.
     */
    public List<SignatureItem> safeComHistory;
    public List<ContentItem> nameHistory;
    public List<ContentItem> callNameHistory;
    public List<ContentItem> addressHistory;
    /**
     * The df and certificate byte arrays are stored as given; nothing in this class parses or
     * checks them.
     */
    public byte[] df1Ef1;
    public byte[] df1Ef2;
    public byte[] df2Ef1;
    public byte[] jpkiCert;
}
