/*
 * Stand-in for the app's HTTP backends, written for this project.
 * Gold home and news content: www.goldinfo.example/Ashx/LXHJInfo.ashx and
 * app.investapp.example/AjaxAppApi/*.cspx.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers for the gold home (GHomeFragment, GGHomeFragment, GDiscoveryFragment), the gold news
 * screens (GVipNewsFragment, NewInfoDetailActivity), FxsListActivity, FinanceCalendarActivity and
 * VideoListActivity.
 *
 * Nothing is stored as text: articles are a function of a two-hour publishing slot and a class
 * id, so a list built now and the detail asked later by Id agree. The Id is slot * 100 + ClassId.
 * Dates are relative to now. View counts (type=views) are kept in memory.
 */
public class HttpGoldContent {

    /** One article is published per class list every SLOT_MS. */
    static final long SLOT_MS = 2L * 60 * 60 * 1000;
    /** How far back a news list goes, in slots (about 40 days). */
    private static final int HISTORY = 480;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MD_HM = DateTimeFormatter.ofPattern("MM月dd日 HH:mm");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM月dd日");

    /** Views per article Id, counted from type=views. */
    private final Map<Integer, AtomicInteger> views = new ConcurrentHashMap<>();
    /** The analysts, made once for the life of the server. */
    private final JsonArray analysts = new JsonArray();

    /** The time answers are computed for; HttpStandIn sets it to the World's clock. */
    java.util.function.LongSupplier clock = System::currentTimeMillis;

    public HttpGoldContent() {
        String[][] people = {
                {"金析明", "首席分析师", "十年贵金属研究，专注黄金T+D趋势交易"},
                {"白银老周", "高级分析师", "白银T+D短线节奏，控制仓位是第一位"},
                {"汇海观澜", "外汇分析师", "从美元指数看金价，宏观驱动与技术共振"},
                {"稳健李老师", "投资顾问", "不追涨不杀跌，顺势而为"},
                {"趋势猎手", "技术分析师", "均线与量能结合，做确定性的波段"},
                {"晨曦财经", "市场评论员", "每日早评午评，陪你读懂行情"},
        };
        for (int i = 0; i < people.length; i++) {
            int id = 101 + i;
            JsonObject a = new JsonObject();
            a.addProperty("Id", id);
            a.addProperty("NickName", people[i][0]);
            a.addProperty("Title", people[i][1]);
            a.addProperty("Signature", people[i][2]);
            a.addProperty("HeadPortait", "../upload/head/fxs" + id + ".png");
            analysts.add(a);
        }
    }

    // ------------------------------------------------------------------ LXHJInfo.ashx

    /** www.goldinfo.example/Ashx/LXHJInfo.ashx, dispatched on type=. */
    public HttpResponse lxhjInfo(HttpRequest req) {
        String type = req.param("type", "").trim().toLowerCase(Locale.ROOT);
        switch (type) {
            case "topnewlist":
                return topNewList(req);
            case "newslist":
                return newsList(req);
            case "getfxslist":
                return fxsList();
            case "newinfo":
                return newInfo(req);
            case "views":
                return views(req);
            default:
                return null;
        }
    }

    /**
     * type=topnewlist&ClassId=26&Number=6: the banner. Read as data.obj[]{AppThumbnailImg (GGHome:
     * ThumbnailImg), NewsUrl, Title, IsLogin}.
     */
    private HttpResponse topNewList(HttpRequest req) {
        int cls = firstInt(req.param("ClassId"), 26);
        int number = clamp(req.intParam("Number", 6), 1, 20);
        long now = clock.getAsLong();
        long slot = latestSlot(now);
        JsonArray obj = new JsonArray();
        for (int k = 0; k < number; k++) {
            // One banner a day.
            long s = slot - 12L * k;
            int id = articleId(s, cls);
            JsonObject a = new JsonObject();
            a.addProperty("Id", id);
            a.addProperty("ClassId", cls);
            a.addProperty("Title", articleTitle(s, cls));
            String img = "http://www.goldapp.example/upload/banner/" + id + ".PNG";
            a.addProperty("AppThumbnailImg", img);
            a.addProperty("ThumbnailImg", img);
            a.addProperty("NewsUrl", GOLDAPP_PAGES + "topic.html?id=" + id);
            a.addProperty("IsLogin", k % 3 == 2 ? 1 : 0);
            a.addProperty("CreateTime", netDate(slotTime(s, cls)));
            obj.add(a);
        }
        return HttpResponse.wrapped(ok(obj));
    }

