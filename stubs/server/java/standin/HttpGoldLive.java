/*
 * Stand-in for the app's gold live-room server, written for this project.
 * www.goldinfo.example/ashx/zbsinfo.ashx, types getzbdetails, scriplist, scriplistbyuserid and
 * sendscrip: an analyst's live posts, and the notes (scrips) users send to an analyst's room.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The live room of analyst Id (the room id is the analyst's Id from type=getfxslist). A note
 * needs a gold account (World.goldUsers) and is listed under its sender's current nickname.
 *
 * Live posts are a function of room, day and half hour: one every 30 minutes round the clock
 * (the gold T+D night session runs past midnight), each out once its time has come, so today's
 * room always has its midnight post. Notes are stored as sent; the analyst answers a note
 * REPLY_DELAY_MS after it arrived, the answer computed from the note. Every list is newest first,
 * paged by pageindex (from 1) and pagesize. Answers are {status, msg, obj[]{SendName,
 * SendDetails, SendTime, ReplyName, ReplyDetails, ReplyTime}}, the shape FxsLiveHDResult reads.
 */
public class HttpGoldLive {

    /** How long an analyst takes to answer a note. */
    static final long REPLY_DELAY_MS = 5L * 60 * 1000;
    private static final int MAX_NOTE = 500;
    private static final LocalTime FIRST_POST = LocalTime.MIDNIGHT;
    private static final int POSTS_A_DAY = 48;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One note sent to a room. */
    private static final class Note {
        final int room;
        final int userId;
        final String content;
        final long time;

        Note(int room, int userId, String content, long time) {
            this.room = room;
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }

    private final World world;
    private final HttpGoldContent content;
    private final List<Note> notes = new ArrayList<>();

    public HttpGoldLive(World world, HttpGoldContent content) {
        this.world = world;
        this.content = content;
    }

    /** Answers the live-room types of zbsinfo.ashx; null for any other type. */
    public HttpResponse zbsInfo(HttpRequest req) {
        switch (req.param("type", "").trim().toLowerCase(Locale.ROOT)) {
            case "getzbdetails":
                return livePosts(req);
            case "scriplist":
                return roomNotes(req);
            case "scriplistbyuserid":
                return userNotes(req);
            case "sendscrip":
                return sendNote(req);
            default:
                return null;
        }
    }

    /** type=getzbdetails&date=yyyy-MM-dd&pageindex&pagesize&curroomid: the analyst's posts of that day. */
    private HttpResponse livePosts(HttpRequest req) {
        int room = req.intParam("curroomid", 0);
        String name = content.analystName(room);
        if (name == null) {
            return fail("直播室不存在");
        }
        LocalDate day = HttpGoldContent.parseDate(req.param("date"));
        long now = world.now();
        List<JsonObject> posts = new ArrayList<>();
        for (int k = POSTS_A_DAY - 1; k >= 0; k--) {
            long at = at(day, FIRST_POST.plusMinutes(30L * k));
            if (at <= now) {
                posts.add(entry(name, post(room, day, k), at, "", "", 0));
            }
        }
        return page(req, posts);
    }

    /** type=scriplist&date&pageindex&pagesize&curroomid: the notes sent to that room up to that day. */
    private HttpResponse roomNotes(HttpRequest req) {
        int room = req.intParam("curroomid", 0);
        if (content.analystName(room) == null) {
            return fail("直播室不存在");
        }
        LocalDate day = HttpGoldContent.parseDate(req.param("date"));
        List<JsonObject> list = new ArrayList<>();
        for (Note n : snapshot()) {
            if (n.room == room && !HttpGoldContent.zoned(n.time).toLocalDate().isAfter(day)) {
                list.add(entry(n));
            }
        }
        return page(req, list);
    }

    /** type=scriplistbyuserid&pageindex&pagesize&curroomid=<UserId>: that user's notes to every room. */
    private HttpResponse userNotes(HttpRequest req) {
        int user = req.intParam("curroomid", 0);
        List<JsonObject> list = new ArrayList<>();
        for (Note n : snapshot()) {
            if (n.userId == user) {
                list.add(entry(n));
            }
        }
        return page(req, list);
    }

