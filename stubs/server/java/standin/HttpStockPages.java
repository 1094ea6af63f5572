/*
 * Stand-in for the app's news server web pages of one stock, written for this project.
 * The two pages the stock detail shows in a WebView: the F10 summary
 * api.service.example/app/NewsInt/Jiankuang.html?id=&ZYZBSJ=&SYL=&ZD=&MGSY=&ZF=&ZEF=&ZT=&LB=&DT=
 * (the app computes the figures from the finance answer and sends them; the page lays them out)
 * and the finance page api.investapp-net.example/app/NewsInt/caiwu.html?id=<code>, made from the
 * market model's finance figures for that code.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;

public class HttpStockPages {

    /** The F10 rows: query key and label, in the order the app builds the query. */
    private static final String[][] SUMMARY = {
            {"SYL", "市盈率"}, {"ZD", "市净率"}, {"MGSY", "每股收益"}, {"ZF", "每股净资产"},
            {"ZEF", "主营收入"}, {"ZT", "营收同比"}, {"LB", "净利润"}, {"DT", "净利润同比"},
    };

    /** The finance rows: index into the finance answer's values, label, unit. */
    private static final Object[][] FINANCE = {
            {0, "每股收益", "元"}, {1, "每股净资产", "元"}, {2, "净资产收益率", "%"}, {3, "每股现金流", "元"},
            {4, "每股公积金", "元"}, {5, "每股未分配利润", "元"}, {6, "股东权益比", "%"}, {7, "净利润增长率", "%"},
            {8, "主营收入增长率", "%"}, {9, "毛利率", "%"}, {11, "总资产", "千元"}, {17, "总负债", "千元"},
            {18, "股东权益", "千元"}, {24, "主营收入", "千元"}, {30, "净利润", "千元"}, {32, "总股本", "万股"},
            {33, "流通股", "万股"},
    };

    private final World world;

    public HttpStockPages(World world) {
        this.world = world;
    }

    public void register(HttpStandIn s) {
        s.route("stockpages", "/app/newsint/jiankuang.html", this::summary);
        s.route("newsint", "/app/newsint/caiwu.html", this::finance);
    }

    private HttpResponse summary(HttpRequest req) {
        String id = req.param("id", "");
        StringBuilder rows = new StringBuilder();
        rows.append(row("报告期", req.param("ZYZBSJ", "--")));
        for (String[] r : SUMMARY) {
            rows.append(row(r[1], req.param(r[0], "--")));
        }
        return page(id + " 公司概况", rows.toString());
    }

    private HttpResponse finance(HttpRequest req) {
        String id = req.param("id", "").trim();
        if (id.isEmpty()) {
            return HttpResponse.error(404, "no id\n");
        }
        char c = id.charAt(0);
        MarketModel model = world.market();
        Instrument ins = model.instrument(c == '6' || c == '9' || c == '5' ? MarketModel.SH : MarketModel.SZ, id);
        if (ins == null) {
            return HttpResponse.error(404, "no such stock: " + id + "\n");
        }
        MarketModel.Finance f = model.finance(ins, world.now() / 1000);
        StringBuilder rows = new StringBuilder();
        rows.append(row("报告期", TradingDays.localDate(f.reportTime).format(DateTimeFormatter.ISO_LOCAL_DATE)));
        for (Object[] r : FINANCE) {
            rows.append(row((String) r[1], String.format("%.2f%s", f.values[(Integer) r[0]], r[2])));
        }
        return page(ins.name + " " + id + " 财务数据", rows.toString());
    }

    private static String row(String label, String value) {
        return "<tr><td>" + HttpResponse.escape(label) + "</td><td>" + HttpResponse.escape(value) + "</td></tr>\n";
    }

    private static HttpResponse page(String title, String rows) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + HttpResponse.escape(title)
                + "</title></head><body><h3>" + HttpResponse.escape(title) + "</h3>\n<table>\n" + rows
                + "</table></body></html>\n";
        return HttpResponse.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
