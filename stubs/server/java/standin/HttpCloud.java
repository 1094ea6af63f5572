/*
 * Stand-in for the app's OAuth server and cloud platform, written for this project.
 * 172.16.250.21/OAuthServer/ (mobireg.php, oauth.php, sign.php, avatar.php) and
 * appts.investapp-net.example/CAPool/ (ClientLogin.aspx, KeepHeart.aspx), answered from the K
 * accounts kept in World.accounts(), the same users the quote socket's account commands serve;
 * and the service terms the register screen links to (app.investapp.example/wap/appmzsm.shtml).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The OAuth server answers JSON with its own "code" (0 = done; otherwise "msg" says why, which
 * the app shows). The cloud platform answers XML, which the app turns into a map keyed
 * "tag,depth": a &lt;result&gt; with &lt;code&gt; 200 (or 505 for an unknown token), the
 * &lt;userinf&gt; token of a cloud login, and one &lt;item&gt; per notice of a push poll.
 */
public class HttpCloud {

    private final World world;
    private final AccountStore accounts;

    public HttpCloud(World world) {
        this.world = world;
        this.accounts = world.accounts();
    }

    /** Registers the routes; the hosts are mapped to "oauth" and "cloud" by HttpStandIn. */
    public void register(HttpStandIn s) {
        s.route("oauth", "/OAuthServer/mobireg.php", this::mobileRegister);
        s.route("oauth", "/OAuthServer/oauth.php", this::openIdLogin);
        s.route("oauth", "/OAuthServer/sign.php", this::sign);
        s.route("oauth", "/OAuthServer/avatar.php", this::avatar);
        s.route("cloud", "/CAPool/ClientLogin.aspx", this::clientLogin);
        s.route("cloud", "/CAPool/KeepHeart.aspx", this::keepHeart);
        s.route("app", "/wap/appmzsm.shtml", this::terms);
    }

    /** The clauses of the service terms, numbered as the page shows them. */
    private static final String[] TERMS = {
        "本应用所刊载的资料及图表仅供参考，不构成任何投资建议。",
        "注册时提供的个人资料仅用于账户服务，未经您同意不会提供给第三方。",
        "账户密码由您自行保管，因密码泄露造成的损失由您自行承担。",
        "因系统维护或不可抗力暂停服务期间造成的不便，本应用不承担责任。",
    };

    /** /wap/appmzsm.shtml: [{Content: the terms as HTML}], the array the terms screen reads. */
    public HttpResponse terms(HttpRequest req) {
        StringBuilder html = new StringBuilder("<h3>服务协议</h3>");
        for (int i = 0; i < TERMS.length; i++) {
            html.append("<p>第").append("一二三四五六七八九十".charAt(i)).append("条 ").append(TERMS[i]).append("</p>");
        }
        JsonObject page = new JsonObject();
        page.addProperty("Content", html.toString());
        JsonArray list = new JsonArray();
        list.add(page);
        return HttpResponse.json(list);
    }

    // ------------------------------------------------------------------ OAuth server

    /** mobireg.php?mobile=&yzm=&pass=&referer=: a user named by the phone, if the code sent there matches. */
    public HttpResponse mobileRegister(HttpRequest req) {
        String mobile = req.param("mobile", "").trim();
        String pass = req.param("pass", "").trim();
        if (!mobile.matches("1\\d{10}") || pass.isEmpty()) {
            return refuse(AccountStore.BAD_ARGS, "参数错误");
        }
        synchronized (accounts) {
            if (accounts.used(3, mobile)) {
                return refuse(AccountStore.EXISTS, "此手机号已被注册");
            }
            int r = accounts.useCode(AccountStore.KEY_MOBILE, mobile, req.param("yzm", ""));
            if (r == AccountStore.NO_CODE) {
                return refuse(r, "验证码不存在");
            }
            if (r != AccountStore.OK) {
                return refuse(r, "验证码错误");
            }
            accounts.register(mobile, pass, mobile);
        }
        return done("注册成功");
    }

