/*
 * Stand-in for the app's help-centre page server, written for this project.
 * app.investapp.example/wap/apphelp.shtml: the help articles, {xsjc:[{Title,Content}],
 * cjwt:[{Title,Content}]}, 新手教程 and 常见问题, each article's Content an HTML fragment.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The help centre keeps its articles by section, in the order they are published, and answers
 * them all in one reply (the app reads it under "data", so the reply holds no "code").
 */
public class HttpHelp {

    /** Section key to its articles (title to HTML text), as published. */
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public HttpHelp() {
        publish("xsjc", "注册与登录", "<p>在“我的”页点击头像进入登录页，可用账号或手机号登录；"
                + "没有账号时点击“注册”，按提示填写手机号和验证码即可。</p>");
        publish("xsjc", "添加自选股", "<p>在行情页搜索股票代码、简拼或名称，点击结果右侧的“+”加入自选；"
                + "登录后自选股会同步到您的账号。</p>");
        publish("xsjc", "设置股价预警", "<p>在个股详情页点击“预警”，可设置股价涨到、股价跌到、日涨跌幅和"
                + "5分钟涨跌幅，打开对应开关后保存。条件满足时，消息中心和通知栏会提醒您，每个条件每个交易日提醒一次。</p>");
        publish("xsjc", "记录股票笔记", "<p>在个股详情页点击“笔记”，填写标题和内容；打开提醒开关并选择时间，"
                + "到时会在消息中心提醒您。</p>");
        publish("cjwt", "收不到预警提醒怎么办？", "<p>请确认已登录，预警开关已打开，并允许本应用显示通知。</p>");
        publish("cjwt", "如何清除缓存？", "<p>进入“我的”-“设置”，点击“清除缓存”并确认。</p>");
        publish("cjwt", "如何反馈问题？", "<p>进入“我的”-“意见反馈”，填写问题描述，可附上最多9张截图。"
                + "客服回复会显示在反馈记录中。</p>");
    }

    /** Adds an article to the end of a section ("xsjc" or "cjwt"). */
    public synchronized void publish(String section, String title, String html) {
        sections.computeIfAbsent(section, k -> new LinkedHashMap<String, String>()).put(title, html);
    }

    /** GET /wap/apphelp.shtml. */
    public synchronized HttpResponse help(HttpRequest req) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> a : s.getValue().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("Title", a.getKey());
                o.addProperty("Content", a.getValue());
                list.add(o);
            }
            r.add(s.getKey(), list);
        }
        return HttpResponse.wrapped(r);
    }
}