    /** type=sendscrip&enterroomId&UserId&Content (URL-encoded by the app): stores the note. */
    private HttpResponse sendNote(HttpRequest req) {
        int room = req.intParam("enterroomId", 0);
        int user = req.intParam("UserId", 0);
        String text = req.encodedParam("Content");
        text = text == null ? "" : text.trim();
        if (world.goldUsers().byId(user) == null) {
            return fail("请先登录");
        }
        if (content.analystName(room) == null) {
            return fail("直播室不存在");
        }
        if (text.isEmpty()) {
            return fail("请输入内容");
        }
        if (text.length() > MAX_NOTE) {
            return fail("内容长度超过限制");
        }
        synchronized (notes) {
            notes.add(new Note(room, user, text, world.now()));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", "succeed");
        r.addProperty("msg", "发送成功");
        return HttpResponse.wrapped(r);
    }

    // ------------------------------------------------------------------ helpers

    /** The notes, newest first. */
    private List<Note> snapshot() {
        List<Note> out = new ArrayList<>();
        synchronized (notes) {
            for (Note n : notes) {
                out.add(0, n);
            }
        }
        return out;
    }

    private JsonObject entry(Note n) {
        GoldUsers.User u = world.goldUsers().byId(n.userId);
        String sender = u == null ? String.valueOf(n.userId) : u.nickName;
        long replyAt = n.time + REPLY_DELAY_MS;
        if (replyAt > world.now()) {
            return entry(sender, n.content, n.time, "", "", 0);
        }
        return entry(sender, n.content, n.time, content.analystName(n.room), reply(n), replyAt);
    }

    private static JsonObject entry(String sendName, String send, long sendTime, String replyName, String reply, long replyTime) {
        JsonObject o = new JsonObject();
        o.addProperty("SendName", sendName);
        o.addProperty("SendDetails", send);
        o.addProperty("SendTime", HttpGoldContent.zoned(sendTime).format(DATE_TIME));
        o.addProperty("ReplyName", replyName);
        o.addProperty("ReplyDetails", reply);
        o.addProperty("ReplyTime", replyTime == 0 ? "" : HttpGoldContent.zoned(replyTime).format(DATE_TIME));
        return o;
    }

    private static HttpResponse page(HttpRequest req, List<JsonObject> all) {
        int index = Math.max(1, req.intParam("pageindex", 1));
        int size = Math.max(1, Math.min(100, req.intParam("pagesize", 10)));
        JsonArray obj = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            obj.add(all.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", "succeed");
        r.addProperty("msg", "");
        r.add("obj", obj);
        return HttpResponse.wrapped(r);
    }

    private static HttpResponse fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "fail");
        r.addProperty("msg", msg);
        r.add("obj", JsonNull.INSTANCE);
        return HttpResponse.wrapped(r);
    }

    private static long at(LocalDate day, LocalTime time) {
        return LocalDateTime.of(day, time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static final String[] VIEWS = {
            "短线偏多，回踩支撑可轻仓试多",
            "震荡格局未变，区间内高抛低吸",
            "上方压力明显，反弹不过可轻仓试空",
            "美盘数据前暂时观望，控制仓位",
            "量能放大突破在即，顺势跟进并设好止损",
    };

    /** Post k (from midnight) of a room's day: a gold or silver call around a price that walks through the day. */
    private static String post(int room, LocalDate day, int k) {
        long seed = HttpGoldContent.mix(day.toEpochDay() * 1000 + room);
        double gold = 380 + Math.floorMod(seed, 6000L) / 100.0;
        int silver = 4000 + (int) Math.floorMod(seed >>> 16, 2000L);
        for (int i = 1; i <= k; i++) {
            long h = HttpGoldContent.mix(seed + i);
            gold += (Math.floorMod(h, 201L) - 100) / 100.0;
            silver += (int) Math.floorMod(h >>> 24, 41L) - 20;
        }
        String view = VIEWS[(int) Math.floorMod(HttpGoldContent.mix(seed * 31 + k), (long) VIEWS.length)];
        String time = FIRST_POST.plusMinutes(30L * k).toString();
        if (k % 3 == 2) {
            return String.format(Locale.ROOT, "【%s】白银T+D现报%d，支撑%d，压力%d，%s。",
                    time, silver, silver - 30, silver + 30, view);
        }
        return String.format(Locale.ROOT, "【%s】黄金T+D现报%.2f，支撑%.2f，压力%.2f，%s。",
                time, gold, gold - 2.5, gold + 2.5, view);
    }

    private static final String[] ANSWERS = {
            "您好，目前以震荡思路对待，轻仓参与，严格止损。",
            "感谢提问，建议等待回调到支撑位附近再考虑进场。",
            "您的持仓成本不算高，可设好止损继续持有。",
            "短线波动较大，建议降低仓位，等待方向明确。",
    };

    /** The analyst's answer to a note, chosen by what the note says. */
    private static String reply(Note n) {
        return ANSWERS[(int) Math.floorMod(HttpGoldContent.mix(n.content.hashCode() * 31L + n.room), (long) ANSWERS.length)];
    }
}
