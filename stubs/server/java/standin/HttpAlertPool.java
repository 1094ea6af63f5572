/*
 * Stand-in for the app's cloud alert-pool and message server, written for this project.
 * appts.investapp-net.example: CAPool/UpdAlertPool.aspx (a note or price warning saved or
 * deleted), AMAPI/SimplePlanCmd.aspx?cmd=GetAlertInf (the record of one stock), and
 * AMAPI/DListCenter.aspx (the pool lists alertpl_byType1/2 and the message lists insdmsg_byType0
 * and insdmsg_), for the user of the cloud token that HttpCloud's ClientLogin issued.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Pool records are kept per user, one per (kind, stock): kind 1 is a note (title, content, a
 * reminder time that may be switched on), kind 2 a set of price warnings (the field_12 JSON with
 * its conditions). Saving with rid 0 for a stock that already has a record of that kind updates
 * it, as the app's screens expect one record per stock.
 *
 * Whenever the user's lists or the push poll (KeepHeart) are asked, the records are checked
 * against the quote model at World.now(): a switched-on warning condition that is met fires once
 * per trading day, a switched-on note reminder once when its time has come. Each firing becomes a
 * message (mtype 2 or 1, cmd "股票池_name_market_code") and a notice for the push poll with the
 * same title, text and cmd (type 1). The important messages (mtype 0) are the closing
 * reviews of the Shanghai index for its last three finished trading days.
 *
 * Answers are XML, which the app turns into a map keyed "tag,depth" (so the record of GetAlertInf
 * is "inf,2"); a refusal is JSON with a non-zero code and the reason, which the app shows.
 */
public class HttpAlertPool {

    private static final DateTimeFormatter MESSAGE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NOTE_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter NOTE_TIME_SECONDS = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int PAGE_SIZE = 8;
    /** The condition keys of the app (Consts.CONDITIONS) with the words of their messages. */
    private static final Map<String, String> CONDITION_WORDS = new LinkedHashMap<>();

    static {
        CONDITION_WORDS.put("pUp", "股价涨到");
        CONDITION_WORDS.put("pDown", "股价跌到");
        CONDITION_WORDS.put("upDay", "日涨幅到");
        CONDITION_WORDS.put("dDay", "日跌幅到");
        CONDITION_WORDS.put("upFive", "5分钟涨幅到");
        CONDITION_WORDS.put("dFive", "5分钟跌幅到");
    }

    /** One note (kind 1) or warning set (kind 2). */
    private static final class Record {
        final int sid;
        final String user;
        final int kind;
        final String bindId;
        String title = "";
        int able;
        String timeA = "";
        String timeB = "";
        String condition = "{}";
        String marker = "";
        /** What already fired: "condition tn" for warnings, the reminder time for notes. */
        final Set<String> fired = new HashSet<>();

        Record(int sid, String user, int kind, String bindId) {
            this.sid = sid;
            this.user = user;
            this.kind = kind;
            this.bindId = bindId;
        }
    }

    /** One message of the message centre. */
    private static final class Message {
        final int mtype;
        final long time;
        final String title;
        final String marker;
        final String cmd;

        Message(int mtype, long time, String title, String marker, String cmd) {
            this.mtype = mtype;
            this.time = time;
            this.title = title;
            this.marker = marker;
            this.cmd = cmd;
        }
    }

    private final World world;
    private final List<Record> records = new ArrayList<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private int nextSid = 1;

    public HttpAlertPool(World world) {
        this.world = world;
    }

    /** Registers the routes on the "cloud" host group, after HttpCloud's. */
    public void register(HttpStandIn s) {
        s.route("cloud", "/CAPool/UpdAlertPool.aspx", this::update);
        s.route("cloud", "/AMAPI/SimplePlanCmd.aspx", this::planCommand);
        s.route("cloud", "/AMAPI/DListCenter.aspx", this::list);
        // Asked before HttpCloud's push poll, which then hands out the notices queued here.
        s.route("cloud", "/CAPool/KeepHeart.aspx", req -> {
            JsonObject data = HttpCloud.json(req.param("data"));
            AccountStore.User u = world.accounts().byToken(data.has("tok") ? data.get("tok").getAsString() : "");
            if (u != null) {
                evaluate(u.name);
            }
            return null;
        });
    }

