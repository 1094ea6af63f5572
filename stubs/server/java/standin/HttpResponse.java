/*
 * Stand-in for the app's HTTP backends, written for this project.
 * One HTTP answer: status, headers, cookies and body, and the body kinds the app reads.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * An answer of the stand-in. Bodies are always sent with Content-Length.
 *
 * The app (JacksonRequest) wraps a JSON object whose text holds no "code", and any JSON array, as
 * {"code":0,"cookie":"<Set-Cookie map>","data":body}; XML is read through Resolve and wrapped the
 * same way. {@link #wrapped(JsonElement)} sends a payload the app is meant to wrap; should its
 * text hold "code" anyway (echoed input), the stand-in sends the envelope the app would have
 * built, so the screen reads the same thing.
 */
public class HttpResponse {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static final Map<Integer, String> REASONS = new LinkedHashMap<>();

    static {
        REASONS.put(200, "OK");
        REASONS.put(400, "Bad Request");
        REASONS.put(404, "Not Found");
        REASONS.put(405, "Method Not Allowed");
        REASONS.put(500, "Internal Server Error");
    }

    private int status = 200;
    private String contentType = "text/plain; charset=utf-8";
    private byte[] body = new byte[0];
    private JsonElement wrapPayload;
    private final List<String[]> headers = new ArrayList<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();

    // ------------------------------------------------------------------ builders

    /** A JSON body sent as it is (the caller decides about "code"). */
    public static HttpResponse json(JsonElement json) {
        HttpResponse r = new HttpResponse();
        r.contentType = "application/json; charset=utf-8";
        r.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** A JSON payload that the app reads under "data" of its own envelope. */
    public static HttpResponse wrapped(JsonElement payload) {
        HttpResponse r = new HttpResponse();
        r.contentType = "application/json; charset=utf-8";
        r.wrapPayload = payload;
        return r;
    }

    /** An XML document (read by the app through Resolve). */
    /** Text escaped for an XML or HTML element: &, < and >. */
    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static HttpResponse xml(String xml) {
        HttpResponse r = new HttpResponse();
        r.contentType = "text/xml; charset=utf-8";
        r.body = xml.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    public static HttpResponse text(int status, String text) {
        HttpResponse r = new HttpResponse();
        r.status = status;
        r.body = text.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** The refusal path: an error status, which Volley turns into the app's error message. */
    public static HttpResponse error(int status, String text) {
        HttpResponse r = text(status, text);
        r.header("Connection", "close");
        return r;
    }

    /** A body of raw bytes, e.g. a file the app uploaded. */
    public static HttpResponse bytes(String contentType, byte[] data) {
        HttpResponse r = new HttpResponse();
        r.contentType = contentType;
        r.body = data.clone();
        return r;
    }

    /** The placeholder image served for every image URL. */
    public static HttpResponse png() {
        HttpResponse r = new HttpResponse();
        r.contentType = "image/png";
        r.body = PNG.clone();
        return r;
    }

    // ------------------------------------------------------------------ setters

    public HttpResponse header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    /**
     * Adds a cookie. The app matches the header name "Set-Cookie" with its case and keeps the
     * pair before the first ';'.
     */
    public HttpResponse cookie(String name, String value) {
        cookies.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    /** The body as it will be sent. */
    public byte[] body() {
        if (wrapPayload != null) {
            String text = GSON.toJson(wrapPayload);
            boolean appWraps = wrapPayload.isJsonArray() || !text.contains("code");
            if (!appWraps) {
                JsonObject env = new JsonObject();
                env.add("code", new JsonPrimitive(0));
                env.add("cookie", new JsonPrimitive(GSON.toJson(cookies)));
                env.add("data", wrapPayload);
                text = GSON.toJson(env);
            }
            return text.getBytes(StandardCharsets.UTF_8);
        }
        return body;
    }

    public String bodyText() {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** Writes status line, headers and body in one write. */
    void write(OutputStream out, boolean close) throws IOException {
        byte[] b = body();
        StringBuilder sb = new StringBuilder();
        String reason = REASONS.get(status);
        sb.append("HTTP/1.1 ").append(status).append(' ').append(reason == null ? "Status" : reason).append("\r\n");
        sb.append("Content-Type: ").append(contentType).append("\r\n");
        sb.append("Content-Length: ").append(b.length).append("\r\n");
        for (Map.Entry<String, String> c : cookies.entrySet()) {
            sb.append("Set-Cookie: ").append(c.getKey()).append('=').append(c.getValue()).append("; path=/\r\n");
        }
        boolean closeHeader = close;
        for (String[] h : headers) {
            if ("Connection".equalsIgnoreCase(h[0])) {
                closeHeader = closeHeader || "close".equalsIgnoreCase(h[1]);
                continue;
            }
            sb.append(h[0]).append(": ").append(h[1]).append("\r\n");
        }
        sb.append("Connection: ").append(closeHeader ? "close" : "keep-alive").append("\r\n");
        sb.append("\r\n");
        ByteArrayOutputStream bos = new ByteArrayOutputStream(sb.length() + b.length);
        byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
        bos.write(head, 0, head.length);
        bos.write(b, 0, b.length);
        bos.writeTo(out);
        out.flush();
    }

    /** True when the answer itself asks to close the connection. */
    boolean closes() {
        for (String[] h : headers) {
            if ("Connection".equalsIgnoreCase(h[0]) && "close".equalsIgnoreCase(h[1])) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ placeholder image

    private static final byte[] PNG = makePng(48, 48);

    /** A small RGB PNG with a diagonal gold-to-grey gradient, built with zlib and CRC32. */
    private static byte[] makePng(int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int t = (x + y) * 255 / (w + h - 2);
                    raw.write(212 - t / 3);
                    raw.write(175 - t / 4);
                    raw.write(55 + t / 2);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                z.write(buf, 0, n);
            }
            deflater.end();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(8);  // bit depth
            ihdr.write(2);  // colour type RGB
            ihdr.write(0);
            ihdr.write(0);
            ihdr.write(0);
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
