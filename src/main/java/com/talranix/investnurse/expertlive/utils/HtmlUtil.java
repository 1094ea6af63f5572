package com.talranix.investnurse.expertlive.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the HTML of expert posts and answers into plain text for TextViews.
 */
public class HtmlUtil {

    private static final Pattern SCRIPT = Pattern.compile("<(script|style)[^>]*>.*?</\\1\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BREAK = Pattern.compile("<br\\s*/?>|</p\\s*>|</div\\s*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);");

    /**
     * The text of the HTML on one run: tags are dropped (line breaks become spaces), entities
     * decoded and white space collapsed. Null stays null.
     */
    public static String getTextFromHtml(String html) {
        if (html == null) {
            return null;
        }
        String s = SCRIPT.matcher(html).replaceAll("");
        s = BREAK.matcher(s).replaceAll(" ");
        s = TAG.matcher(s).replaceAll("");
        s = decodeEntities(s);
        return s.replaceAll("\\s+", " ").trim();
    }

    /**
     * Like getTextFromHtml, but the line breaks of the question and answer text (br, the end of
     * p and div) are kept as new lines.
     */
    public static String getSpecialTextFromHtml(String html) {
        if (html == null) {
            return null;
        }
        String s = SCRIPT.matcher(html).replaceAll("");
        s = BREAK.matcher(s).replaceAll("\n");
        s = TAG.matcher(s).replaceAll("");
        s = decodeEntities(s);
        s = s.replaceAll("[ \\t\\x0B\\f\\r]+", " ").replaceAll(" *\n *", "\n");
        return s.replaceAll("\n{2,}", "\n").trim();
    }

    /**
     * Decodes numeric entities and the named ones these posts use. An unknown name is kept.
     */
    private static String decodeEntities(String s) {
        Matcher m = ENTITY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r;
            if (e.startsWith("#x") || e.startsWith("#X")) {
                r = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
            } else if (e.startsWith("#")) {
                r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
            } else if ("nbsp".equals(e)) {
                r = " ";
            } else if ("lt".equals(e)) {
                r = "<";
            } else if ("gt".equals(e)) {
                r = ">";
            } else if ("amp".equals(e)) {
                r = "&";
            } else if ("quot".equals(e)) {
                r = "\"";
            } else if ("apos".equals(e)) {
                r = "'";
            } else if ("ldquo".equals(e)) {
                r = "\u201c";
            } else if ("rdquo".equals(e)) {
                r = "\u201d";
            } else if ("hellip".equals(e)) {
                r = "\u2026";
            } else {
                r = m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