    private static final String GOLDAPP_PAGES = "http://app.investapp.example/goldapp/";

    /**
     * type=newslist&ClassId=3,4,5,6,7,8&pageindex=N&pagesize=M (VIP news) or ClassId=17..22
     * (courses). Read as VIPNewsResult: data.obj[]{Id, Title, CateName, AppThumbnailImg,
     * CreateTime "/Date(ms)/", Views}. Newest first; a page past the history gives an empty obj.
     */
    private HttpResponse newsList(HttpRequest req) {
        int[] classes = intList(req.param("ClassId"));
        if (classes.length == 0) {
            classes = new int[]{3};
        }
        int page = Math.max(1, req.intParam("pageindex", 1));
        int size = clamp(req.intParam("pagesize", 10), 1, 100);
        long now = clock.getAsLong();
        long slot = latestSlot(now);
        JsonArray obj = new JsonArray();
        for (int i = 0; i < size; i++) {
            long k = (long) (page - 1) * size + i;
            if (k >= HISTORY) {
                break;
            }
            long s = slot - k;
            int cls = classes[(int) Math.floorMod(s, (long) classes.length)];
            obj.add(article(s, cls, false));
        }
        JsonObject result = ok(obj);
        result.addProperty("pageindex", page);
        result.addProperty("total", HISTORY);
        return HttpResponse.wrapped(result);
    }

