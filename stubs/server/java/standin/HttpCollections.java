/*
 * Stand-in for the app's HTTP backends, written for this project.
 * News collections: api.investapp-net.example/app/NewsInt/Collection/{Add,GetStae,Del,Get}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections kept in memory, per user name and page URL. NewsDetailActivity asks the state of
 * its page (GetStae), adds it (Add) and deletes it by ID (Del); MyCollectionActivity lists them
 * (Get). The app sends the parameters unencoded, except CollectionTitle (URLEncoder).
 */
public class HttpCollections {

    /** One collected page. */
    private static class Entry {
        final int id;
        final String user;
        final String title;
        final String url;
        final String time;

        Entry(int id, String user, String title, String url, String time) {
            this.id = id;
            this.user = user;
            this.title = title;
            this.url = url;
            this.time = time;
        }
    }

    private final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private int nextId = 1;

    /** Collection/Add?UserName=&CollectionTitle=&CollectionUrl=&CollectionTime=: {Result:1} added, {Result:0} already there. */
    public synchronized HttpResponse add(HttpRequest req) {
        String user = req.param("UserName", "");
        String url = req.param("CollectionUrl", "");
        Entry existing = find(user, url);
        int result;
        if (existing != null || url.isEmpty()) {
            result = 0;
        } else {
            String title = req.encodedParam("CollectionTitle");
            String time = req.param("CollectionTime");
            if (time == null || time.isEmpty()) {
                time = HttpGoldContent.zoned(System.currentTimeMillis()).toLocalDate().toString();
            }
            Entry e = new Entry(nextId++, user, title == null ? "" : title, url, time);
            entries.put(e.id, e);
            result = 1;
        }
        return HttpResponse.wrapped(result(result));
    }

    /** /Collection/GetStae?UserName=&CollectionUrl=: {Result:true|false, ID:n}. */
    public synchronized HttpResponse state(HttpRequest req) {
        Entry e = find(req.param("UserName", ""), req.param("CollectionUrl", ""));
        JsonObject r = new JsonObject();
        r.addProperty("Result", e != null);
        r.addProperty("ID", e == null ? 0 : e.id);
        return HttpResponse.wrapped(r);
    }

    /** Collection/Del?ID=: {Result:1} deleted, {Result:0} no such ID. */
    public synchronized HttpResponse delete(HttpRequest req) {
        int id = req.intParam("ID", 0);
        return HttpResponse.wrapped(result(entries.remove(id) != null ? 1 : 0));
    }

    /** Collection/Get?username=: {Result:[{ID, CollectionTitle, CollectionTime, CollectionUrl}]}, newest first. */
    public synchronized HttpResponse list(HttpRequest req) {
        String user = req.param("username", "");
        List<Entry> mine = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (e.user.equals(user)) {
                mine.add(0, e);
            }
        }
        JsonArray arr = new JsonArray();
        for (Entry e : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", e.id);
            o.addProperty("CollectionTitle", e.title);
            o.addProperty("CollectionTime", e.time);
            o.addProperty("CollectionUrl", e.url);
            arr.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("Result", arr);
        return HttpResponse.wrapped(r);
    }

    private Entry find(String user, String url) {
        for (Entry e : entries.values()) {
            if (e.user.equals(user) && e.url.equals(url)) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject result(int value) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", value);
        return r;
    }
}
