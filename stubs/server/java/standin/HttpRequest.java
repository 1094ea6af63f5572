/*
 * Stand-in for the app's HTTP backends, written for this project.
 * One parsed HTTP/1.1 request as the stand-in receives it through the JVM proxy setting.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request read from a socket: request line (absolute-form as a proxy sees it, or origin-form),
 * headers, body, and the parameters taken from the query string and from an urlencoded or
 * multipart/form-data body.
 */
public class HttpRequest {

    /** Upper limit for a request line or one header line. */
    private static final int MAX_LINE = 64 * 1024;
    /** Upper limit for a request body. */
    private static final int MAX_BODY = 32 * 1024 * 1024;

    /** A file part of a multipart/form-data body. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    String method;
    /** The request target exactly as sent (bytes kept as ISO-8859-1 chars). */
    String target;
    String version;
    /** Host name in lower case, without port. */
    String host = "";
    int port = 80;
    /** Path as sent, with "//" runs collapsed; never empty. */
    String path = "/";
    /** Raw query string (after '?'), or "" when there is none. */
    String rawQuery = "";
    final Map<String, String> headers = new LinkedHashMap<>();
    byte[] body = new byte[0];
    /** Query parameters, then form fields of the body; later values do not replace earlier ones. */
    final Map<String, String> params = new LinkedHashMap<>();
    /** The same parameters before decoding, for values the client encoded itself. */
    final Map<String, String> rawParams = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();

    public String method() {
        return method;
    }

    public String host() {
        return host;
    }

    public int port() {
        return port;
    }

    public String path() {
        return path;
    }

    /** The path in lower case, as the router compares it. */
    public String lowerPath() {
        return path.toLowerCase(Locale.ROOT);
    }

