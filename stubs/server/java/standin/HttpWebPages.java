/*
 * Stand-in for the app's web pages, written for this project.
 * The pages that the app's WebViews open on app.investapp.example: goldapp/list1.html and
 * list2.html (the quotes tab's 国际 and 国内), goldapp/classroom.html and reg.html, app/firmOffer.html
 * with the disclaimer.html and serviceAgreement.html it links to, and the pages that the other
 * stand-ins' answers link to: the banners' goldapp/topic.html?id=, the video rooms' pages,
 * jsonnewsdetails.html?id= and newsdetails.html?xmlurl=.
 */
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Each page is made from the World when it is asked: the quote lists from the market model at
 * World.now(), a topic or news page from the item that links to it (found again from its id or
 * url by the stand-in that listed it, so the title is the one of its list). A page that is static
 * on the real site is a plain page with its title.
 */
public class HttpWebPages {

    /** Pages that are static on the real site: path, title, then the paths it links to. */
    private static final String[][] STATIC_PAGES = {
            {"/goldapp/classroom.html", "黄金课堂"},
            {"/goldapp/reg.html", "快捷开户"},
            {"/app/firmOffer.html", "实盘交易", "/app/disclaimer.html", "/app/serviceAgreement.html"},
            {"/app/disclaimer.html", "免责声明"},
            {"/app/serviceAgreement.html", "服务协议"},
    };

    private final World world;
    private final HttpGoldContent goldContent;
    private final HttpNewsFeeds newsFeeds;
    private final HttpStockHome stockHome;
    private final HttpAlertPool alertPool;

    public HttpWebPages(World world, HttpGoldContent goldContent, HttpNewsFeeds newsFeeds, HttpStockHome stockHome,
                        HttpAlertPool alertPool) {
        this.world = world;
        this.goldContent = goldContent;
        this.newsFeeds = newsFeeds;
        this.stockHome = stockHome;
        this.alertPool = alertPool;
    }

    public void register(HttpStandIn s) {
        // 国际: the world list (indices, oil, London gold, the dollar); 国内: the Shanghai gold list.
        s.route("app", "/goldapp/list1.html", req -> quotes("国际行情", MarketModel.LIST_WORLD));
        s.route("app", "/goldapp/list2.html", req -> quotes("国内行情", MarketModel.LIST_GOLD));
        for (String[] p : STATIC_PAGES) {
            s.route("app", p[0], this::staticPage);
        }
        s.route("app", "/goldapp/topic.html", this::topic);
        for (String[] room : goldContent.videoRooms()) {
            s.route("app", "/goldapp/" + room[1], this::videoRoom);
        }
        s.route("app", "/jsonnewsdetails.html", this::jsonNews);
        s.route("app", "/newsdetails.html", this::xmlNews);
    }

    /** The list's instruments as the quotes tab shows them: name, last price, change and change in percent. */
    private HttpResponse quotes(String title, int typeId) {
        MarketModel model = world.market();
        StringBuilder rows = new StringBuilder("<tr><th>名称</th><th>最新</th><th>涨跌</th><th>涨跌幅</th></tr>\n");
        for (Instrument ins : model.list(typeId)) {
            MarketModel.Quote q = model.quote(ins, world.now() / 1000);
            double scale = Math.pow(10, ins.digit);
            String price = "%." + ins.digit + "f";
            rows.append("<tr><td>").append(HttpGoldContent.html(ins.name)).append("</td><td>")
                    .append(String.format(Locale.ROOT, price, q.last() / scale)).append("</td><td>")
                    .append(String.format(Locale.ROOT, "%+" + price.substring(1), (q.last() - q.lastClose()) / scale))
                    .append("</td><td>").append(String.format(Locale.ROOT, "%+.2f%%", q.change() * 100)).append("</td></tr>\n");
        }
        return page(title, "<table>\n" + rows + "</table>");
    }

    private HttpResponse staticPage(HttpRequest req) {
        for (String[] p : STATIC_PAGES) {
            if (!p[0].equalsIgnoreCase(req.path())) {
                continue;
            }
            StringBuilder links = new StringBuilder();
            for (int i = 2; i < p.length; i++) {
                for (String[] to : STATIC_PAGES) {
                    if (to[0].equals(p[i])) {
                        links.append("<p><a href=\"http://").append(req.host()).append(to[0]).append("\">")
                                .append(HttpGoldContent.html(to[1])).append("</a></p>");
                    }
                }
            }
            return page(p[1], "<h3>" + HttpGoldContent.html(p[1]) + "</h3>" + links);
        }
        return null;
    }

    /** goldapp/topic.html?id=: the banner's article, its title and text. */
    private HttpResponse topic(HttpRequest req) {
        String id = id(req.param("id", ""));
        JsonObject a = id.matches("[0-9]{1,9}") ? goldContent.articleById(Integer.parseInt(id)) : null;
        return a == null ? null : page(a.get("Title").getAsString(), a.get("Details").getAsString());
    }

    /** A video room's page (goldapp/live.html?UserId=...): the room's name as the video list gives it. */
    private HttpResponse videoRoom(HttpRequest req) {
        for (String[] room : goldContent.videoRooms()) {
            if (req.lowerPath().equals("/goldapp/" + room[1])) {
                GoldUsers.User u = world.goldUsers().byId(req.intParam("UserId", 0));
                String who = u == null ? "游客" : u.nickName;
                return page(room[0], "<h3>" + HttpGoldContent.html(room[0]) + "</h3><p>欢迎" + HttpGoldContent.html(who)
                        + "进入直播间</p>");
            }
        }
        return null;
    }

    /** jsonnewsdetails.html?id=: a headline, research article, watch-list item or closing review. */
    private HttpResponse jsonNews(HttpRequest req) {
        String id = id(req.param("id", ""));
        JsonObject item = stockHome.newsItem(id);
        if (item != null) {
            String about = item.get("CreatedTime").getAsString()
                    + (item.has("ChannelName") ? " · " + item.get("ChannelName").getAsString() : "");
            return news(item.get("Title").getAsString(), about, "");
        }
        String review = alertPool.review(id);
        return review == null ? null : news(review, "重要消息", review);
    }

    /** newsdetails.html?xmlurl=: the item of a news feed that the url names. */
    private HttpResponse xmlNews(HttpRequest req) {
        String[] item = newsFeeds.item(id(req.param("xmlurl", "")));
        return item == null ? null : news(item[0], item[2] + " · " + item[4], "");
    }

    private static HttpResponse news(String title, String about, String text) {
        return page(title, "<h3>" + HttpGoldContent.html(title) + "</h3><p style=\"color:#999\">" + HttpGoldContent.html(about)
                + "</p>" + (text.isEmpty() ? "" : "<p>" + HttpGoldContent.html(text) + "</p>"));
    }

    /** The value up to any "?", trimmed. */
    private static String id(String value) {
        int q = value.indexOf('?');
        return (q < 0 ? value : value.substring(0, q)).trim();
    }

    private static HttpResponse page(String title, String body) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + HttpGoldContent.html(title)
                + "</title></head><body>" + body + "</body></html>\n";
        return HttpResponse.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
