package app.util2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * XML to JSON as AppUtils.parseSettings sets it up. An element with neither attributes nor child
 * elements becomes its text (a number or boolean where the text reads as one, unless its path is in
 * requiredTags); other elements become objects holding their attributes, their child elements and
 * their text under "content". Repeated tags, and the paths in tags, become arrays. Paths look like
 * "/home/main_area"; attributes and aliases rename attributes ("path/@name") and content (path),
 * skipTags drops whole elements and excludedTags drops attributes ("path/@name").
 */
public final class XmlToJsonConverter {
    /** Spaces per level when toString prints the result; 0 prints it on one line. */
    public final int indentSpaces;
    /** The XML's indentation; whitespace-only text such as this is never content. */
    public String indent = "";
    public HashSet<String> tags = new HashSet<>();
    public HashMap<String, String> attributes = new HashMap<>();
    public HashMap<String, String> aliases = new HashMap<>();
    public HashSet<String> requiredTags = new HashSet<>();
    public HashSet<String> excludedTags = new HashSet<>();
    public HashSet<String> skipTags = new HashSet<>();
    public JSONObject result;

    public XmlToJsonConverter(int indentSpaces) {
        this.indentSpaces = indentSpaces;
    }

    /** Reads the parser to the end of the document, hanging each element under its parent. */
    public void parseDocument(XmlNode root, XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<XmlNode> open = new ArrayList<>();
        open.add(root);
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            XmlNode current = open.get(open.size() - 1);
            if (event == XmlPullParser.START_TAG) {
                XmlNode child = new XmlNode(current.path + "/" + parser.getName(), parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    child.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                current.children.add(child);
                open.add(child);
            } else if (event == XmlPullParser.END_TAG) {
                open.remove(open.size() - 1);
            } else if (event == XmlPullParser.TEXT) {
                String text = parser.getText();
                if (text != null && !text.trim().isEmpty()) {
                    current.text = current.text == null ? text : current.text + text;
                }
            }
            event = parser.next();
        }
    }

    /** The children of node as one JSON object. */
    public JSONObject buildJson(XmlNode node) {
        JSONObject json = new JSONObject();
        try {
            LinkedHashMap<String, ArrayList<XmlNode>> byName = new LinkedHashMap<>();
            for (XmlNode child : node.children) {
                if (skipTags.contains(child.path)) {
                    continue;
                }
                ArrayList<XmlNode> same = byName.get(child.name);
                if (same == null) {
                    same = new ArrayList<>();
                    byName.put(child.name, same);
                }
                same.add(child);
            }
            for (ArrayList<XmlNode> same : byName.values()) {
                XmlNode first = same.get(0);
                if (same.size() > 1 || tags.contains(first.path)) {
                    JSONArray array = new JSONArray();
                    for (XmlNode child : same) {
                        array.put(valueOf(child));
                    }
                    json.put(first.name, array);
                } else {
                    json.put(first.name, valueOf(first));
                }
            }
        } catch (JSONException e) {
            // a null name cannot be a key; such an element is left out
        }
        return json;
    }

    private Object valueOf(XmlNode node) throws JSONException {
        boolean hasAttributes = false;
        for (String name : node.attributes.keySet()) {
            if (!excludedTags.contains(node.path + "/@" + name)) {
                hasAttributes = true;
            }
        }
        if (!hasAttributes && node.children.isEmpty()) {
            return textValue(node);
        }
        JSONObject json = buildJson(node);
        for (java.util.Map.Entry<String, String> attribute : node.attributes.entrySet()) {
            String key = node.path + "/@" + attribute.getKey();
            if (excludedTags.contains(key)) {
                continue;
            }
            String name = attributes.get(key);
            json.put(name != null ? name : attribute.getKey(), typed(key, attribute.getValue()));
        }
        if (node.text != null) {
            String name = aliases.get(node.path);
            json.put(name != null ? name : "content", textValue(node));
        }
        return json;
    }

    private Object textValue(XmlNode node) {
        return node.text == null ? "" : typed(node.path, node.text.trim());
    }

    /** A number or boolean where the text reads as one, unless path keeps its strings. */
    private Object typed(String path, String text) {
        if (requiredTags.contains(path)) {
            return text;
        }
        if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
            return Boolean.valueOf(text);
        }
        try {
            if (text.matches("-?(0|[1-9]\\d*)")) {
                return Long.parseLong(text);
            }
            if (text.matches("-?(0|[1-9]\\d*)\\.\\d+")) {
                return Double.parseDouble(text);
            }
        } catch (NumberFormatException e) {
            // too long for a number: kept as text
        }
        return text;
    }

    @Override
    public String toString() {
        if (result == null) {
            return "";
        }
        try {
            return indentSpaces > 0 ? result.toString(indentSpaces) : result.toString();
        } catch (JSONException e) {
            return result.toString();
        }
    }
}
