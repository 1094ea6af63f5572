/*
 * Stand-in for the app's update server, written for this project.
 * updates.example/xml/version.xml (UpdateManager) and the installers it points at.
 */
package standin;

import java.nio.charset.StandardCharsets;

/**
 * version.xml lists one item per platform from World's Releases: {title, dev, mindev, vname,
 * text, url}. The url names apk/investNurse_<vname>.apk on this host, which serves an installer
 * made from the release (a placeholder archive carrying the version). The XML holds no "code"
 * text, which would keep the app from wrapping the converted document.
 */
public class HttpUpdates {

    private static final String HOST = "http://updates.example/";

    private final World world;

    public HttpUpdates(World world) {
        this.world = world;
    }

    public void register(HttpStandIn s) {
        s.route("updates", "/xml/version.xml", this::versions);
        s.routePattern("updates", "/apk/", ".apk", this::installer);
    }

    private HttpResponse versions(HttpRequest req) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>");
        item(xml, "Android", world.releases().android());
        item(xml, "iOS", world.releases().ios());
        xml.append("</update>\n");
        return HttpResponse.xml(xml.toString());
    }

    private static void item(StringBuilder xml, String title, Releases.Release r) {
        xml.append("<item><title>").append(title).append("</title><dev>").append(r.dev).append("</dev><mindev>")
                .append(r.mindev).append("</mindev><vname>").append(HttpGoldContent.html(r.vname)).append("</vname><text>")
                .append(HttpGoldContent.html(r.text)).append("</text><url>").append(HOST).append("apk/investNurse_")
                .append(HttpGoldContent.html(r.vname)).append(".apk</url></item>");
    }

    /** apk/investNurse_<vname>.apk: only the published Android release has an installer. */
    private HttpResponse installer(HttpRequest req) {
        Releases.Release r = world.releases().android();
        if (!req.path().equals("/apk/investNurse_" + r.vname + ".apk")) {
            return null;
        }
        byte[] body = ("PK installer " + r.vname + " (" + r.dev + ")\n").getBytes(StandardCharsets.UTF_8);
        return HttpResponse.bytes("application/vnd.android.package-archive", body);
    }
}
