/*
 * A single text value; LicenseDto's history lists hold these.
 */
package cardinfo;

/**
 * 免許証の記載事項の1項目(値)。
 */
public class ContentItem {
    public String value;

    public ContentItem() {
    }

    public ContentItem(String value) {
        this.value = value;
    }
}
