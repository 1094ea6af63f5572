/*
 * Stand-in for the app's trade note server (172.16.250.23:82), written for this project.
 * Ajaxstockstradingnote/GetNotes.cspx, noteupload.ashx (multipart, with up to two pictures),
 * Ajaxstockstradingnote/AddNote_Comment.cspx, GetNote_CommentByOid.cspx and app_NoteGoodClick.cspx.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps every note written, with its pictures (served back at the URLs the note gives), the
 * users who liked it (once each) and its comments. A note list is a user's notes (uno), newest
 * first, in pages; without uno it is everyone's. The app reads every answer under "data".
 */
public class HttpTradeNotes {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String HOST = "172.16.250.23";
    private static final String BASE = "http://" + HOST + ":82";

    private static final class Note {
        int id;
        String uno;
        String uname;
        String code;
        String codename;
        String details;
        String pic1 = "";
        String pic2 = "";
        String created;
        final Set<String> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    private final HttpStandIn server;
    private final World world;
    private final List<Note> notes = new ArrayList<>();

    public HttpTradeNotes(HttpStandIn server, World world) {
        this.server = server;
        this.world = world;
    }

    public void register() {
        server.route("tradenotes", "/ajaxstockstradingnote/getnotes.cspx", this::list);
        server.route("tradenotes", "/noteupload.ashx", this::upload);
        server.route("tradenotes", "/ajaxstockstradingnote/addnote_comment.cspx", this::addComment);
        server.route("tradenotes", "/ajaxstockstradingnote/getnote_commentbyoid.cspx", this::comments);
        server.route("tradenotes", "/ajaxstockstradingnote/app_notegoodclick.cspx", this::like);
    }

