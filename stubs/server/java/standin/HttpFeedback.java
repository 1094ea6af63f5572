/*
 * Stand-in for the app's user-centre feedback server, written for this project.
 * id.investapp-net.example/UserCenter/interface/: feedbackin.php (multipart, with a picture),
 * uninstall.php (text only) and getfeedbackmessage.php (a user's thread).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps every feedback sent, per user name, with its picture, which is then served at
 * http://images.example/UserCenter/ + the path the thread gives as "pic" (the app puts the two
 * together). Each record gets the service's reply at once, made from its text.
 */
public class HttpFeedback {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Where the app loads a feedback picture from: its base URL's host. */
    private static final String PICTURE_HOST = "images.example";

    private final HttpStandIn server;
    private final World world;
    private final List<JsonObject> records = new ArrayList<>();

    public HttpFeedback(HttpStandIn server, World world) {
        this.server = server;
        this.world = world;
    }

    public void register() {
        server.route("usercenter", "/usercenter/interface/feedbackin.php", this::post);
        server.route("usercenter", "/usercenter/interface/uninstall.php", this::postText);
        server.route("usercenter", "/usercenter/interface/getfeedbackmessage.php", this::thread);
    }

    /**
     * POST feedbackin.php, multipart: content, mobile, name, type and the file pic1. Answers
     * {code:0, msg, id}, or code 1 with the reason when there is neither text nor picture.
     */
    private HttpResponse post(HttpRequest req) {
        String content = req.param("content", "").trim();
        HttpRequest.Part pic = req.file("pic1");
        if (pic == null && !req.files().isEmpty()) {
            pic = req.files().get(0);
        }
        JsonObject answer = new JsonObject();
        if (content.isEmpty() && (pic == null || pic.data.length == 0)) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "反馈内容不能为空");
            return HttpResponse.json(answer);
        }
        int id;
        synchronized (records) {
            id = records.size() + 1;
            String url = "";
            if (pic != null && pic.data.length > 0) {
                String name = pic.fileName == null ? "" : pic.fileName;
                int dot = name.lastIndexOf('.');
                String ext = dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : ".jpg";
                url = "uploads/feedback/" + id + ext;
                server.keepUpload(PICTURE_HOST, "/UserCenter/" + url, pic);
            }
            records.add(record(id, content, req.param("name", ""), req.param("mobile", ""), url));
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "提交成功");
        answer.addProperty("id", id);
        return HttpResponse.json(answer);
    }

    /**
     * GET uninstall.php?active=deletesoftware&content=(URL-encoded)&contact=&username=&type=5, the
     * text-only feedback. Answers the plain text "success!", or "fail!" for an empty text.
     */
    private HttpResponse postText(HttpRequest req) {
        String content = req.encodedParam("content");
        if (content == null || content.trim().isEmpty()) {
            return HttpResponse.text(200, "fail!");
        }
        synchronized (records) {
            records.add(record(records.size() + 1, content.trim(), req.param("username", ""),
                    req.param("contact", ""), ""));
        }
        return HttpResponse.text(200, "success!");
    }

    /**
     * GET getfeedbackmessage.php?active=getfeedback&type=5&username=: the user's feedback, oldest
     * first, as [{content, name, uptime, reply, pic}].
     */
    private HttpResponse thread(HttpRequest req) {
        String user = req.param("username", "");
        JsonArray list = new JsonArray();
        synchronized (records) {
            for (JsonObject r : records) {
                if (r.get("name").getAsString().equals(user)) {
                    list.add(r.deepCopy());
                }
            }
        }
        return HttpResponse.json(list);
    }

    private JsonObject record(int id, String content, String name, String mobile, String pic) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("content", content);
        r.addProperty("name", name);
        r.addProperty("mobile", mobile);
        r.addProperty("uptime", HttpGoldContent.zoned(world.now()).format(DATE_TIME));
        String about = content.isEmpty() ? "您发来的图片" : "“" + (content.length() > 12 ? content.substring(0, 12) + "…" : content) + "”";
        r.addProperty("reply", "您好，" + about + "已收到，我们会尽快处理，感谢您的反馈！");
        r.addProperty("pic", pic);
        return r;
    }
}
