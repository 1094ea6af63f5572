package com.zenratra.library.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns an XML reply into a flat map and reads lists back out of it.
 * <p>
 * Every element that has attributes or child elements, and the root, becomes one entry keyed
 * "&lt;tag&gt;,&lt;depth&gt;" (the root has depth 1, so its children are "item,2"). Repeated keys
 * get a counter: the second &lt;item&gt; at depth 2 is "item,2,1", the third "item,2,2". The value
 * holds the element's attributes and the text of its child elements that have no children of
 * their own (an element with neither attributes nor children is only such a text), for example &lt;item id="1"&gt;&lt;title&gt;A&lt;/title&gt;&lt;/item&gt; gives
 * "item,2" = {id=1, title=A}. Entries keep document order.
 */
public class Resolve {

    private static final int JSON_NO = 0;
    private static final int JSON_OBJECT = 1;
    private static final int JSON_ARRAY = 2;

    private static Resolve instance;

    protected Resolve() {
    }

    public static synchronized Resolve getInstance() {
        if (instance == null) {
            instance = new Resolve();
        }
        return instance;
    }

    /**
     * Reads the XML (UTF-8, a leading byte order mark is skipped) into the flat map described in
     * the class comment.
     */
    public Map<String, Map<String, Object>> resolveXML(InputStream in) throws XmlPullParserException, IOException {
        Map<String, Map<String, Object>> result = new LinkedHashMap<String, Map<String, Object>>();
        // How many entries each "tag,depth" already has.
        Map<String, Integer> counts = new HashMap<String, Integer>();
        List<Element> open = new ArrayList<Element>();

        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        // Replies may start with a byte order mark, which the parser does not accept.
        reader.mark(1);
        if (reader.read() != '\ufeff') {
            reader.reset();
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG: {
                    Element element = new Element(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (!open.isEmpty()) {
                        open.get(open.size() - 1).hasChildren = true;
                    }
                    // The entry is put in at the start tag so that a parent comes before its
                    // children; the end tag takes it out again if it turns out to be plain text.
                    String base = element.name + "," + parser.getDepth();
                    Integer count = counts.get(base);
                    int n = count == null ? 0 : count;
                    element.base = base;
                    element.key = n == 0 ? base : base + "," + n;
                    counts.put(base, n + 1);
                    result.put(element.key, element.values);
                    open.add(element);
                    break;
                }
                case XmlPullParser.TEXT:
                case XmlPullParser.CDSECT:
                    if (!open.isEmpty()) {
                        open.get(open.size() - 1).text.append(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG: {
                    Element element = open.remove(open.size() - 1);
                    Element parent = open.isEmpty() ? null : open.get(open.size() - 1);
                    if (parent != null && !element.hasChildren) {
                        String text = element.text.toString().trim();
                        if (element.values.isEmpty() || text.length() > 0) {
                            parent.values.put(element.name, text);
                        }
                        if (element.values.isEmpty()) {
                            // Plain text: only a value of its parent. Nothing with the same key
                            // can have started inside it, so its number is free again.
                            result.remove(element.key);
                            counts.put(element.base, counts.get(element.base) - 1);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            event = parser.next();
        }
        return result;
    }

    /**
     * Every entry whose tag (the key part before the first ',') is {@code tag}, in document order.
     * The map may be the one from {@link #resolveXML(InputStream)} or that map after a trip
     * through Gson, also when it is nested in a reply (for example under "data"): nested maps and
     * lists are searched too. Never null.
     */
    public ArrayList<Map<String, Object>> getList(Map<String, ?> map, String tag) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        collect(map, tag, list);
        return list;
    }

    /**
     * Like {@link #getList(Map, String)}, but each {@code tag} entry comes back as a copy with a
     * "subList": the {@code childTag} entries inside that element, in document order.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Map<String, Object>> getList(Map<String, ?> map, String tag, String childTag) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (map == null) {
            return list;
        }
        // Entries are in document order, so the children of an element follow it, deeper than
        // it, until the next entry at its depth or above.
        ArrayList<Map<String, Object>> subList = null;
        int depth = 0;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (!(entry.getValue() instanceof Map)) {
                continue;
            }
            Map<String, Object> value = (Map<String, Object>) entry.getValue();
            String key = entry.getKey();
            int entryDepth = depthOf(key);
            if (subList != null && entryDepth <= depth) {
                subList = null;
            }
            if (tag.equals(tagOf(key))) {
                Map<String, Object> group = new LinkedHashMap<String, Object>(value);
                subList = new ArrayList<Map<String, Object>>();
                group.put("subList", subList);
                list.add(group);
                depth = entryDepth;
            } else if (subList != null && childTag.equals(tagOf(key))) {
                subList.add(value);
            }
        }
        return list;
    }

    /**
     * 0 when the text is not JSON, 1 for an object, 2 for an array. A BOM and all whitespace are
     * ignored.
     */
    public int isJSON(String result) {
        String s = new String(result).replace("\ufeff", "");
        String tempJsonStr = s.replaceAll("\\r\\n", "");
        tempJsonStr = tempJsonStr.replaceAll("\\s", "");
        tempJsonStr = tempJsonStr.replaceAll("\\n", "");

        if (tempJsonStr != null && tempJsonStr.length() >= 2) {
            if (tempJsonStr.startsWith("{")) {
                return JSON_OBJECT;
            } else if (tempJsonStr.startsWith("[")) {
                return JSON_ARRAY;
            } else {
                return JSON_NO;
            }
        }
        return JSON_NO;
    }

    @SuppressWarnings("unchecked")
    private void collect(Object value, String tag, ArrayList<Map<String, Object>> list) {
        if (value instanceof Map) {
            for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                Object child = entry.getValue();
                if (tag.equals(tagOf(entry.getKey()))) {
                    if (child instanceof Map) {
                        list.add((Map<String, Object>) child);
                    } else if (child instanceof List) {
                        for (Object item : (List<?>) child) {
                            if (item instanceof Map) {
                                list.add((Map<String, Object>) item);
                            }
                        }
                    }
                } else {
                    collect(child, tag, list);
                }
            }
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                collect(item, tag, list);
            }
        }
    }

    private static String tagOf(String key) {
        int comma = key.indexOf(',');
        return comma < 0 ? key : key.substring(0, comma);
    }

    private static int depthOf(String key) {
        String[] parts = key.split(",");
        if (parts.length < 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An element that is still open while parsing. */
    private static class Element {
        final String name;
        final Map<String, Object> values = new LinkedHashMap<String, Object>();
        final StringBuilder text = new StringBuilder();
        boolean hasChildren;
        String base;
        String key;

        Element(String name) {
            this.name = name;
        }
    }
}
