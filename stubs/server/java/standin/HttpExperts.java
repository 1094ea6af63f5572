/*
 * Stand-in for the app's expert live server, written for this project.
 * app.investapp.example (also app.analyst-service.example and app.expert-live.example):
 * Ajaxwordlive/mobile_Getwlindex.cspx, Ajaxwl_index/mobile_GetAnalysts.cspx, Mobile_GoodClick.cspx,
 * mobile_InitAnalysViews.cspx, mobile_ToAnalysPage.cspx, v2_InitNewPage.cspx and
 * mobile_InitToAnalysPages.cspx: the stock analysts, their live posts, likes and the questions
 * users ask them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The analysts are a fixed roster. Their posts are a function of analyst, day and slot: every
 * half hour from 09:00 to 15:00 and a review at 20:00, each out once its time has come (World's
 * clock). A like is kept per (analyst, user name) and counts once; an analyst's Favourmn is a base
 * from the roster plus the likes kept. A question needs the K account named in Auth
 * (base64 "name:password hash"), which the answer "登录" refuses; it is stored and listed under the
 * asker's name, and the analyst answers it REPLY_DELAY_MS later with a reply computed from it.
 *
 * Lists run up to the end of the asked date (and never past now): posts oldest first, as the
 * room page reads them; questions newest first. Each list holds at most showcount entries.
 */
public class HttpExperts {

    static final long REPLY_DELAY_MS = 5L * 60 * 1000;
    private static final int MAX_QUESTION = 150;
    private static final int HISTORY_DAYS = 20;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Id, login name, name, personality, base likes. */
    private static final Object[][] ROSTER = {
            {12746, "lzq_tz", "老张说股", "价值投资，长线持有绩优蓝筹", 318},
            {12747, "zhangting88", "涨停敢死队", "短线打板，快进快出", 562},
            {12748, "bopu_wang", "波浪王", "波浪理论结合量价，把握主升浪", 207},
            {12749, "hangye_li", "行业李研", "深耕消费与医药行业研究", 145},
            {12750, "qushi_chen", "趋势陈", "顺势而为，严格止损", 389},
            {12751, "null_style", "均线侠", "null", 96},
    };

    private static final String[] POSTS = {
            "早盘%s高开，量能温和，关注权重板块能否持续发力。",
            "%s回踩五日线企稳，短线仓位可以保持五成。",
            "午后%s震荡加剧，不追高，等待分时回调再看。",
            "%s放量突破前高，趋势向好，持股为主。",
            "%s缩量整理，主力资金小幅流出，控制节奏。",
            "尾盘%s翘尾，明天大概率延续反弹，注意量能配合。",
            "%s跌破半年线，短期以防守为主，降低仓位。",
            "盘中%s板块轮动明显，热点切换快，不宜频繁操作。",
    };

    private static final String[] SUBJECTS = {"上证指数", "深证成指", "创业板指", "沪深300", "券商板块", "白酒板块", "半导体"};

    private static final String[][] ASKERS = {
            {"股海小白", "%s现在能上车吗？"},
            {"稳稳的幸福", "手里的银行股要不要换成%s？"},
            {"追风少年", "%s明天怎么看，还能涨吗？"},
            {"老韭菜", "%s套了两成，割还是扛？"},
    };

    /** One question asked to an analyst. */
    private static final class Question {
        final int expert;
        final String asker;
        final String content;
        final long time;

        Question(int expert, String asker, String content, long time) {
            this.expert = expert;
            this.asker = asker;
            this.content = content;
            this.time = time;
        }
    }

    private final World world;
    private final Set<String> likes = new HashSet<>();
    private final List<Question> questions = new ArrayList<>();

    public HttpExperts(World world) {
        this.world = world;
    }

    public void register(HttpStandIn s) {
        s.route("app", "/Ajaxwordlive/mobile_Getwlindex.cspx", this::liveIndex);
        s.route("app", "/Ajaxwl_index/mobile_GetAnalysts.cspx", this::analysts);
        s.route("app", "/Ajaxwl_index/Mobile_GoodClick.cspx", this::like);
        s.route("app", "/Ajaxwl_index/mobile_InitAnalysViews.cspx", this::room);
        s.route("app", "/Ajaxwl_index/mobile_ToAnalysPage.cspx", this::ask);
        s.route("app", "/Ajaxwl_index/v2_InitNewPage.cspx", this::allQuestions);
        s.route("app", "/Ajaxwl_index/mobile_InitToAnalysPages.cspx", this::myQuestions);
    }

    // ------------------------------------------------------------------ analysts and likes

    /** mobile_GetAnalysts.cspx?enterroomId=&loginname=&type=0: the roster, a raw JSON array. */
    private HttpResponse analysts(HttpRequest req) {
        long now = world.now();
        JsonArray a = new JsonArray();
        for (Object[] r : ROSTER) {
            int id = (Integer) r[0];
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            o.addProperty("LoginName", (String) r[1]);
            o.addProperty("UserName", (String) r[2]);
            o.addProperty("Personality", (String) r[3]);
            o.addProperty("Favourmn", favour(id));
            o.addProperty("MyImg", image(id));
            // The day of the analyst's latest post.
            o.addProperty("CreateTime", HttpGoldContent.zoned(latestPost(id, now)).format(DATE));
            a.add(o);
        }
        return HttpResponse.json(a);
    }

