/*
 * Drives the app's request helpers (GICallByHttp, ICallByHttp, ApiHelper) against the server set
 * up by StandIns.start() and checks what reaches a screen's callbacks. Each test builds a Screen
 * whose NetDataHelper handler receives the request's outcome. It waits until Screen records a
 * parsed list, a reply or a failure, then compares that with what the test fetches itself from the
 * same URL.
 */
package com.zenratra.library.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gfragments.zixun.GHuangJinFragment;
import com.talranix.investnurse.gfragments.zixun.GVipNewsFragment;
import com.talranix.investnurse.gmoden.VIPNewsResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.volley.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.StandIns;

/**
 * The app's HTTP path (ApiHelper -> ApiRequest -> JacksonRequest -> NetDataHelper, the upload and
 * the image loader) against the HTTP stand-in, reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest extends AppTest {

    /** The stand-in's clock is stopped here, so the answers fetched to compare agree. */
    private static final long NOW = 1717405200000L;

    @Before
    public void stopClock() {
        StandIns.start().setNow(NOW);
    }

    @After
    public void runClock() {
        // Setting 0 after each test undoes the fixed time, so it does not carry into other tests
        // that start StandIns.
        StandIns.start().setNow(0);
    }

    @Test
    public void goldNewsPageReachesTheScreensParserWithItsThumbnails() throws Exception {
        // The Screen hands each reply to the fragment's own parserJson, so screen.shown holds the
        // fragment's parsed items once showResult runs.
        Screen screen = new Screen(new GVipNewsFragment());
        // Asks for page 2 of 12 items. The expected list below is page 2 fetched directly and page
        // 1 must differ, which shows that the page index reaches the URL.
        GICallByHttp.vipNews("3,4,5,6,7,8", 2, 12, screen.handler, "test");
        waitFor(() -> screen.shown != null);

        // vipNews tags its request with R.id.vip_news, and that id is what parserJson receives.
        assertEquals(R.id.vip_news, screen.parsedReqId);
        JsonArray page1 = fetch("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=newslist&ClassId=3,4,5,6,7,8&pageindex=1&pagesize=12")
                .getAsJsonObject().getAsJsonArray("obj");
        JsonArray page2 = fetch("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=newslist&ClassId=3,4,5,6,7,8&pageindex=2&pagesize=12")
                .getAsJsonObject().getAsJsonArray("obj");
        // Each item becomes "id title createTime", the same shape summary() builds from the raw
        // Id, Title and CreateTime fields.
        List<String> shown = new ArrayList<>();
        for (Object o : screen.shown) {
            VIPNewsResult.ObjBean item = (VIPNewsResult.ObjBean) o;
            shown.add(item.getId() + " " + item.getTitle() + " " + item.getCreateTime());
        }
        assertEquals(12, shown.size());
        assertEquals(summary(page2), shown);
        assertNotEquals(summary(page1), shown);

        // The thumbnail URL goes through Universal Image Loader to the stand-in's placeholder.
        Bitmap thumb = ImageLoader.getInstance().loadImageSync(
                ((VIPNewsResult.ObjBean) screen.shown.get(0)).getAppThumbnailImg());
        // A non-null bitmap 48 pixels wide shows the thumbnail URL was fetched and decoded.
        assertNotNull(thumb);
        assertEquals(48, thumb.getWidth());
    }

    @Test
    public void xmlFeedReachesTheScreensParserAsAList() throws Exception {
        // GHuangJinFragment's parser turns the XML feed into JsonObjects with url, title and date
        // fields.
        Screen screen = new Screen(new GHuangJinFragment());
        GICallByHttp.getHuangJinInfo(screen.handler, "test");
        waitFor(() -> screen.shown != null);

        List<String> titles = new ArrayList<>();
        for (Object o : screen.shown) {
            JsonObject item = (JsonObject) o;
            assertTrue(JsonObjectUtil.getString(item, "url").endsWith(".xml"));
            titles.add(JsonObjectUtil.getString(item, "title") + " " + JsonObjectUtil.getString(item, "date"));
        }
        String xml = fetchText("http://web.investsite.example/HDRoot/LeftAndRightNews/hjwh/hjwh.xml");
        List<String> sent = new ArrayList<>();
        // Splitting on "<item>" leaves the text before the first item as a part without "</item>",
        // which the check drops.
        for (String part : xml.split("<item>")) {
            if (part.contains("</item>")) {
                sent.add(between(part, "title") + " " + between(part, "date"));
            }
        }
        assertEquals(20, titles.size());
        assertEquals(sent, titles);
    }

    @Test
    public void feedbackWithPictureArrivesWholeAndIsListed() throws Exception {
        byte[] picture = new byte[20000];
        // A fixed seed gives the same 20000 bytes on each run, so a failure can be repeated.
        new Random(4).nextBytes(picture);
        // Line ends and dashes inside the file must not cut it.
        System.arraycopy("\r\n--\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0, picture, 100, 8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture);
        out.close();
        Map<String, String> params = new HashMap<>();
        // Non-ASCII text with an ampersand checks that form values survive encoding; the listing
        // below must return it unchanged.
        params.put("content", "金价走势图看不清 & 请放大");
        params.put("mobile", "");
        params.put("name", "fb_user4");
        params.put("type", "5");

        Screen screen = new Screen(null);
        // The upload's reply is tagged LEAVE_MESSAGE_ID2 and is expected to carry code 0.
        ICallByHttp.uploadFeedback(screen.handler, file, params, "test");
        waitFor(() -> screen.replies.size() == 1);
        assertEquals(ICallByHttp.LEAVE_MESSAGE_ID2, screen.parsedReqId);
        assertEquals(0, JsonObjectUtil.getInt(screen.replies.get(0), "code"));

        // Lists the feedback filtered by "&username=fb_user4"; exactly one entry, the upload
        // above, is expected under "data".
        ICallByHttp.getFeedback(screen.handler, "&username=fb_user4", "test");
        waitFor(() -> screen.replies.size() == 2);
        assertEquals(ICallByHttp.GET_FEEDBACK_ID, screen.parsedReqId);
        JsonArray thread = JsonObjectUtil.getArray(screen.replies.get(1), "data");
        assertEquals(1, thread.size());
        assertEquals("金价走势图看不清 & 请放大", JsonObjectUtil.getString(thread.get(0), "content"));
        assertEquals("fb_user4", JsonObjectUtil.getString(thread.get(0), "name"));
        // The picture the stand-in kept comes back byte for byte through the app's image loader,
        // at the address the feedback list builds from "pic".
        String pic = "http://images.example/UserCenter/" + JsonObjectUtil.getString(thread.get(0), "pic");
        // BaseImageDownloader.getStream hands back the raw response without decoding it as an
        // image. That lets all 20000 bytes be compared, including the eight written at offset 100.
        InputStream in = new BaseImageDownloader(RuntimeEnvironment.getApplication()).getStream(pic, null);
        assertArrayEquals(picture, readAll(in));
    }

    @Test
    public void refusedRequestEndsInTheErrorPath() throws Exception {
        final Screen screen = new Screen(null);
        final VolleyError[] error = new VolleyError[1];
        // This handler on the main looper copies the VolleyError out of a RES_ERROR message, then
        // passes every message on to the Screen's NetDataHelper handler so the usual failure path
        // still runs.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ApiRequest.RES_ERROR) {
                    error[0] = (VolleyError) msg.obj;
                }
                screen.handler.handleMessage(msg);
            }
        };
        // Nothing serves this address of the private OAuth host: the stand-in answers 404.
        ApiHelper.doGet(ApiHelper.API_GET_LATEST_VERSION, ApiHelper.GET_VER_CODE_ID, handler, "test");
        waitFor(() -> screen.failedReqId != -1);

        // networkResponse carries the server's HTTP status, 404 here.
        assertEquals(404, error[0].networkResponse.statusCode);
        assertEquals(ApiHelper.GET_VER_CODE_ID, screen.failedReqId);
        // With shown null and no replies, the error never reached parserJson or showResult; only
        // failed() ran, with the request's id.
        assertNull(screen.shown);
        assertTrue(screen.replies.isEmpty());
    }

    /** A screen's side of NetDataHelper, parsing with the given screen's own parser. */
    private static class Screen implements NetDataHelper.INetResultCallback {
        /**
         * Null when the test only needs the raw replies; parserJson then returns null.
         */
        final NetDataHelper.INetResultCallback parser;
        final Handler handler;
        final List<JsonObject> replies = new ArrayList<>();
        List<?> shown;
        int parsedReqId = -1;
        int failedReqId = -1;

        Screen(NetDataHelper.INetResultCallback parser) {
            this.parser = parser;
            // The handler belongs to a NetDataHelper built on this Screen, so the messages it gets
            // end in this object's parserJson, showResult or failed.
            handler = new NetDataHelper<Object>(this).getHandler();
        }

        @Override
        public List parserJson(JsonObject jo, int reqId) {
            parsedReqId = reqId;
            replies.add(jo);
            // Records every reply first, so the raw JSON is kept even when the fragment parser's
            // list is what gets shown.
            return parser == null ? null : parser.parserJson(jo, reqId);
        }

        @Override
        public void showResult(List<?> data) {
            shown = data;
        }

        @Override
        public void failed(int reqId) {
            failedReqId = reqId;
        }

        @Override
        public String getUrl(int reqId) {
            return null;
        }

        @Override
        public void reLoad() {
        }

        @Override
        public void retryRequest(int reqId) {
        }

        @Override
        public void onLoad(boolean isNetData) {
        }
    }

    /**
     * Formats raw items the way the shown beans are formatted, so the two lists compare as strings
     * in order.
     */
    private static List<String> summary(JsonArray items) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            out.add(o.get("Id").getAsInt() + " " + o.get("Title").getAsString() + " " + o.get("CreateTime").getAsString());
        }
        return out;
    }

    /** The stand-in's answer to a URL, asked through the same proxy setting. */
    private static String fetchText(String url) throws Exception {
        return new String(readAll(new URL(url).openStream()), StandardCharsets.UTF_8);
    }

    private static JsonElement fetch(String url) throws Exception {
        return JsonParser.parseString(fetchText(url));
    }

    private static String between(String text, String tag) {
        // Takes the text between the first <tag> and the first </tag>, skipping the tag name plus
        // its two angle brackets, then unescapes it. &amp; goes last, so "&amp;lt;" becomes "&lt;"
        // and not "<". For example, between("<title>A &amp; B</title>", "title") gives "A & B".
        String s = text.substring(text.indexOf("<" + tag + ">") + tag.length() + 2, text.indexOf("</" + tag + ">"));
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
