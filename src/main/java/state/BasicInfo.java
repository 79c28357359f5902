package state;

/**
 * The four basic details read from the card (name, address, birth date, gender), with the
 * alternate name and address forms; loaded turns true once a read has filled them.
 */
public final class BasicInfo {
    public String shimei;
    public String jusho;
    public String seinenYmd;
    public String seibetsu;
    public String kwShimei;
    public String kwJusho;
    public boolean loaded;
}
