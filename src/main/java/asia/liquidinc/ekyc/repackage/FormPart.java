package asia.liquidinc.ekyc.repackage;

/**
 * One part of a multipart request: its form name, its value (text or bytes), and for a file
 * part its file name and content type.
 */
public final class FormPart {
    public String name;
    public Object value;
    public String fileName;
    public String contentType;
}