    public String rawQuery() {
        return rawQuery;
    }

    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** All parameters (query first, then body fields) in the order received. */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** A parameter by name; an exact match wins, otherwise the name is matched ignoring case. */
    public String param(String name) {
        String v = params.get(name);
        if (v != null) {
            return v;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * A parameter decoded as form data ('+' is a space), for values the client passed through
     * URLEncoder itself (e.g. CollectionTitle).
     */
    public String encodedParam(String name) {
        for (Map.Entry<String, String> e : rawParams.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return decode(e.getValue(), true);
            }
        }
        return param(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** A parameter read as an int; anything that is not a number gives def. */
    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public List<Part> files() {
        return Collections.unmodifiableList(files);
    }

    /** The first file part with the given field name, or null. */
    public Part file(String name) {
        for (Part p : files) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** True when the client asked to close the connection after this exchange. */
    public boolean wantsClose() {
        String c = header("connection");
        if (c != null && c.toLowerCase(Locale.ROOT).contains("close")) {
            return true;
        }
        if ("HTTP/1.0".equalsIgnoreCase(version)) {
            return c == null || !c.toLowerCase(Locale.ROOT).contains("keep-alive");
        }
        return false;
    }

    @Override
    public String toString() {
        String q = new String(rawQuery.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return method + " http://" + host + (port == 80 ? "" : ":" + port) + path + (q.isEmpty() ? "" : "?" + q);
    }

    // ------------------------------------------------------------------ reading

    /**
     * Reads one request from in. Returns null when the peer closed the connection before a new
     * request line. out is used only for the interim "100 Continue" answer.
     */
    static HttpRequest read(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            // Stray CRLF between requests is allowed.
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        HttpRequest req = new HttpRequest();
        int sp1 = line.indexOf(' ');
        if (sp1 < 0) {
            throw new IOException("bad request line: " + line);
        }
        req.method = line.substring(0, sp1).toUpperCase(Locale.ROOT);
        String rest = line.substring(sp1 + 1).trim();
        // The target may hold raw spaces (the app does not encode its queries), so the version is
        // taken from the last word only.
        int sp2 = rest.lastIndexOf(' ');
        if (sp2 > 0 && rest.substring(sp2 + 1).toUpperCase(Locale.ROOT).startsWith("HTTP/")) {
            req.version = rest.substring(sp2 + 1).toUpperCase(Locale.ROOT);
            req.target = rest.substring(0, sp2).trim();
        } else {
            req.version = "HTTP/1.0";
            req.target = rest;
        }

        String h;
        String last = null;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            if ((h.charAt(0) == ' ' || h.charAt(0) == '\t') && last != null) {
                // Folded header line.
                req.headers.put(last, req.headers.get(last) + " " + h.trim());
                continue;
            }
            int colon = h.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = h.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = h.substring(colon + 1).trim();
            String old = req.headers.get(name);
            req.headers.put(name, old == null ? value : old + ", " + value);
            last = name;
        }
        if (h == null) {
            throw new EOFException("connection closed inside the headers");
        }

        req.splitTarget();

        if (!"CONNECT".equals(req.method)) {
            String expect = req.header("expect");
            boolean hasBody = req.header("content-length") != null || req.header("transfer-encoding") != null;
            if (hasBody && expect != null && expect.toLowerCase(Locale.ROOT).contains("100-continue")) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            req.readBody(in);
            req.parseQuery();
            req.parseBody();
        }
        return req;
    }

    /** Reads one line ending in LF (a CR before it is dropped); bytes are kept as ISO-8859-1. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int n = sb.length();
                if (n > 0 && sb.charAt(n - 1) == '\r') {
                    sb.setLength(n - 1);
                }
                return sb.toString();
            }
            if (sb.length() >= MAX_LINE) {
                throw new IOException("line too long");
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Splits the target into host, port, path and query. */
    private void splitTarget() {
        String t = target;
        int hash = t.indexOf('#');
        if (hash >= 0) {
            t = t.substring(0, hash);
        }
        String authority = null;
        String lower = t.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            int start = t.indexOf("//") + 2;
            int end = start;
            while (end < t.length() && t.charAt(end) != '/' && t.charAt(end) != '?') {
                end++;
            }
            authority = t.substring(start, end);
            t = t.substring(end);
            port = lower.startsWith("https://") ? 443 : 80;
        } else if ("CONNECT".equals(method)) {
            authority = t;
            t = "/";
            port = 443;
        }
        if (authority == null || authority.isEmpty()) {
            authority = header("host");
        }
        if (authority != null) {
            int at = authority.lastIndexOf('@');
            if (at >= 0) {
                authority = authority.substring(at + 1);
            }
            int colon = authority.lastIndexOf(':');
            if (colon >= 0 && authority.indexOf(']') < colon) {
                try {
                    port = Integer.parseInt(authority.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    // keep the default port
                }
                authority = authority.substring(0, colon);
            }
            host = authority.trim().toLowerCase(Locale.ROOT);
        }
        int q = t.indexOf('?');
        String p = q >= 0 ? t.substring(0, q) : t;
        rawQuery = q >= 0 ? t.substring(q + 1) : "";
        // The app builds some URLs with a doubled slash (NewsInt//Collection/...).
        p = p.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        path = decode(p, false);
    }

    private void readBody(InputStream in) throws IOException {
        String te = header("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    throw new EOFException("connection closed inside a chunked body");
                }
                int semi = sizeLine.indexOf(';');
                String hex = (semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim();
                if (hex.isEmpty()) {
                    continue;
                }
                int size = Integer.parseInt(hex, 16);
                if (size == 0) {
                    // Trailers up to the empty line.
                    String tl;
                    while ((tl = readLine(in)) != null && !tl.isEmpty()) {
                        // ignored
                    }
                    break;
                }
                if (bos.size() + size > MAX_BODY) {
                    throw new IOException("body too large");
                }
                bos.write(readFully(in, size));
                readLine(in);
            }
            body = bos.toByteArray();
            return;
        }
        String cl = header("content-length");
        if (cl != null) {
            int len;
            try {
                len = Integer.parseInt(cl.trim());
            } catch (NumberFormatException e) {
                throw new IOException("bad Content-Length: " + cl);
            }
            if (len < 0 || len > MAX_BODY) {
                throw new IOException("bad Content-Length: " + cl);
            }
            body = readFully(in, len);
        }
    }

    private static byte[] readFully(InputStream in, int len) throws IOException {
        byte[] b = new byte[len];
        int off = 0;
        while (off < len) {
            int n = in.read(b, off, len - off);
            if (n < 0) {
                throw new EOFException("connection closed inside the body");
            }
            off += n;
        }
        return b;
    }

    private void parseQuery() {
        addPairs(rawQuery, false);
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String ct = header("content-type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/")) {
            String boundary = paramOf(ct, "boundary");
            if (boundary != null) {
                parseMultipart(boundary);
            }
        } else if (lct.startsWith("application/x-www-form-urlencoded")) {
            addPairs(new String(body, StandardCharsets.ISO_8859_1), true);
        }
    }

    /**
     * Adds k=v pairs split on '&'. The app writes its queries without encoding, so a piece without
     * '=' or a piece inside an unbalanced JSON value ({...} / [...]) belongs to the previous value.
     */
    private void addPairs(String s, boolean plusIsSpace) {
        if (s == null || s.isEmpty()) {
            return;
        }
        String[] pieces = s.split("&", -1);
        String key = null;
        StringBuilder value = null;
        for (String piece : pieces) {
            int eq = piece.indexOf('=');
            boolean continues = key != null && (eq <= 0 || !balanced(value.toString()));
            if (continues) {
                value.append('&').append(piece);
                continue;
            }
            if (key != null) {
                putParam(key, value.toString(), plusIsSpace);
            }
            if (piece.isEmpty()) {
                key = null;
                value = null;
                continue;
            }
            if (eq < 0) {
                key = piece;
                value = new StringBuilder();
            } else {
                key = piece.substring(0, eq);
                value = new StringBuilder(piece.substring(eq + 1));
            }
        }
        if (key != null) {
            putParam(key, value.toString(), plusIsSpace);
        }
    }

    private void putParam(String rawKey, String rawValue, boolean plusIsSpace) {
        String k = decode(rawKey, plusIsSpace).trim();
        if (k.isEmpty()) {
            return;
        }
        String v = decode(rawValue, plusIsSpace);
        if (!params.containsKey(k)) {
            params.put(k, v);
            rawParams.put(k, rawValue);
        }
    }

    /** True unless the text opens a JSON object or array that is not closed yet. */
    private static boolean balanced(String raw) {
        String t = decode(raw, false).trim();
        if (!(t.startsWith("{") || t.startsWith("["))) {
            return true;
        }
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            }
        }
        return depth <= 0;
    }

