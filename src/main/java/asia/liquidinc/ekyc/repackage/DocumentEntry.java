package asia.liquidinc.ekyc.repackage;

/**
 * One document image of an IC request: its file part and the text part sent after it.
 */
public final class DocumentEntry {
    public final FormPart filePart;
    public final FormPart textPart;

    public DocumentEntry(FormPart filePart, FormPart textPart) {
        this.filePart = filePart;
        this.textPart = textPart;
    }
}