    /**
     * GET GetNotes.cspx?pageIndex=&pageSize=&uno=: {status, data:{dataList:[note...], total}}, the
     * page of the user's notes (everyone's when uno is empty), newest first.
     */
    private HttpResponse list(HttpRequest req) {
        String uno = req.param("uno", "").trim();
        int index = Math.max(1, req.intParam("pageIndex", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        JsonArray page = new JsonArray();
        int total = 0;
        synchronized (notes) {
            for (int i = notes.size() - 1; i >= 0; i--) {
                Note n = notes.get(i);
                if (uno.isEmpty() || n.uno.equals(uno)) {
                    if (total >= (index - 1) * size && total < index * size) {
                        page.add(json(n));
                    }
                    total++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("dataList", page);
        data.addProperty("total", total);
        JsonObject payload = new JsonObject();
        payload.addProperty("status", "success");
        payload.add("data", data);
        return HttpResponse.wrapped(payload);
    }

    /**
     * POST noteupload.ashx, multipart: Uno, Uname, Details, code, Codename and the files
     * Details_pic1, Details_pic2. {status:"success", id}; {status:"fail", msg} without a user or
     * with neither text nor picture.
     */
    private HttpResponse upload(HttpRequest req) {
        String uno = req.param("Uno", "").trim();
        String details = req.param("Details", "").trim();
        HttpRequest.Part pic1 = picture(req.file("Details_pic1"));
        HttpRequest.Part pic2 = picture(req.file("Details_pic2"));
        JsonObject payload = new JsonObject();
        if (uno.isEmpty() || details.isEmpty() && pic1 == null && pic2 == null) {
            payload.addProperty("status", "fail");
            payload.addProperty("msg", uno.isEmpty() ? "请先登录" : "笔记内容不能为空");
            return HttpResponse.wrapped(payload);
        }
        Note n = new Note();
        synchronized (notes) {
            n.id = notes.size() + 1;
            n.uno = uno;
            n.uname = req.param("Uname", uno);
            n.code = req.param("code", "");
            n.codename = req.param("Codename", "");
            n.details = details;
            n.created = now();
            if (pic1 != null) {
                n.pic1 = keep(n.id, 1, pic1);
            }
            if (pic2 != null) {
                n.pic2 = keep(n.id, 2, pic2);
            }
            notes.add(n);
        }
        payload.addProperty("status", "success");
        payload.addProperty("id", n.id);
        return HttpResponse.wrapped(payload);
    }

    /**
     * GET AddNote_Comment.cspx?Uno=&Uname=&content=(URL-encoded)&Oid=&Pid=&Prevuno=&Prevuname=
     * &Prevcontent=: [{status:"success"}], or [{status:"fail"}] for an unknown note, no user or an
     * empty text.
     */
    private HttpResponse addComment(HttpRequest req) {
        String uno = req.param("Uno", "").trim();
        String content = req.encodedParam("content");
        Note n = note(req.intParam("Oid", 0));
        boolean ok = n != null && !uno.isEmpty() && content != null && !content.trim().isEmpty();
        if (ok) {
            JsonObject c = new JsonObject();
            synchronized (notes) {
                c.addProperty("Id", n.comments.size() + 1);
                c.addProperty("Oid", n.id);
                c.addProperty("Uno", uno);
                c.addProperty("Uname", req.param("Uname", uno));
                c.addProperty("Content", content.trim());
                c.addProperty("Createdate", now());
                c.addProperty("Pid", req.param("Pid", ""));
                c.addProperty("Prevuno", req.param("Prevuno", ""));
                c.addProperty("Prevuname", req.param("Prevuname", ""));
                c.addProperty("Prevcontent", req.param("Prevcontent", ""));
                n.comments.add(c);
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", ok ? "success" : "fail");
        JsonArray payload = new JsonArray();
        payload.add(status);
        return HttpResponse.wrapped(payload);
    }

    /** GET GetNote_CommentByOid.cspx?oid=: {status, data:{dataList:[comment...]}}, oldest first. */
    private HttpResponse comments(HttpRequest req) {
        Note n = note(req.intParam("oid", 0));
        JsonArray list = new JsonArray();
        if (n != null) {
            synchronized (notes) {
                for (JsonObject c : n.comments) {
                    list.add(c.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        JsonObject payload = new JsonObject();
        payload.addProperty("status", n == null ? "fail" : "success");
        payload.add("data", data);
        return HttpResponse.wrapped(payload);
    }

    /**
     * GET app_NoteGoodClick.cspx?toid=&uno=: {status:"success"} for the first like of the user,
     * {status:"liked"} for another one, {status:"fail"} for an unknown note or no user.
     */
    private HttpResponse like(HttpRequest req) {
        Note n = note(req.intParam("toid", 0));
        String uno = req.param("uno", "").trim();
        String status;
        if (n == null || uno.isEmpty()) {
            status = "fail";
        } else {
            synchronized (notes) {
                status = n.likes.add(uno) ? "success" : "liked";
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("status", status);
        return HttpResponse.wrapped(payload);
    }

    private Note note(int id) {
        synchronized (notes) {
            return id >= 1 && id <= notes.size() ? notes.get(id - 1) : null;
        }
    }

    private static HttpRequest.Part picture(HttpRequest.Part p) {
        return p == null || p.data.length == 0 ? null : p;
    }

    /** Keeps a picture and returns the URL it is served at. */
    private String keep(int id, int k, HttpRequest.Part pic) {
        String name = pic.fileName == null ? "" : pic.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : ".jpg";
        String path = "/upload/tradenote/" + id + "_" + k + ext;
        server.keepUpload(HOST, path, pic);
        return BASE + path;
    }

    private String now() {
        return HttpGoldContent.zoned(world.now()).format(DATE_TIME);
    }

    private static JsonObject json(Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", n.id);
        o.addProperty("Oid", n.id);
        o.addProperty("Uno", n.uno);
        o.addProperty("Uname", n.uname);
        o.addProperty("UserName", n.uname);
        o.addProperty("Code", n.code);
        o.addProperty("Codename", n.codename);
        o.addProperty("Details", n.details);
        o.addProperty("Details_pic1", n.pic1);
        o.addProperty("Details_pic2", n.pic2);
        o.addProperty("Createdate", n.created);
        o.addProperty("CreateTimeVar", n.created);
        o.addProperty("Favour", n.likes.size());
        o.addProperty("Comments", n.comments.size());
        JsonArray comments = new JsonArray();
        for (JsonObject c : n.comments) {
            comments.add(c.deepCopy());
        }
        o.add("StockTradingComments", comments);
        return o;
    }
}