    /**
     * Lenient decoding: %xx gives that byte, a bad escape is kept as it is, every other char
     * (a raw byte of the request) is kept as its byte, and the bytes are read as UTF-8.
     * '+' becomes a space only for form bodies; in the app's raw queries it is a real '+'
     * (e.g. the label "AuT+D").
     */
    public static String decode(String s, boolean plusIsSpace) {
        if (s == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                bos.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bos.write(' ');
            } else if (c < 0x100) {
                bos.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bos.write(b, 0, b.length);
            }
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    /** The value of a ";name=value" attribute of a header, unquoted, or null. */
    static String paramOf(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    /**
     * Splits a multipart/form-data body. Parts with a filename are files, the others are fields
     * read as UTF-8. Header spacing is taken as the app writes it ("form-data;name=",
     * "Content-Disposition:form-data; name=").
     */
    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            // Skip the line end after the delimiter.
            start = skipLineEnd(start);
            int next = indexOf(body, delim, start);
            int end = next < 0 ? body.length : next;
            // The CRLF before the next delimiter belongs to the delimiter.
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end - 1 >= start && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void readPart(int start, int end) {
        Map<String, String> partHeaders = new LinkedHashMap<>();
        int i = start;
        while (i < end) {
            int lf = i;
            while (lf < end && body[lf] != '\n') {
                lf++;
            }
            int lineEnd = lf > i && body[lf - 1] == '\r' ? lf - 1 : lf;
            String line = new String(body, i, lineEnd - i, StandardCharsets.UTF_8);
            i = Math.min(lf + 1, end);
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                partHeaders.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        byte[] data = new byte[Math.max(0, end - i)];
        System.arraycopy(body, i, data, 0, data.length);
        String disposition = partHeaders.get("content-disposition");
        String name = paramOf(disposition, "name");
        if (name == null) {
            return;
        }
        String fileName = paramOf(disposition, "filename");
        if (fileName != null) {
            files.add(new Part(name, fileName, partHeaders.get("content-type"), data));
        } else if (!params.containsKey(name)) {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
