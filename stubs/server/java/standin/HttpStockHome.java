/*
 * Stand-in for the app's stock home and news server, written for this project.
 * app.investapp.example/wap/{appindexad,wapyjs,wapallyjs,news}.shtml and the match page its ad
 * opens (match/index.html), and api.investapp-net.example/app/NewsInt/Service/News: the old home's
 * banner and titles, the research institute, the headlines and the news of the watch-list stocks.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Nothing is stored as text: an article is a function of its channel and publishing slot, dated
 * relative to World's clock, so a list asked twice agrees and NewsId names one article (a stock's
 * item by its list id, type and slot, as "SH600000_news_59321"), which newsItem finds again.
 * Research channels publish every six hours (each at its own offset), headlines every 40
 * minutes; a stock's news, notices and reports come every 8 hours, 2 days and 5 days, named after
 * the stock the market model gives for the code. The ad page lists the simulated-trading accounts
 * of World and greets the K user its auth= names.
 */
public class HttpStockHome {

    static final String HOST = "http://app.investapp.example/";
    private static final long HOUR = 3600_000L;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Research channels: list key, channel name, title patterns. */
    private static final String[][] CHANNELS = {
            {"qblist", "情报揭秘", "主力资金悄然布局%s", "%s背后的机构动向"},
            {"szlist", "实战讯息", "实战复盘：%s的买卖点", "%s短线操作计划"},
            {"rdlist", "热点狙击", "热点追踪：%s连续涨停", "%s概念再度走强"},
            {"gglist", "个股研究", "个股深度：%s估值分析", "%s业绩拐点已现？"},
            {"hylist", "行业研究", "行业周报：%s景气度回升", "%s产业链全景梳理"},
    };
    private static final String[] SUBJECTS = {"半导体", "白酒", "新能源车", "券商", "光伏", "医药", "银行", "军工", "人工智能"};
    private static final String[] HEADLINES = {
            "央行开展逆回购操作，市场流动性保持合理充裕",
            "%s板块午后拉升，两市成交额放大",
            "证监会：持续推进资本市场高质量发展",
            "北向资金净买入超50亿元，%s获加仓",
            "统计局发布最新经济数据，%s需求回暖",
            "沪深两市震荡整理，%s概念股活跃",
    };
    /** Watch-list news types: period in hours, title patterns. */
    private static final Object[][] STOCK_NEWS = {
            {"news", 8L, new String[]{"%s获机构调研，关注新产品进展", "%s主力资金净流入居前", "%s股价异动，公司回应市场关切"}},
            {"notice", 48L, new String[]{"%s关于股东减持计划的公告", "%s董事会决议公告", "%s关于回购股份进展的公告"}},
            {"report", 120L, new String[]{"%s深度报告：维持买入评级", "%s点评：业绩符合预期", "%s跟踪报告：上调盈利预测"}},
    };

    private final World world;

    public HttpStockHome(World world) {
        this.world = world;
    }

    public void register(HttpStandIn s) {
        s.route("app", "/wap/appindexad.shtml", this::ads);
        s.route("app", "/wap/wapyjs.shtml", this::homeResearch);
        s.route("app", "/wap/wapallyjs.shtml", this::research);
        s.route("app", "/wap/news.shtml", this::headlines);
        s.route("app", "/match/index.html", this::matchPage);
        s.route("newsint", "/app/NewsInt/Service/News", this::stockNews);
    }

    // ------------------------------------------------------------------ home

    /** wap/appindexad.shtml: the banner, [ {ImgUrl, Url, Title, IsLogin} ]. */
    private HttpResponse ads(HttpRequest req) {
        long now = world.now();
        long week = Math.floorDiv(now, 7 * 24 * HOUR);
        JsonArray a = new JsonArray();
        a.add(ad("模拟炒股大赛 第" + (week % 100) + "周排行", HOST + "match/index.html", "match" + week, "1"));
        JsonObject top = article(0, slot(0, now));
        a.add(ad("研究所精选：" + top.get("Title").getAsString(), top.get("Url").getAsString(), "yjs" + week, "0"));
        String poster = "http://www.app-server.example/upload/ad/kaihu" + week + ".jpg";
        a.add(ad("开户即送Level-2行情", poster, "kaihu" + week, "0"));
        return HttpResponse.json(a);
    }

