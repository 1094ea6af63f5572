/*
 * Stand-in for the app's HTTP backends, written for this project.
 * The XML news feeds: web.investsite.example/HDRoot/LeftAndRightNews/hjwh/hjwh.xml and every
 * HDRoot/*.xml of web.investapp-net.example and news.example.
 */
package standin;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Feeds in the one shape all their readers take (GHuangJinFragment/GunDongFragment,
 * MoreNewsListActivity, CompanyFragment, OneStockNewsView):
 * {@code <rss><channel><item><title/><url/><date/><sid/></item>...</channel></rss>}, read by the
 * app through Resolve as data -> getList("item"). An item url ends in ".xml", which the app opens
 * as newsdetails.html?xmlurl=url; the url holds the feed, its stock or key and the item's sid, so
 * item(url) finds the item again for that page.
 *
 * Items are a function of the path, the asked key and now: one item per period (the period
 * depends on the feed), newest first, so the same feed asked twice agrees. No text holds "code",
 * which would stop the app from wrapping the converted XML.
 */
public class HttpNewsFeeds {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("M月d日");
    private static final int ITEMS = 20;

    /** Feed names by the file name (lower case) of the feed. */
    private static final Map<String, String> TOPICS = new LinkedHashMap<>();

    static {
        TOPICS.put("hjwh", "黄金外汇");
        TOPICS.put("mryw", "每日要闻");
        TOPICS.put("financenews", "财经滚动");
        TOPICS.put("goldnews", "黄金资讯");
        TOPICS.put("gasnews", "原油资讯");
        TOPICS.put("gszx", "公司资讯");
        TOPICS.put("ggcjzc", "国内财经");
        TOPICS.put("jrzqsc", "证券市场");
        TOPICS.put("dpzs", "大盘走势");
        TOPICS.put("xgzl", "新股专栏");
        TOPICS.put("qsyj", "券商研究");
        TOPICS.put("jrbx", "金融保险");
        TOPICS.put("tzlc", "投资理财");
        TOPICS.put("hwgs", "海外股市");
        TOPICS.put("news", "个股新闻");
        TOPICS.put("notice", "个股公告");
        TOPICS.put("report", "个股研报");
    }

    private static final String[] MARKET_SUBJECTS = {
            "%s：金价窄幅震荡，市场等待美联储信号",
            "%s：美元指数回落，贵金属获得支撑",
            "%s：避险需求回升，黄金T+D午后走高",
            "%s：原油库存意外下降，油价短线反弹",
            "%s：白银T+D量能放大，多空争夺激烈",
            "%s：央行公开市场操作维持流动性合理充裕",
            "%s：欧洲股市高开，科技板块领涨",
            "%s：美债收益率上行，金价承压回调",
            "%s：机构上调全年金价预期",
            "%s：人民币汇率小幅走强",
            "%s：多项经济数据出炉，市场情绪稳定",
            "%s：沪深两市成交额温和放大",
    };

    private static final String[] STOCK_SUBJECTS = {
            "%s 发布%s经营情况简报",
            "%s 股东大会决议公告（%s）",
            "%s 获机构调研，关注新产品进展（%s）",
            "%s 研报：维持增持评级（%s）",
            "%s 董事会关于回购股份的进展（%s）",
            "%s 主力资金%s净流入",
            "%s 业绩快报：营收稳步增长（%s）",
            "%s 澄清公告（%s）",
    };

    /** The time answers are computed for; HttpStandIn sets it to the World's clock. */
    java.util.function.LongSupplier clock = System::currentTimeMillis;

    /** Any *.xml on a feed host. */
    public HttpResponse feed(HttpRequest req) {
        String[] segs = req.path().split("/");
        String file = segs.length == 0 ? "" : segs[segs.length - 1];
        String name = file.toLowerCase(Locale.ROOT).endsWith(".xml") ? file.substring(0, file.length() - 4) : file;

        // HDRoot/STKNews/<market+label>/{News,Notice,Report}.xml: the stock the detail page shows.
        String stock = null;
        for (int i = 0; i + 1 < segs.length; i++) {
            if ("stknews".equalsIgnoreCase(segs[i]) && i + 2 < segs.length) {
                stock = segs[i + 1];
            }
        }
        // FinanceNews/GoldNews/GasNews.xml?hi=<key>: the key the stock detail asks about.
        String key = req.param("hi");
        if (key != null && key.trim().isEmpty()) {
            key = null;
        }
        Feed feed = new Feed(req.host(), name, stock, key);

        long now = clock.getAsLong();
        long slot = Math.floorDiv(now, feed.period);
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss><channel>");
        xml.append("<title>").append(text(feed.title())).append("</title>");
        xml.append("<lastBuildDate>").append(HttpGoldContent.zoned(now).format(DATE_TIME)).append("</lastBuildDate>");
        for (int k = 0; k < ITEMS; k++) {
            String[] item = feed.item(slot - k, now);
            xml.append("<item>");
            xml.append("<title>").append(text(item[0])).append("</title>");
            xml.append("<url>").append(text(item[1])).append("</url>");
            xml.append("<date>").append(item[2]).append("</date>");
            xml.append("<sid>").append(item[3]).append("</sid>");
            xml.append("</item>");
        }
        xml.append("</channel></rss>\n");
        return HttpResponse.xml(xml.toString());
    }