    /** Ajaxwordlive/mobile_Getwlindex.cspx: every analyst's latest post, newest first. */
    private HttpResponse liveIndex(HttpRequest req) {
        long now = world.now();
        List<Object[]> latest = new ArrayList<>();
        for (Object[] r : ROSTER) {
            latest.add(new Object[]{r, latestPost((Integer) r[0], now)});
        }
        latest.sort((x, y) -> Long.compare((Long) y[1], (Long) x[1]));
        JsonArray a = new JsonArray();
        for (Object[] l : latest) {
            Object[] r = (Object[]) l[0];
            int id = (Integer) r[0];
            long at = (Long) l[1];
            JsonObject o = new JsonObject();
            o.addProperty("UserId", id);
            o.addProperty("UserName", (String) r[2]);
            o.addProperty("MyImg", image(id));
            o.addProperty("Fdetail", postText(id, at));
            o.addProperty("CreateTime", HttpGoldContent.zoned(at).format(DATE_TIME));
            o.addProperty("Favourmn", favour(id));
            a.add(o);
        }
        return HttpResponse.json(a);
    }

    /** Mobile_GoodClick.cspx?toid&loginname: status 1 for a new like, 0 when it was given before. */
    private HttpResponse like(HttpRequest req) {
        int id = req.intParam("toid", 0);
        String user = req.param("loginname", "").trim();
        int status = 0;
        if (roster(id) != null && world.accounts().user(user) != null) {
            synchronized (likes) {
                status = likes.add(id + "/" + user) ? 1 : 0;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        return HttpResponse.wrapped(r);
    }

    private int favour(int id) {
        int n = (Integer) roster(id)[4];
        synchronized (likes) {
            for (String l : likes) {
                if (l.startsWith(id + "/")) {
                    n++;
                }
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ the room

    /**
     * mobile_InitAnalysViews.cspx?date&curroomid&showcount: the room's posts up to the end of date,
     * oldest first (a raw JSON array). A post that answers a question carries it as Page*.
     */
    private HttpResponse room(HttpRequest req) {
        int id = req.intParam("curroomid", 0);
        Object[] r = roster(id);
        JsonArray a = new JsonArray();
        if (r == null) {
            return HttpResponse.json(a);
        }
        long until = until(req);
        int count = Math.max(1, Math.min(500, req.intParam("showcount", 200)));
        List<JsonObject> newestFirst = new ArrayList<>();
        LocalDate day = HttpGoldContent.zoned(until).toLocalDate();
        for (int d = 0; d < HISTORY_DAYS && newestFirst.size() < count; d++, day = day.minusDays(1)) {
            long[] slots = slots(day);
            for (int k = slots.length - 1; k >= 0 && newestFirst.size() < count; k--) {
                if (slots[k] <= until) {
                    newestFirst.add(post(r, slots[k]));
                }
            }
        }
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            a.add(newestFirst.get(i));
        }
        return HttpResponse.json(a);
    }

    private JsonObject post(Object[] r, long at) {
        int id = (Integer) r[0];
        long h = HttpGoldContent.mix(at * 31 + id);
        JsonObject o = new JsonObject();
        o.addProperty("CreateTime", HttpGoldContent.zoned(at).format(DATE_TIME));
        o.addProperty("UserName", (String) r[2]);
        o.addProperty("Fdetail", "<p>" + HttpGoldContent.html(postText(id, at)) + "</p>");
        o.addProperty("MyImg", image(id));
        // Every third post quotes a reader's question it answers.
        if (Math.floorMod(h, 3L) == 0) {
            String[] asker = ASKERS[(int) Math.floorMod(h >>> 8, (long) ASKERS.length)];
            o.addProperty("PageUserName", asker[0]);
            o.addProperty("PageDetails", "<p>" + HttpGoldContent.html(String.format(asker[1], subject(h >>> 16))) + "</p>");
            o.addProperty("PageCreateTime", HttpGoldContent.zoned(at - 10 * 60000L).format(DATE_TIME));
        } else {
            o.addProperty("PageUserName", "");
            o.addProperty("PageDetails", "");
            o.addProperty("PageCreateTime", "");
        }
        return o;
    }

    /** The post times of a day: 09:00 to 15:00 every half hour, then 20:00. */
    private static long[] slots(LocalDate day) {
        long[] s = new long[14];
        for (int k = 0; k < 13; k++) {
            s[k] = at(day, LocalTime.of(9, 0).plusMinutes(30L * k));
        }
        s[13] = at(day, LocalTime.of(20, 0));
        return s;
    }

    private static long latestPost(int id, long now) {
        LocalDate day = HttpGoldContent.zoned(now).toLocalDate();
        while (true) {
            long[] s = slots(day);
            for (int k = s.length - 1; k >= 0; k--) {
                if (s[k] <= now) {
                    return s[k];
                }
            }
            day = day.minusDays(1);
        }
    }

    private static String postText(int id, long at) {
        long h = HttpGoldContent.mix(at * 31 + id);
        return String.format(POSTS[(int) Math.floorMod(h, (long) POSTS.length)], subject(h >>> 24));
    }

    // ------------------------------------------------------------------ questions

    /**
     * mobile_ToAnalysPage.cspx?tofxsid&title&content&loginname&curpageId&type=0&codename&Auth: plain
     * text 成功 when stored, 登录 when Auth names no K account, 失败 otherwise.
     */
    private HttpResponse ask(HttpRequest req) {
        String[] auth = HttpStockHome.auth(req.param("Auth"));
        if (auth == null || world.accounts().check(auth[0], auth[1]) == null) {
            return HttpResponse.text(200, "登录");
        }
        int id = req.intParam("tofxsid", 0);
        String text = req.encodedParam("content");
        text = text == null ? "" : text.trim();
        if (roster(id) == null || text.isEmpty() || text.length() > MAX_QUESTION) {
            return HttpResponse.text(200, "失败");
        }
        synchronized (questions) {
            questions.add(new Question(id, auth[0], text, world.now()));
        }
        return HttpResponse.text(200, "成功");
    }

    /** v2_InitNewPage.cspx?date&showcount: every room's questions, newest first. */
    private HttpResponse allQuestions(HttpRequest req) {
        return questionList(req, null);
    }

    /** mobile_InitToAnalysPages.cspx?date&showcount&loginname&Rtype=0: the user's questions. */
    private HttpResponse myQuestions(HttpRequest req) {
        return questionList(req, req.param("loginname", "").trim());
    }

    private HttpResponse questionList(HttpRequest req, String asker) {
        long until = until(req);
        int count = Math.max(1, Math.min(500, req.intParam("showcount", 200)));
        List<Question> all = new ArrayList<>();
        synchronized (questions) {
            all.addAll(questions);
        }
        if (asker == null) {
            // Readers' questions: one an hour to some analyst during the day, for the days listed.
            LocalDate day = HttpGoldContent.zoned(until).toLocalDate();
            for (int d = 0; d < 2; d++, day = day.minusDays(1)) {
                for (int hour = 9; hour <= 21; hour++) {
                    long at = at(day, LocalTime.of(hour, 15));
                    long h = HttpGoldContent.mix(at);
                    String[] a = ASKERS[(int) Math.floorMod(h, (long) ASKERS.length)];
                    Object[] r = ROSTER[(int) Math.floorMod(h >>> 8, (long) ROSTER.length)];
                    all.add(new Question((Integer) r[0], a[0], String.format(a[1], subject(h >>> 16)), at));
                }
            }
        }
        all.sort((x, y) -> Long.compare(y.time, x.time));
        JsonArray a = new JsonArray();
        for (Question q : all) {
            if (a.size() >= count) {
                break;
            }
            if (q.time <= until && (asker == null || asker.equals(q.asker))) {
                a.add(entry(q));
            }
        }
        return HttpResponse.json(a);
    }

    private JsonObject entry(Question q) {
        Object[] r = roster(q.expert);
        long replyAt = q.time + REPLY_DELAY_MS;
        boolean answered = replyAt <= world.now();
        JsonObject o = new JsonObject();
        o.addProperty("UserName", q.asker);
        o.addProperty("Details", "<p>" + HttpGoldContent.html(q.content) + "</p>");
        o.addProperty("CreateTime", HttpGoldContent.zoned(q.time).format(DATE_TIME));
        o.addProperty("PageUserName", (String) r[2]);
        o.addProperty("PageDetails", answered ? "<p>" + HttpGoldContent.html(reply(q)) + "</p>" : "");
        o.addProperty("PageCreateTime", answered ? HttpGoldContent.zoned(replyAt).format(DATE_TIME) : "");
        return o;
    }

    /** The analyst's answer, computed from the question. */
    private static String reply(Question q) {
        String quoted = q.content.length() > 12 ? q.content.substring(0, 12) + "…" : q.content;
        long h = HttpGoldContent.mix(q.content.hashCode() * 7L + q.expert);
        String[] advice = {"建议轻仓观望，等待放量确认。", "可以逢低分批介入，设好止损。", "短线注意风险，不宜追高。"};
        return "关于“" + quoted + "”：" + advice[(int) Math.floorMod(h, (long) advice.length)];
    }

    // ------------------------------------------------------------------ helpers

    private static Object[] roster(int id) {
        for (Object[] r : ROSTER) {
            if ((Integer) r[0] == id) {
                return r;
            }
        }
        return null;
    }

    /** The end of the asked date, or now when that is earlier. */
    private long until(HttpRequest req) {
        LocalDate day = HttpGoldContent.parseDate(req.param("date"));
        long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        return Math.min(end, world.now());
    }

    private static String subject(long h) {
        return SUBJECTS[(int) Math.floorMod(h, (long) SUBJECTS.length)];
    }

    private static String image(int id) {
        return "http://www.app-host.example/upload/expert/" + id + ".png";
    }

    private static long at(LocalDate day, LocalTime t) {
        return day.atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