    /**
     * oauth.php?openidtype=&openid=&access_token=&nick=&headimgurl=&sex=&birthday=&referer=: the
     * account of that platform user, made on the first login; answers its name and password.
     */
    public HttpResponse openIdLogin(HttpRequest req) {
        String type = req.param("openidtype", "").trim();
        String openId = req.param("openid", "").trim();
        if (!type.matches("qq|weibo|weixin") || openId.isEmpty() || req.param("access_token", "").trim().isEmpty()) {
            return refuse(AccountStore.BAD_ARGS, "参数错误");
        }
        String nick = req.encodedParam("nick");
        AccountStore.User u = accounts.openIdUser(type, openId, nick == null ? "" : nick, req.intParam("sex", 0));
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("name", u.name);
        r.addProperty("pass", u.pass);
        return HttpResponse.json(r);
    }

    /** sign.php?name=&pass=&sign=: stores the signature, which GETINFO then returns. */
    public HttpResponse sign(HttpRequest req) {
        synchronized (accounts) {
            AccountStore.User u = accounts.check(nameOf(req), req.param("pass", "").trim());
            if (u == null) {
                return refuse(AccountStore.BAD_USER_PASS, "用户名密码错误");
            }
            String sign = req.encodedParam("sign");
            u.sign = sign == null ? "" : sign.trim();
        }
        return done("修改成功");
    }

    /** avatar.php, multipart "file" with name and pass: stores the picture and its time. */
    public HttpResponse avatar(HttpRequest req) {
        HttpRequest.Part file = req.file("file");
        synchronized (accounts) {
            AccountStore.User u = accounts.check(nameOf(req), req.param("pass", "").trim());
            if (u == null) {
                return refuse(AccountStore.BAD_USER_PASS, "用户名密码错误");
            }
            if (file == null || file.data.length == 0) {
                return refuse(AccountStore.BAD_ARGS, "没有图片");
            }
            u.avatar = file.data;
            u.avatarLastMod = world.now();
        }
        return done("上传成功");
    }

    // ------------------------------------------------------------------ cloud platform

    /** ClientLogin.aspx, multipart data={"dsf":name,"dwc":device,"tx","sex","tfn"}: a token for the user. */
    public HttpResponse clientLogin(HttpRequest req) {
        JsonObject data = json(req.param("data"));
        String name = string(data, "dsf");
        AccountStore.User u = accounts.user(name);
        if (u == null) {
            return HttpResponse.xml(result(404, "用户不存在") + "</root>");
        }
        String token = accounts.issueToken(u, string(data, "dwc"));
        return HttpResponse.xml(result(200, "ok")
                + "<userinf><token>" + token + "</token><name>" + HttpResponse.escape(u.name) + "</name></userinf></root>");
    }

    /**
     * KeepHeart.aspx?data={"tok","dwc","jd","wd"}&ccmd=android: the notices queued for the token's
     * user, each once; 505 when the token is unknown, so that the app logs in to the cloud again.
     */
    public HttpResponse keepHeart(HttpRequest req) {
        AccountStore.User u = accounts.byToken(string(json(req.param("data")), "tok"));
        if (u == null) {
            return HttpResponse.xml(result(505, "token expired") + "</root>");
        }
        StringBuilder xml = new StringBuilder(result(200, "ok"));
        List<AccountStore.Notice> list = accounts.takeNotices(u.name);
        for (AccountStore.Notice n : list) {
            xml.append("<item><title>").append(HttpResponse.escape(n.title)).append("</title><text>")
                    .append(HttpResponse.escape(n.text)).append("</text><type>").append(n.type).append("</type><cmd>").append(HttpResponse.escape(n.cmd))
                    .append("</cmd></item>");
        }
        return HttpResponse.xml(xml.append("</root>").toString());
    }

    // ------------------------------------------------------------------ helpers

    /** The app sends the name through URLEncoder, in the query and in multipart fields alike. */
    private static String nameOf(HttpRequest req) {
        String raw = req.encodedParam("name");
        return raw == null ? "" : HttpRequest.decode(raw, true).trim();
    }

    private static String result(int code, String msg) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><result><code>" + code + "</code><msg>"
                + HttpResponse.escape(msg) + "</msg></result>";
    }

    private static HttpResponse done(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", msg);
        return HttpResponse.json(r);
    }

    private static HttpResponse refuse(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return HttpResponse.json(r);
    }

    /** The JSON object the text holds, an empty one for anything else. */
    static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The member as trimmed text, "" when it is missing or null. */
    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