    /** An item url: http://host/HDRoot/NewsDetail/feed[/STKNews/stock or /hi/key]/yyyyMMdd/sid.xml. */
    private static final Pattern ITEM_URL =
            Pattern.compile("http://([^/]+)/HDRoot/NewsDetail/([^/]+)(?:/(STKNews|hi)/([^/]+))?/[0-9]{8}/([0-9]{1,12})\\.xml");

    /**
     * The item that a feed gave with this url (which newsdetails.html?xmlurl= names), as
     * {title, url, date, sid, feed title}; null for a url no feed gives or an item not out by now.
     */
    String[] item(String url) {
        Matcher m = ITEM_URL.matcher(url);
        if (!m.matches()) {
            return null;
        }
        Feed feed = new Feed(m.group(1), m.group(2), "STKNews".equals(m.group(3)) ? m.group(4) : null,
                "hi".equals(m.group(3)) ? m.group(4) : null);
        long sid = Long.parseLong(m.group(5));
        long s = sid / 10;
        long now = clock.getAsLong();
        if (sid % 10 != Math.floorMod(feed.hash, 10L) || s * feed.period > now) {
            return null;
        }
        String[] item = feed.item(s, now);
        return new String[]{item[0], item[1], item[2], item[3], feed.title()};
    }

    /** One feed: its file name and the stock or key it is about, which fix its items. */
    private static final class Feed {
        final String host;
        final String name;
        final String stock;
        final String key;
        final String topic;
        final long hash;
        /** One item every 20..90 minutes, depending on the feed. */
        final long period;

        Feed(String host, String name, String stock, String key) {
            this.host = host;
            this.name = name;
            this.stock = stock;
            this.key = key;
            String lname = name.toLowerCase(Locale.ROOT);
            String t = TOPICS.get(lname);
            topic = t == null ? name : t;
            String subjectKey = stock != null ? stock : key;
            hash = HttpGoldContent.mix(lname.hashCode() * 1_000_003L + (subjectKey == null ? 0 : subjectKey.hashCode()));
            period = (20 + Math.floorMod(hash, 71L)) * 60000L;
        }

        String title() {
            String subjectKey = stock != null ? stock : key;
            return subjectKey == null ? topic : subjectKey + " " + topic;
        }

        /** The item of slot s: {title, url, date, sid}. */
        String[] item(long s, long now) {
            long h = HttpGoldContent.mix(s * 131 + hash);
            // Somewhere inside the slot, never after now.
            long when = Math.min(now, s * period + Math.floorMod(h, period));
            ZonedDateTime t = HttpGoldContent.zoned(when);
            String title;
            if (stock != null) {
                String f = STOCK_SUBJECTS[(int) Math.floorMod(h, (long) STOCK_SUBJECTS.length)];
                title = String.format(f, stock, t.format(MD));
            } else {
                String f = MARKET_SUBJECTS[(int) Math.floorMod(h, (long) MARKET_SUBJECTS.length)];
                title = String.format(f, key != null ? key + " " + topic : topic);
            }
            long sid = Math.floorMod(s, 100_000_000L) * 10 + Math.floorMod(hash, 10L);
            String subject = stock != null ? "/STKNews/" + stock : key != null ? "/hi/" + key : "";
            String url = "http://" + host + "/HDRoot/NewsDetail/" + name + subject + "/" + t.format(DAY) + "/" + sid + ".xml";
            return new String[]{title, url, t.format(DATE_TIME), String.valueOf(sid)};
        }
    }

    /**
     * Escapes XML text. "code" becomes "Code": the app keeps a converted body that holds
     * "code" unwrapped, and the screens would then find no data.
     */
    private static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("code", "Code");
    }
}
