package cardfiles;

/**
 * Stand-in for the card-reading library's raw files of a driver's licence read, as ResultMapper
 * reads them: the name, kana, address, first-item, date and birthday data (byte[] each, null
 * when not read) and the card's external character store.
 */
public final class CardFiles {
    public Object nameData;
    public Object kanaNameData;
    public Object addressData;
    public Object firstItemData;
    public Object dateData;
    public Object birthdayData;
    public Object externalChars;
}