    private static JsonObject ad(String title, String url, String img, String isLogin) {
        JsonObject o = new JsonObject();
        o.addProperty("ImgUrl", "http://www.app-server.example/upload/ad/" + img + ".jpg");
        o.addProperty("Url", url);
        o.addProperty("Title", title);
        o.addProperty("IsLogin", isLogin);
        return o;
    }

    /** wap/wapyjs.shtml: {ywlist (headlines), szlist, ztlist (热点), gglist}[]{Title, NewsId, Url}. */
    private HttpResponse homeResearch(HttpRequest req) {
        long now = world.now();
        JsonObject d = new JsonObject();
        JsonArray yw = new JsonArray();
        for (JsonObject h : headlineList(now, 3)) {
            yw.add(titleOnly(h));
        }
        d.add("ywlist", yw);
        d.add("szlist", titles(channel(1, now, 3)));
        d.add("ztlist", titles(channel(2, now, 3)));
        d.add("gglist", titles(channel(3, now, 3)));
        return HttpResponse.wrapped(d);
    }

    private static JsonArray titles(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(titleOnly(o));
        }
        return a;
    }

    private static JsonObject titleOnly(JsonObject o) {
        JsonObject t = new JsonObject();
        t.add("Title", o.get("Title"));
        t.add("NewsId", o.get("NewsId"));
        t.add("Url", o.get("Url"));
        return t;
    }

    /** wap/news.shtml: the latest 20 headlines, newest first. */
    private HttpResponse headlines(HttpRequest req) {
        JsonArray a = new JsonArray();
        for (JsonObject o : headlineList(world.now(), 20)) {
            a.add(o);
        }
        return HttpResponse.json(a);
    }

    private static final long HEADLINE_PERIOD = 40 * 60000L;

    private static List<JsonObject> headlineList(long now, int n) {
        long slot = Math.floorDiv(now, HEADLINE_PERIOD);
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            out.add(headline(slot - k));
        }
        return out;
    }

    /** The headline of slot s; its NewsId is s * 10 + 7. */
    private static JsonObject headline(long s) {
        long h = HttpGoldContent.mix(s * 17 + 5);
        JsonObject o = new JsonObject();
        long id = s * 10 + 7;
        o.addProperty("Title", String.format(HEADLINES[(int) Math.floorMod(h, (long) HEADLINES.length)], subject(h >>> 8)));
        o.addProperty("ImgUrl", Math.floorMod(h >>> 4, 2L) == 0 ? "http://www.app-server.example/upload/news/" + id + ".jpg" : "");
        o.addProperty("CreatedTime", HttpGoldContent.zoned(s * HEADLINE_PERIOD).format(DATE_TIME));
        o.addProperty("NewsId", id);
        o.addProperty("Url", HOST + "jsonnewsdetails.html?id=" + id);
        return o;
    }

    // ------------------------------------------------------------------ research institute

    /** wap/wapallyjs.shtml: yjslist (every channel) and one list per channel, 20 each, newest first. */
    private HttpResponse research(HttpRequest req) {
        long now = world.now();
        JsonObject d = new JsonObject();
        List<JsonObject> all = new ArrayList<>();
        for (int c = 0; c < CHANNELS.length; c++) {
            List<JsonObject> list = channel(c, now, 20);
            JsonArray a = new JsonArray();
            for (JsonObject o : list) {
                a.add(o);
            }
            d.add(CHANNELS[c][0], a);
            all.addAll(list);
        }
        all.sort((x, y) -> y.get("CreatedTime").getAsString().compareTo(x.get("CreatedTime").getAsString()));
        JsonArray latest = new JsonArray();
        for (int i = 0; i < 20; i++) {
            latest.add(all.get(i));
        }
        d.add("yjslist", latest);
        return HttpResponse.wrapped(d);
    }

    /** The channel's latest n articles, newest first. */
    private static List<JsonObject> channel(int c, long now, int n) {
        List<JsonObject> out = new ArrayList<>();
        long s = slot(c, now);
        for (int k = 0; k < n; k++) {
            out.add(article(c, s - k));
        }
        return out;
    }

    /** The slot of the channel's latest article at now; a channel publishes at its own hour. */
    private static long slot(int c, long now) {
        return Math.floorDiv(now - c * HOUR, 6 * HOUR);
    }

    private static JsonObject article(int c, long s) {
        long h = HttpGoldContent.mix(s * 11 + c);
        long id = s * 10 + c;
        JsonObject o = new JsonObject();
        o.addProperty("Title", String.format(CHANNELS[c][2 + (int) Math.floorMod(h, 2L)], subject(h >>> 8)));
        o.addProperty("ImgUrl", Math.floorMod(h >>> 4, 3L) == 0 ? "" : "http://www.app-server.example/upload/yjs/" + id + ".jpg");
        o.addProperty("CreatedTime", HttpGoldContent.zoned(s * 6 * HOUR + c * HOUR).format(DATE_TIME));
        o.addProperty("ChannelName", CHANNELS[c][1]);
        o.addProperty("NewsId", id);
        o.addProperty("Url", HOST + "jsonnewsdetails.html?id=" + id);
        return o;
    }

    // ------------------------------------------------------------------ the ad's page

    /**
     * match/index.html?auth=<base64 name:password hash>: the contest ranking of the simulated
     * trading accounts, each a link to viewUserDetail_<user>_<account>_<match>, and a link back
     * to the app's main page. Without a valid auth it asks the user to log in.
     */
    private HttpResponse matchPage(HttpRequest req) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>模拟炒股大赛</title></head><body>");
        String[] auth = auth(req.param("auth"));
        AccountStore.User user = auth == null ? null : world.accounts().check(auth[0], auth[1]);
        if (user == null) {
            html.append("<p>请先登录</p>");
        } else {
            html.append("<h1>").append(HttpGoldContent.html(user.name)).append("，欢迎参赛</h1><ol>");
            for (TradeStore.Account a : world.trades().accounts()) {
                html.append("<li><a href=\"").append(HOST).append("UserCenter/viewUserDetail_").append(a.user).append('_')
                        .append(a.id).append("_1\">").append(HttpGoldContent.html(a.user)).append("</a></li>");
            }
            html.append("</ol>");
        }
        html.append("<a href=\"").append(HOST).append("match/backAppMainpage\">返回首页</a></body></html>");
        return HttpResponse.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ watch-list news

    /**
     * NewsInt/Service/News?type=news|notice|report&Idlist=SH600000@SZ000001&pagesize&page (from 1):
     * the items of every listed stock that the model holds, newest first, over the last 60 days.
     */
    private HttpResponse stockNews(HttpRequest req) {
        Object[] kind = stockNewsKind(req.param("type", "").trim().toLowerCase(Locale.ROOT));
        JsonArray a = new JsonArray();
        if (kind == null) {
            return HttpResponse.json(a);
        }
        long now = world.now();
        long period = (Long) kind[1] * HOUR;
        List<JsonObject> items = new ArrayList<>();
        for (String id : req.param("Idlist", "").split("@")) {
            String name = stockName(id);
            if (name == null) {
                continue;
            }
            long offset = Math.floorMod(HttpGoldContent.mix(salt(id, period)), period);
            long s = Math.floorDiv(now - offset, period);
            for (; s * period + offset > now - 60 * 24 * HOUR; s--) {
                items.add(stockItem(id, name, kind, s));
            }
        }
        items.sort((x, y) -> y.get("CreatedTime").getAsString().compareTo(x.get("CreatedTime").getAsString()));
        int size = Math.max(1, Math.min(100, req.intParam("pagesize", 20)));
        int page = Math.max(1, req.intParam("page", 1));
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            a.add(items.get(i));
        }
        return HttpResponse.json(a);
    }

    private static Object[] stockNewsKind(String type) {
        for (Object[] k : STOCK_NEWS) {
            if (k[0].equals(type)) {
                return k;
            }
        }
        return null;
    }

    /** The name of the stock a list id ("SH600000": market letters and code) names, or null. */
    private String stockName(String id) {
        if (id.length() < 3) {
            return null;
        }
        Instrument ins = world.market().instrument((short) (id.charAt(0) | (id.charAt(1) << 8)), id.substring(2));
        return ins == null ? null : ins.name;
    }

    private static long salt(String id, long period) {
        return id.hashCode() * 31L + period;
    }

    /** The stock's item of this kind in slot s; its NewsId "SH600000_news_123" names it. */
    private static JsonObject stockItem(String id, String name, Object[] kind, long s) {
        long period = (Long) kind[1] * HOUR;
        long salt = salt(id, period);
        long offset = Math.floorMod(HttpGoldContent.mix(salt), period);
        long h = HttpGoldContent.mix(s * 13 + salt);
        String[] patterns = (String[]) kind[2];
        String newsId = id + "_" + kind[0] + "_" + s;
        JsonObject o = new JsonObject();
        o.addProperty("Title", String.format(patterns[(int) Math.floorMod(h >>> 8, (long) patterns.length)], name));
        o.addProperty("Url", HOST + "jsonnewsdetails.html?id=" + newsId);
        o.addProperty("NewsId", newsId);
        o.addProperty("CreatedTime", HttpGoldContent.zoned(s * period + offset).format(DATE_TIME));
        o.addProperty("ImgUrl", "");
        return o;
    }

    // ------------------------------------------------------------------ the article pages

    /**
     * The item that a jsonnewsdetails.html?id= names, as its list gives it: a headline
     * (s * 10 + 7), a research article (s * 10 + channel) or a watch-list item; null when there is
     * none or it is not out by now.
     */
    JsonObject newsItem(String newsId) {
        long now = world.now();
        String[] parts = newsId.split("_");
        if (parts.length == 3) {
            Object[] kind = stockNewsKind(parts[1]);
            String name = stockName(parts[0]);
            if (kind == null || name == null || !parts[2].matches("[0-9]{1,15}")) {
                return null;
            }
            long period = (Long) kind[1] * HOUR;
            long s = Long.parseLong(parts[2]);
            if (s * period + Math.floorMod(HttpGoldContent.mix(salt(parts[0], period)), period) > now) {
                return null;
            }
            JsonObject o = stockItem(parts[0], name, kind, s);
            o.addProperty("ChannelName", name);
            return o;
        }
        if (!newsId.matches("[0-9]{1,15}")) {
            return null;
        }
        long id = Long.parseLong(newsId);
        long s = id / 10;
        int c = (int) (id % 10);
        if (c == 7) {
            return s * HEADLINE_PERIOD <= now ? headline(s) : null;
        }
        return c < CHANNELS.length && s * 6 * HOUR + c * HOUR <= now ? article(c, s) : null;
    }

    // ------------------------------------------------------------------ helpers

    private static String subject(long h) {
        return SUBJECTS[(int) Math.floorMod(h, (long) SUBJECTS.length)];
    }

    /** "name:password hash" from a base64 parameter (possibly with a line break). */
    static String[] auth(String value) {
        if (value == null) {
            return null;
        }
        try {
            String s = new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8);
            int colon = s.indexOf(':');
            return colon <= 0 ? null : new String[]{s.substring(0, colon), s.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
