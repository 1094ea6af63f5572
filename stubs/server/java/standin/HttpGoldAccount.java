/*
 * Stand-in for the app's gold account server, written for this project.
 * www.goldinfo.example/ashx/zbsinfo.ashx (register, login, getuserinfo, editzbuser,
 * editzbuserpassword, findpassword, updateheadimg) and LXHJInfo.ashx?type=getnote (SMS codes),
 * answered from the accounts kept in World.goldUsers().
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Answers are data{status:"succeed"|"failed", msg, obj}; the app's request layer wraps them in
 * {code, cookie, data}. Login sets the cookie UserId=<Id>, which the app keeps and sends back as
 * Id=. The app checks an SMS code itself: getnote sends the MD5 of the code it texted, not the
 * code. Passwords arrive as the client's MD5 hex and are kept and compared as sent.
 */
public class HttpGoldAccount {

    /** Where the uploaded head images are served. */
    private static final String HEAD_HOST = "www.images.example";

    private final HttpStandIn server;
    private final GoldUsers users;

    public HttpGoldAccount(HttpStandIn server, World world) {
        this.server = server;
        this.users = world.goldUsers();
    }

    /** ZbsInfo.ashx, dispatched on type=; other types are left to other routes (null). */
    public HttpResponse zbsInfo(HttpRequest req) {
        switch (req.param("type", "").trim().toLowerCase(Locale.ROOT)) {
            case "register":
                return register(req);
            case "login":
                return login(req);
            case "getuserinfo":
                return userInfo(req);
            case "editzbuser":
                return edit(req);
            case "editzbuserpassword":
                return changePassword(req);
            case "findpassword":
                return findPassword(req);
            case "updateheadimg":
                return headImage(req);
            default:
                return null;
        }
    }

    /** LXHJInfo.ashx?type=getnote&Tel=: texts a new code, answers obj = MD5 of it. */
    public HttpResponse lxhjInfo(HttpRequest req) {
        if (!"getnote".equalsIgnoreCase(req.param("type", "").trim())) {
            return null;
        }
        String tel = req.param("Tel", "").trim();
        if (!tel.matches("1\\d{10}")) {
            return answer(false, "手机号码格式不正确");
        }
        JsonObject r = status(true, "验证码已发送，请查收短信");
        r.addProperty("obj", GoldUsers.md5(users.sendCode(tel)));
        return HttpResponse.wrapped(r);
    }

    /** type=register&UserName=&NickName=&Tel=&PassWord=&SoureType=1 */
    private HttpResponse register(HttpRequest req) {
        String name = req.param("UserName", "").trim();
        String pass = req.param("PassWord", "");
        if (name.isEmpty() || pass.isEmpty()) {
            return answer(false, "用户名和密码不能为空");
        }
        String nick = req.encodedParam("NickName");
        GoldUsers.User u = users.register(name, nick == null || nick.isEmpty() ? name : nick,
                req.param("Tel", "").trim(), pass);
        return u == null ? answer(false, "该手机号已注册") : answer(true, "注册成功");
    }

    /** type=login&UserName=&PassWord=: sets the UserId cookie on success. */
    private HttpResponse login(HttpRequest req) {
        GoldUsers.User u = users.byName(req.param("UserName", "").trim());
        if (u == null || !users.passwordIs(u, req.param("PassWord", ""))) {
            return answer(false, "用户名或密码错误");
        }
        return answer(true, "登录成功").cookie("UserId", String.valueOf(u.id));
    }

    /** type=getuserinfo&Id=: obj[0]{Id, UserName, NickName, Signature, HeadPortait, Tel}. */
    private HttpResponse userInfo(HttpRequest req) {
        GoldUsers.User u = users.byId(req.intParam("Id", 0));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        JsonObject o = new JsonObject();
        synchronized (users) {
            o.addProperty("Id", u.id);
            o.addProperty("UserName", u.userName);
            o.addProperty("NickName", u.nickName);
            o.addProperty("Signature", u.signature);
            o.addProperty("HeadPortait", u.headPortait);
            o.addProperty("Tel", u.tel);
        }
        JsonArray obj = new JsonArray();
        obj.add(o);
        JsonObject r = status(true, "");
        r.add("obj", obj);
        return HttpResponse.wrapped(r);
    }

    /** type=editzbuser&Id=&{NickName|Signature|Tel}= (the first two URL-encoded by the app). */
    private HttpResponse edit(HttpRequest req) {
        GoldUsers.User u = users.byId(req.intParam("Id", 0));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        String nick = req.encodedParam("NickName");
        String sign = req.encodedParam("Signature");
        String tel = req.param("Tel");
        if (nick == null && sign == null && tel == null) {
            return answer(false, "没有要修改的资料");
        }
        synchronized (users) {
            if (tel != null) {
                GoldUsers.User other = users.byTel(tel.trim());
                if (other != null && other != u) {
                    return answer(false, "该手机号已被其他账号绑定");
                }
                u.tel = tel.trim();
            }
            if (nick != null) {
                u.nickName = nick.trim();
            }
            if (sign != null) {
                u.signature = sign.trim();
            }
        }
        return answer(true, "修改成功");
    }

    /** type=editzbuserpassword&Id=&oldPassWord=&newPassWord= */
    private HttpResponse changePassword(HttpRequest req) {
        GoldUsers.User u = users.byId(req.intParam("Id", 0));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        if (!users.passwordIs(u, req.param("oldPassWord", ""))) {
            return answer(false, "原密码错误");
        }
        users.setPassword(u, req.param("newPassWord", ""));
        return answer(true, "密码修改成功");
    }

    /** type=findpassword&Tel=&NewsPassWord= (the app has checked the SMS code itself). */
    private HttpResponse findPassword(HttpRequest req) {
        GoldUsers.User u = users.byTel(req.param("Tel", "").trim());
        if (u == null) {
            return answer(false, "该手机号未注册");
        }
        String pass = req.param("NewsPassWord", "");
        if (pass.isEmpty()) {
            return answer(false, "新密码不能为空");
        }
        users.setPassword(u, pass);
        return answer(true, "密码重置成功，请用新密码登录");
    }

    /**
     * type=updateheadimg&Id=, multipart file "upload": {status, msg, obj[{value: image URL}]},
     * read by the app from the top of the reply (the upload path does not wrap it). The image is
     * kept and served at that URL.
     */
    private HttpResponse headImage(HttpRequest req) {
        GoldUsers.User u = users.byId(req.intParam("Id", 0));
        HttpRequest.Part file = req.file("upload");
        JsonObject r;
        if (u == null) {
            r = status(false, "用户不存在");
        } else if (file == null || file.data.length == 0) {
            r = status(false, "没有收到图片");
        } else {
            String url = server.keepUpload(HEAD_HOST, "/upload/head/" + u.id + "_" + users.nextUpload(u) + ".jpg", file);
            synchronized (users) {
                u.headPortait = url;
                u.headImage = file.data;
            }
            JsonObject v = new JsonObject();
            v.addProperty("value", url);
            JsonArray obj = new JsonArray();
            obj.add(v);
            r = status(true, "头像上传成功");
            r.add("obj", obj);
        }
        return HttpResponse.json(r);
    }

    private static JsonObject status(boolean ok, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", ok ? "succeed" : "failed");
        r.addProperty("msg", msg);
        return r;
    }

    private static HttpResponse answer(boolean ok, String msg) {
        return HttpResponse.wrapped(status(ok, msg));
    }
}