    // ------------------------------------------------------------------ UpdAlertPool.aspx

    /** POST UpdAlertPool.aspx?token=, multipart cmd=adit (save) or cmd=delt (delete by sid). */
    public HttpResponse update(HttpRequest req) {
        AccountStore.User u = world.accounts().byToken(req.param("token", ""));
        if (u == null) {
            return refuse(505, "登录已过期，请重新登录");
        }
        String cmd = req.param("cmd", "");
        synchronized (this) {
            if ("delt".equals(cmd)) {
                Record r = bySid(u.name, req.intParam("sid", -1));
                if (r == null) {
                    return refuse(404, "记录不存在");
                }
                records.remove(r);
                return done("sid", r.sid);
            }
            if (!"adit".equals(cmd)) {
                return refuse(400, "未知命令");
            }
            int kind = req.intParam("field_8", 0);
            String bindId = req.param("field_11", "").trim();
            if ((kind != 1 && kind != 2) || !bindId.matches("\\d+_\\S+")) {
                return refuse(400, "参数错误");
            }
            Record r;
            int rid = req.intParam("rid", 0);
            if (rid != 0) {
                r = bySid(u.name, rid);
                if (r == null || r.kind != kind) {
                    return refuse(404, "记录不存在");
                }
                if (!r.bindId.equals(bindId)) {
                    return refuse(400, "参数错误");
                }
            } else {
                r = byStock(u.name, kind, bindId);
                if (r == null) {
                    r = new Record(nextSid++, u.name, kind, bindId);
                    records.add(r);
                }
            }
            String condition = req.param("field_12", "");
            if (!HttpCloud.json(condition).has("stockID")) {
                return refuse(400, "参数错误");
            }
            if (kind == 1) {
                // A new note sends the time to the minute; one opened for editing sends back the
                // time it was given, with seconds.
                String time = req.param("field_9", "").trim();
                LocalDateTime at;
                try {
                    at = LocalDateTime.parse(time, time.length() > 16 ? NOTE_TIME_SECONDS : NOTE_TIME);
                } catch (DateTimeParseException e) {
                    return refuse(400, "提醒时间格式错误");
                }
                r.title = req.param("field_1", "");
                r.marker = req.param("field_13", "");
                r.able = req.intParam("field_6", 0) == 1 ? 1 : 0;
                r.timeA = at.format(NOTE_TIME_SECONDS);
                r.timeB = at.format(NOTE_TIME);
            } else {
                r.title = req.param("field_1", "");
                r.able = 1;
            }
            r.condition = condition;
            // A changed record may fire again.
            r.fired.clear();
            return done("sid", r.sid);
        }
    }

    // ------------------------------------------------------------------ SimplePlanCmd.aspx

    /** GET SimplePlanCmd.aspx?cmd=GetAlertInf&data=market_code$$kind&token=: the record as "inf". */
    public HttpResponse planCommand(HttpRequest req) {
        AccountStore.User u = world.accounts().byToken(req.param("token", ""));
        if (u == null) {
            return refuse(505, "登录已过期，请重新登录");
        }
        if (!"GetAlertInf".equalsIgnoreCase(req.param("cmd", ""))) {
            return refuse(400, "未知命令");
        }
        String data = req.param("data", "");
        int split = data.lastIndexOf("$$");
        if (split < 0) {
            return refuse(400, "参数错误");
        }
        int kind;
        try {
            kind = Integer.parseInt(data.substring(split + 2).trim());
        } catch (NumberFormatException e) {
            return refuse(400, "参数错误");
        }
        StringBuilder xml = new StringBuilder(result());
        synchronized (this) {
            Record r = byStock(u.name, kind, HttpRequest.decode(data.substring(0, split), false));
            if (r != null) {
                xml.append("<inf>");
                field(xml, "id", r.sid);
                field(xml, "title", r.title);
                field(xml, "timea", r.timeA);
                field(xml, "marker", r.marker);
                field(xml, "able", r.able);
                field(xml, "bindid", r.bindId);
                field(xml, "condition", r.condition);
                xml.append("</inf>");
            }
        }
        return HttpResponse.xml(xml.append("</root>").toString());
    }

    // ------------------------------------------------------------------ DListCenter.aspx