    /** type=getfxslist: data.obj[]{Id, NickName, HeadPortait "../path", Signature, SumLinkeNum}. */
    private HttpResponse fxsList() {
        long now = clock.getAsLong();
        // Participants grow through the day.
        int minuteOfDay = zoned(clock.getAsLong()).toLocalTime().toSecondOfDay() / 60;
        JsonArray obj = new JsonArray();
        for (JsonElement e : analysts) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            int id = a.get("Id").getAsInt();
            a.addProperty("SumLinkeNum", 300 + (int) Math.floorMod(mix(id * 7919L), 700L) + minuteOfDay / 3);
            a.addProperty("CreateTime", netDate(now - 86400000L * (30 + id % 10)));
            obj.add(a);
        }
        return HttpResponse.wrapped(ok(obj));
    }

    /** The NickName of analyst Id (a live room's id), or null when there is no such analyst. */
    String analystName(int id) {
        for (JsonElement e : analysts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("Id").getAsInt() == id) {
                return a.get("NickName").getAsString();
            }
        }
        return null;
    }

    /** type=newinfo&Id=N: data.obj{Details: html}, read by NewInfoDetailActivity. */
    private HttpResponse newInfo(HttpRequest req) {
        JsonObject a = articleById(req.intParam("Id", 0));
        if (a == null) {
            JsonObject fail = new JsonObject();
            fail.addProperty("status", "fail");
            fail.addProperty("msg", "资讯不存在");
            fail.add("obj", JsonNull.INSTANCE);
            return HttpResponse.wrapped(fail);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "succeed");
        result.addProperty("msg", "");
        result.add("obj", a);
        return HttpResponse.wrapped(result);
    }

    /**
     * The article (with its Details) of Id = slot * 100 + ClassId, as the lists and banners give
     * it; null when it is not out by now or older than the history.
     */
    JsonObject articleById(int id) {
        long now = clock.getAsLong();
        long s = id / 100;
        int cls = id % 100;
        if (id <= 0 || slotTime(s, cls) > now || s < latestSlot(now) - 12L * HISTORY) {
            return null;
        }
        return article(s, cls, true);
    }

    /** type=views&Id=N: counts a view (the app sends it with no handler). */
    private HttpResponse views(HttpRequest req) {
        int id = req.intParam("Id", 0);
        int count = baseViews(id) + views.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
        JsonObject result = new JsonObject();
        result.addProperty("status", "succeed");
        result.addProperty("msg", "");
        result.addProperty("obj", count);
        return HttpResponse.wrapped(result);
    }

    // ------------------------------------------------------------------ articles

    private static final String[][] CLASSES = {
            {"3", "早盘策略"}, {"4", "午间点评"}, {"5", "晚间策略"}, {"6", "今日投资组合"},
            {"7", "行情解读"}, {"8", "机构观点"}, {"17", "入门课程"}, {"18", "K线基础"},
            {"19", "技术指标"}, {"20", "基本面分析"}, {"21", "交易心理"}, {"22", "风控实战"},
            {"26", "焦点"},
    };

    private static final String[] SUBJECTS = {
            "黄金T+D震荡整理，关注区间突破方向",
            "美元指数走强，金价短线承压",
            "白银T+D量能放大，多头尝试反攻",
            "非农数据前瞻：多空双方谨慎观望",
            "央行持续增持黄金，长线支撑仍在",
            "避险情绪升温，贵金属午后拉升",
            "美联储官员讲话偏鹰，金银双双回落",
            "原油价格反弹带动通胀预期回升",
            "黄金T+D日线三连阳，回调仍可布局",
            "白银T+D跌破支撑，空单注意止盈",
    };

    private static final String[] LESSONS = {
            "认识黄金T+D交易规则",
            "看懂K线：阳线与阴线",
            "均线系统的使用方法",
            "MACD指标实战要点",
            "非农数据如何影响金价",
            "仓位管理与止损设置",
            "克服追涨杀跌的心理",
            "支撑位与压力位的判断",
    };

    static String className(int cls) {
        for (String[] c : CLASSES) {
            if (Integer.parseInt(c[0]) == cls) {
                return c[1];
            }
        }
        return "资讯" + cls;
    }

    private static boolean isCourse(int cls) {
        return cls >= 17 && cls <= 22;
    }

    /** The newest slot whose article time is not in the future. */
    static long latestSlot(long now) {
        long s = Math.floorDiv(now, SLOT_MS);
        // The minute offset of a slot can put its article after now.
        return slotTime(s, 0) <= now ? s : s - 1;
    }

    /**
     * Publishing time of the articles of slot s: the slot start plus 0..59 minutes. The class does
     * not move it, so every list agrees on which slots are out.
     */
    static long slotTime(long s, int cls) {
        return s * SLOT_MS + Math.floorMod(mix(s * 31), 60L) * 60000L;
    }

    static int articleId(long s, int cls) {
        return (int) (s * 100 + Math.floorMod(cls, 100));
    }

    private String articleTitle(long s, int cls) {
        ZonedDateTime t = zoned(slotTime(s, cls));
        if (isCourse(cls)) {
            String lesson = LESSONS[(int) Math.floorMod(mix(s * 13 + cls), (long) LESSONS.length)];
            return className(cls) + " 第" + Math.floorMod(s, 500L) + "课：" + lesson;
        }
        String subject = SUBJECTS[(int) Math.floorMod(mix(s * 17 + cls), (long) SUBJECTS.length)];
        return className(cls) + "｜" + t.format(MD_HM) + " " + subject;
    }

    private JsonObject article(long s, int cls, boolean withDetails) {
        int id = articleId(s, cls);
        long time = slotTime(s, cls);
        JsonObject a = new JsonObject();
        a.addProperty("Id", id);
        a.addProperty("ClassId", cls);
        a.addProperty("CateName", className(cls));
        String title = articleTitle(s, cls);
        a.addProperty("Title", title);
        a.addProperty("AppThumbnailImg", "http://www.goldapp.example/upload/news/" + id + ".PNG");
        a.addProperty("CreateTime", netDate(time));
        a.addProperty("Views", viewsOf(id));
        if (withDetails) {
            a.addProperty("Details", details(id, s, cls, title, time));
        }
        return a;
    }

    private int viewsOf(int id) {
        AtomicInteger n = views.get(id);
        return baseViews(id) + (n == null ? 0 : n.get());
    }

    private static int baseViews(int id) {
        return 50 + (int) Math.floorMod(mix(id), 950L);
    }

    /** The article body as HTML, loaded by NewInfoDetailActivity into a WebView. */
    private static String details(int id, long s, int cls, String title, long time) {
        ZonedDateTime t = zoned(time);
        long h = mix(s * 7 + cls);
        double gold = 380 + Math.floorMod(h, 6000L) / 100.0;
        double silver = 4000 + Math.floorMod(h >>> 16, 2000L);
        double usd = 95 + Math.floorMod(h >>> 32, 1000L) / 100.0;
        StringBuilder sb = new StringBuilder();
        sb.append("<h3>").append(html(title)).append("</h3>");
        sb.append("<p style=\"color:#999\">").append(t.format(DATE_TIME)).append(" · ").append(html(className(cls))).append("</p>");
        if (isCourse(cls)) {
            sb.append("<p>本课围绕“").append(html(title.substring(title.indexOf('：') + 1)))
                    .append("”展开，结合黄金T+D与白银T+D的实际走势讲解要点。</p>");
            sb.append("<p>学习建议：先在模拟交易中练习，再逐步运用到实盘，严格执行止损纪律。</p>");
        } else {
            sb.append("<p>").append(t.format(MD)).append("，黄金T+D报")
                    .append(String.format(Locale.ROOT, "%.2f", gold)).append("元/克，白银T+D报")
                    .append(String.format(Locale.ROOT, "%.0f", silver)).append("元/千克，美元指数")
                    .append(String.format(Locale.ROOT, "%.2f", usd)).append("。</p>");
            sb.append("<p>操作建议：黄金T+D上方关注")
                    .append(String.format(Locale.ROOT, "%.2f", gold + 2.5)).append("一线压力，下方关注")
                    .append(String.format(Locale.ROOT, "%.2f", gold - 2.5)).append("一线支撑，区间内高抛低吸。</p>");
        }
        sb.append("<p><img src=\"http://www.news-host.example/upload/news/").append(id).append(".png\"/></p>");
        sb.append("<p style=\"color:#999\">以上内容仅供参考，不构成投资建议。</p>");
        return sb.toString();
    }

    // ------------------------------------------------------------------ AjaxAppApi

    /** The first rows of INDICATORS come out with the nonfarm report. */
    private static final int NONFARM_ROWS = 2;

    private static final String[][] INDICATORS = {
            // country, flag, name, unit, base, spread, importance, time
            {"美国", "us", "%d月非农就业人数(万)", "", "18.5", "12", "高", "20:30"},
            {"美国", "us", "%d月失业率", "%", "3.9", "0.4", "高", "20:30"},
            {"美国", "us", "%d月CPI年率", "%", "3.1", "0.8", "高", "20:30"},
            {"美国", "us", "当周初请失业金人数(万)", "", "22.0", "3", "中", "20:30"},
            {"美国", "us", "%d月ISM制造业PMI", "", "49.5", "2.5", "中", "22:00"},
            {"美国", "us", "EIA原油库存变化(万桶)", "", "-120", "400", "中", "22:30"},
            {"中国", "cn", "%d月官方制造业PMI", "", "50.1", "1.2", "高", "09:30"},
            {"中国", "cn", "%d月CPI年率", "%", "0.8", "0.9", "中", "09:30"},
            {"欧元区", "eu", "%d月CPI年率终值", "%", "2.4", "0.6", "中", "18:00"},
            {"欧元区", "eu", "%d月制造业PMI初值", "", "46.8", "2", "低", "17:00"},
            {"德国", "de", "%d月ZEW经济景气指数", "", "10.5", "12", "低", "18:00"},
            {"英国", "gb", "%d月失业率", "%", "4.2", "0.3", "低", "15:00"},
            {"日本", "jp", "%d月贸易帐(亿日元)", "", "-4500", "3000", "低", "07:50"},
            {"澳大利亚", "au", "%d月季调失业率", "%", "3.9", "0.4", "中", "09:30"},
            {"加拿大", "ca", "%d月就业人数变化(万)", "", "2.5", "3", "中", "20:30"},
    };

    /**
     * AjaxAppApi/getCalendar.cspx?date=yyyy-MM-dd: the events of that day, read as
     * FinanceCalendarResult from data {data:{dataList:[{createdate "/Date(ms)/", country,
     * countryImg, indexname, important 低/中/高, prevvalue, forecastvalue, publicvalue}]}}.
     * Values of events still ahead of now are not published yet ("").
     */
    public HttpResponse calendar(HttpRequest req) {
        LocalDate day = parseDate(req.param("date"));
        long now = clock.getAsLong();
        long seed = day.getYear() * 10000L + day.getMonthValue() * 100L + day.getDayOfMonth();
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        int count = weekend ? (int) Math.floorMod(mix(seed), 3L) : 3 + (int) Math.floorMod(mix(seed), 5L);

        // The nonfarm pair is out on the first Friday of a month only, the day getNonfarm names.
        boolean nonfarmDay = day.equals(day.with(TemporalAdjusters.firstInMonth(DayOfWeek.FRIDAY)));
        List<Integer> order = new ArrayList<>();
        for (int i = NONFARM_ROWS; i < INDICATORS.length; i++) {
            order.add(i);
        }
        Collections.shuffle(order, new java.util.Random(mix(seed)));
        List<Integer> chosen = new ArrayList<>();
        if (nonfarmDay) {
            for (int i = 0; i < NONFARM_ROWS; i++) {
                chosen.add(i);
            }
        }
        chosen.addAll(order.subList(0, Math.max(0, count - chosen.size())));
        Collections.sort(chosen, (a, b) -> INDICATORS[a][7].compareTo(INDICATORS[b][7]));

        int prevMonth = day.minusMonths(1).getMonthValue();
        JsonArray list = new JsonArray();
        for (int idx : chosen) {
            String[] ind = INDICATORS[idx];
            LocalTime at = LocalTime.parse(ind[7]);
            long when = LocalDateTime.of(day, at).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            double base = Double.parseDouble(ind[4]);
            double spread = Double.parseDouble(ind[5]);
            long h = mix(seed * 31 + idx);
            JsonObject e = new JsonObject();
            e.addProperty("id", (int) Math.floorMod(seed * 100 + idx, 100000000L));
            e.addProperty("createdate", netDate(when));
            e.addProperty("country", ind[0]);
            e.addProperty("countryImg", "http://www.images.example/flags/" + ind[1] + ".png");
            e.addProperty("indexname", ind[0] + (ind[2].contains("%d") ? String.format(Locale.ROOT, ind[2], prevMonth) : ind[2]));
            e.addProperty("important", ind[6]);
            e.addProperty("prevvalue", value(base, spread, h, ind[3]));
            e.addProperty("forecastvalue", value(base, spread, h >>> 20, ind[3]));
            e.addProperty("publicvalue", when <= now ? value(base, spread, h >>> 40, ind[3]) : "");
            list.add(e);
        }
        return success(list);
    }

    /**
     * AjaxAppApi/getNonfarm.cspx: the next US nonfarm release (first Friday of a month, 20:30
     * local), read as NonfarmResult {status:"success", data:{dataList:{createdateConvert}}}.
     */
    public HttpResponse nonfarm(HttpRequest req) {
        ZonedDateTime now = zoned(clock.getAsLong());
        ZonedDateTime next = firstFriday(now.toLocalDate().withDayOfMonth(1));
        if (!next.isAfter(now)) {
            next = firstFriday(now.toLocalDate().withDayOfMonth(1).plusMonths(1));
        }
        JsonObject item = new JsonObject();
        item.addProperty("indexname", "美国" + next.minusMonths(1).getMonthValue() + "月非农就业人数(万)");
        item.addProperty("createdate", netDate(next.toInstant().toEpochMilli()));
        item.addProperty("createdateConvert", next.format(DATE_TIME));
        return success(item);
    }

    /** {status:"success", data:{dataList}}, as the calendar and the nonfarm countdown are read. */
    private static HttpResponse success(JsonElement dataList) {
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.add("data", data);
        return HttpResponse.wrapped(result);
    }

    /** The video rooms now, {name, page}: each page is GOLDAPP_PAGES + page. */
    String[][] videoRooms() {
        ZonedDateTime now = zoned(clock.getAsLong());
        return new String[][]{
                {"财经直播间 " + now.format(MD) + " 黄金早盘解读", "live.html"},
                {"谈股论金 第" + (now.getDayOfYear() + 100) + "期", "talk.html"},
                {"非农夜直播 " + now.toLocalDate().minusDays(1).format(MD) + " 回放", "replay.html"},
                {"白银T+D实战课 " + now.toLocalDate().minusDays(2).format(MD) + " 回放", "course.html"},
        };
    }

    private static ZonedDateTime firstFriday(LocalDate firstOfMonth) {
        LocalDate d = firstOfMonth.with(TemporalAdjusters.firstInMonth(DayOfWeek.FRIDAY));
        return LocalDateTime.of(d, LocalTime.of(20, 30)).atZone(ZoneId.systemDefault());
    }

    /**
     * AjaxAppApi/getVedio.cspx: the video rooms. The screens parse the whole envelope as
     * VideoListResult, so this body carries its own "code" and data {dataList:[{name, url}]}.
     * The app appends "?UserId=..." to url.
     */
    public HttpResponse videoList(HttpRequest req) {
        ZonedDateTime now = zoned(clock.getAsLong());
        String[][] rooms = videoRooms();
        JsonArray list = new JsonArray();
        for (int i = 0; i < rooms.length; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", i + 1);
            v.addProperty("name", rooms[i][0]);
            v.addProperty("url", GOLDAPP_PAGES + rooms[i][1]);
            v.addProperty("img", "http://www.goldapp.example/upload/video/" + (i + 1) + ".PNG");
            v.addProperty("time", now.toLocalDate().minusDays(i < 2 ? 0 : i - 1).atTime(9, 0).format(DATE_TIME));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("status", "success");
        result.addProperty("msg", "");
        result.add("data", data);
        return HttpResponse.json(result);
    }

    // ------------------------------------------------------------------ helpers

    /** {status:"succeed", msg:"", obj:obj}, the shape of the goldinfo answers. */
    private static JsonObject ok(JsonElement obj) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "succeed");
        r.addProperty("msg", "");
        r.add("obj", obj);
        return r;
    }

    /** The .NET JSON date the app cuts up: "/Date(ms)/", 21 characters for today's dates. */
    static String netDate(long ms) {
        return "/Date(" + ms + ")/";
    }

    static ZonedDateTime zoned(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault());
    }

    private static String value(double base, double spread, long h, String unit) {
        double v = base + (Math.floorMod(h, 2001L) - 1000) / 1000.0 * spread;
        return String.format(Locale.ROOT, "%.1f", v) + unit;
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})");

    /** yyyy-MM-dd, yyyyMMdd or yyyy/M/d; anything else is today. */
    static LocalDate parseDate(String s) {
        if (s != null) {
            Matcher m = DATE.matcher(s.trim());
            if (m.find()) {
                try {
                    return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                } catch (RuntimeException e) {
                    // fall through to today
                }
            }
        }
        return LocalDate.now();
    }

    private static int[] intList(String s) {
        if (s == null) {
            return new int[0];
        }
        List<Integer> out = new ArrayList<>();
        for (String p : s.split("[,;\\s]+")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                // skip
            }
        }
        int[] r = new int[out.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = out.get(i);
        }
        return r;
    }

    private static int firstInt(String s, int def) {
        int[] l = intList(s);
        return l.length > 0 ? l[0] : def;
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** SplitMix64 finaliser: a stable hash for generated content. */
    static long mix(long x) {
        x += 0x9E3779B97F4A7C15L;
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        return x ^ (x >>> 31);
    }
}
