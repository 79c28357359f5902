package app.util2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One element of an XML document as XmlToJsonConverter reads it: its path from the root
 * ("/home/main_area"), its tag name, its attributes, its text and its child elements in order.
 */
public final class XmlNode {
    public final String path;
    public final String name;
    public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    public final ArrayList<XmlNode> children = new ArrayList<>();
    public String text;

    public XmlNode(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