    /**
     * GET DListCenter.aspx?pos=page&psize=8&AppType=alertpl_byType1|2|insdmsg_byType0|insdmsg_&token=:
     * page pos (from 1) of the user's records or messages, newest first.
     */
    public HttpResponse list(HttpRequest req) {
        AccountStore.User u = world.accounts().byToken(req.param("token", ""));
        if (u == null) {
            return refuse(505, "登录已过期，请重新登录");
        }
        String type = req.param("AppType", "");
        int size = Math.max(1, req.intParam("psize", PAGE_SIZE));
        int from = (Math.max(1, req.intParam("pos", 1)) - 1) * size;
        evaluate(u.name);
        StringBuilder xml = new StringBuilder(result());
        synchronized (this) {
            if (type.startsWith("alertpl_byType")) {
                int kind = type.endsWith("1") ? 1 : type.endsWith("2") ? 2 : 0;
                List<Record> mine = new ArrayList<>();
                for (Record r : records) {
                    if (r.user.equals(u.name) && r.kind == kind) {
                        mine.add(0, r);
                    }
                }
                for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                    Record r = mine.get(i);
                    xml.append("<item>");
                    field(xml, "sid", r.sid);
                    field(xml, "bindid", r.bindId);
                    field(xml, "title", r.title);
                    field(xml, "able", r.able);
                    field(xml, "timea", r.timeA);
                    field(xml, "timeb", r.timeB);
                    field(xml, "marker", r.marker);
                    field(xml, "condition", r.condition);
                    xml.append("</item>");
                }
            } else if (type.startsWith("insdmsg")) {
                List<Message> shown = new ArrayList<>(importantMessages());
                if (!type.equals("insdmsg_byType0")) {
                    shown.addAll(messages.getOrDefault(u.name, new ArrayList<Message>()));
                }
                shown.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
                for (int i = from; i < Math.min(shown.size(), from + size); i++) {
                    Message m = shown.get(i);
                    xml.append("<item>");
                    field(xml, "mtype", m.mtype);
                    field(xml, "CreateDate", LocalDateTime.ofInstant(Instant.ofEpochMilli(m.time),
                            ZoneId.systemDefault()).format(MESSAGE_TIME));
                    field(xml, "title", m.title);
                    field(xml, "marker", m.marker);
                    field(xml, "cmd", m.cmd);
                    xml.append("</item>");
                }
            } else {
                return refuse(400, "参数错误");
            }
        }
        return HttpResponse.xml(xml.append("</root>").toString());
    }

    // ------------------------------------------------------------------ evaluation

    /** Fires the user's notes and warnings that are due at World.now(). */
    synchronized void evaluate(String user) {
        long now = world.now();
        for (Record r : records) {
            if (!r.user.equals(user) || r.able != 1) {
                continue;
            }
            String[] bind = r.bindId.split("_", 2);
            short market = (short) Integer.parseInt(bind[0]);
            String code = bind[1];
            JsonObject condition = HttpCloud.json(r.condition);
            String name = condition.has("stockName") ? condition.get("stockName").getAsString() : code;
            if (r.kind == 1) {
                long due = LocalDateTime.parse(r.timeA, NOTE_TIME_SECONDS).atZone(ZoneId.systemDefault())
                        .toInstant().toEpochMilli();
                if (due <= now && r.fired.add(r.timeA)) {
                    fire(user, new Message(1, now, r.title, r.marker, cmd(name, market, code)));
                }
                continue;
            }
            JsonElement conditions = condition.get("conditions");
            if (conditions == null || !conditions.isJsonArray()) {
                continue;
            }
            Instrument ins = world.market().instrument(market, code);
            if (ins == null) {
                continue;
            }
            MarketModel.Quote q = world.market().quote(ins, now / 1000);
            MarketModel.Quote before = world.market().quote(ins, now / 1000 - 300);
            double scale = Math.pow(10, ins.digit);
            double last = q.last() / scale;
            double dayChange = q.change() * 100;
            int base = before.tn == q.tn ? before.last() : q.lastClose();
            double fiveChange = (q.last() - base) * 100.0 / base;
            for (JsonElement e : conditions.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String key = HttpCloud.string(c, "condition");
                double value;
                try {
                    value = Double.parseDouble(HttpCloud.string(c, "price"));
                } catch (NumberFormatException ex) {
                    continue;
                }
                if (!"1".equals(HttpCloud.string(c, "abel")) || !met(key, value, last, dayChange, fiveChange)) {
                    continue;
                }
                if (r.fired.add(key + " " + q.tn)) {
                    String title = CONDITION_WORDS.get(key) + HttpCloud.string(c, "price")
                            + (key.equals("pUp") || key.equals("pDown") ? "" : "%");
                    String text = String.format(Locale.US, "现价%." + ins.digit + "f，涨跌幅%.2f%%", last, dayChange);
                    fire(user, new Message(2, now, title, text, cmd(name, market, code)));
                }
            }
        }
    }

    private static boolean met(String key, double value, double last, double dayChange, double fiveChange) {
        switch (key) {
            case "pUp":
                return value > 0 && last >= value;
            case "pDown":
                return value > 0 && last <= value;
            case "upDay":
                return dayChange >= value;
            case "dDay":
                return dayChange <= -value;
            case "upFive":
                return fiveChange >= value;
            case "dFive":
                return fiveChange <= -value;
            default:
                return false;
        }
    }

    /** "股票池_name_market_code": the app shows part 1 as the stock and opens parts 2 and 3. */
    private static String cmd(String name, short market, String code) {
        return "股票池_" + name.replace('_', ' ') + "_" + (market & 0xFFFF) + "_" + code;
    }

    private void fire(String user, Message m) {
        messages.computeIfAbsent(user, k -> new ArrayList<Message>()).add(m);
        world.accounts().queueNotice(user, new AccountStore.Notice(m.title, m.marker, 1, m.cmd));
    }

    /** Closing reviews of the Shanghai index for its last three finished trading days. */
    private List<Message> importantMessages() {
        List<Message> list = new ArrayList<>();
        Instrument index = world.market().instrument(MarketModel.SH, "000001");
        long nowSecond = world.now() / 1000;
        int tn = index.currentTn(nowSecond);
        if (TradingDays.dayEnd(index.sessions, tn) > nowSecond) {
            tn--;
        }
        for (int k = 0; k < 3; k++, tn--) {
            long time = (TradingDays.dayEnd(index.sessions, tn) + 300) * 1000;
            String text = review(index, tn);
            list.add(new Message(0, time, text, text, "http://app.investapp.example/jsonnewsdetails.html?id="
                    + TradingDays.date(tn).format(DAY_ID)));
        }
        return list;
    }

    private static String review(Instrument index, int tn) {
        double close = index.closeInt(tn) / index.scale();
        double change = (index.closeInt(tn) - index.closeInt(tn - 1)) * 100.0 / index.closeInt(tn - 1);
        return String.format(Locale.US, "收评：%s报%.2f点，%s%.2f%%", index.name, close,
                change >= 0 ? "涨" : "跌", Math.abs(change));
    }

    /**
     * The closing review that an important message's page (jsonnewsdetails.html?id=yyyyMMdd)
     * names, or null when that day has not closed.
     */
    String review(String dayId) {
        LocalDate day;
        try {
            day = LocalDate.parse(dayId, DAY_ID);
        } catch (DateTimeParseException e) {
            return null;
        }
        Instrument index = world.market().instrument(MarketModel.SH, "000001");
        int tn = TradingDays.floorTn(day);
        if (!TradingDays.date(tn).equals(day) || TradingDays.dayEnd(index.sessions, tn) > world.now() / 1000) {
            return null;
        }
        return review(index, tn);
    }

    // ------------------------------------------------------------------ helpers

    private Record bySid(String user, int sid) {
        for (Record r : records) {
            if (r.sid == sid && r.user.equals(user)) {
                return r;
            }
        }
        return null;
    }

    private Record byStock(String user, int kind, String bindId) {
        for (Record r : records) {
            if (r.user.equals(user) && r.kind == kind && r.bindId.equals(bindId)) {
                return r;
            }
        }
        return null;
    }

    private static String result() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><result><code>200</code><msg>ok</msg></result>";
    }

    private static HttpResponse done(String key, int value) {
        return HttpResponse.xml(result() + "<" + key + ">" + value + "</" + key + "></root>");
    }

    private static HttpResponse refuse(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return HttpResponse.json(r);
    }

    private static void field(StringBuilder xml, String tag, Object value) {
        xml.append('<').append(tag).append('>').append(HttpResponse.escape(String.valueOf(value))).append("</").append(tag).append('>');
    }
}
