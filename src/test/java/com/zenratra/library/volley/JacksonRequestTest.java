/*
 * Feeds raw response bodies through JacksonRequest.parseNetworkResponse to see how it reshapes a
 * reply. It then hands the result to a NetDataHelper as a RES_SUCCESS message and checks which
 * Recorder callback ran. parse() builds the request and returns the parsed JsonObject; deliver()
 * posts it and runs the main looper so the callbacks fire before it returns.
 */
package com.zenratra.library.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.NetDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A reply passes JacksonRequest, then NetDataHelper, into what a screen's callback reads. */
@RunWith(RobolectricTestRunner.class)
public class JacksonRequestTest {

    private static JsonObject parse(String body, Map<String, String> headers) {
        // The listener is empty because parseNetworkResponse is called directly and no request
        // queue ever delivers to it.
        JacksonRequest<JsonObject> request = new JacksonRequest<JsonObject>(Request.Method.GET,
                "http://web.investapp-net.example/feed", JsonObject.class,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                    }
                }, null, null, false);
        Response<JsonObject> response = request.parseNetworkResponse(
                new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8), headers, false));
        // Both JSON bodies below must parse; only then does result hold the reshaped reply.
        assertTrue(response.isSuccess());
        return response.result;
    }

    /** Hands a parsed reply to NetDataHelper as ApiRequest's listener does; returns what the screen was shown. */
    private static List<?> deliver(JsonObject reply, final Recorder recorder) {
        NetDataHelper<Object> helper = new NetDataHelper<Object>(recorder);
        Message msg = helper.getHandler().obtainMessage(ApiRequest.RES_SUCCESS, reply);
        Bundle bundle = new Bundle();
        // NetDataHelper reads the request id from "req_id"; 7 is what failed() must then report.
        bundle.putInt("req_id", 7);
        msg.setData(bundle);
        msg.sendToTarget();
        // Runs the queued message on the main looper now, so recorder.shown is set, or left null,
        // before it is read.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        return recorder.shown;
    }

    @Test
    public void jsonReplyWithoutCodeIsWrappedWithItsCookie() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Set-Cookie", "UserId=42; path=/");
        JsonObject reply = parse("{\"obj\":[{\"Title\":\"A\"}]}", headers);
        // The reply keeps the response cookie as a JSON string under "cookie"; here it maps UserId
        // to 42, taken from the Set-Cookie header.
        JsonObject cookie = JsonObjectUtil.parse(JsonObjectUtil.getString(reply, "cookie"));
        assertEquals("42", JsonObjectUtil.getString(cookie, "UserId"));

        // The original body arrives wrapped under "data", so the parser reads data.obj[0].Title.
        Recorder recorder = new Recorder() {
            @Override
            public List parserJson(JsonObject jo, int reqId) {
                List<String> titles = new ArrayList<String>();
                titles.add(JsonObjectUtil.getString(
                        JsonObjectUtil.getArray(JsonObjectUtil.getObject(jo, "data"), "obj").get(0), "Title"));
                return titles;
            }
        };
        assertEquals("A", deliver(reply, recorder).get(0));
        // A "code" inside the body's values is no top-level code: that reply is wrapped too.
        assertTrue(parse("{\"obj\":[{\"zqcode\":\"600000\"}]}", headers).has("data"));
    }

    @Test
    public void errorCodeFailsTheRequestInsteadOfShowingData() {
        // A top-level code of 500 must send the message to failed(7) with nothing shown, and the
        // parser throws if it is called.
        JsonObject reply = parse("{\"code\":500,\"msg\":\"busy\"}", new HashMap<String, String>());
        Recorder recorder = new Recorder() {
            @Override
            public List parserJson(JsonObject jo, int reqId) {
                throw new AssertionError("an error reply must not be parsed as data");
            }
        };
        assertNull(deliver(reply, recorder));
        assertEquals(7, recorder.failed);
    }

    /**
     * Abstract so each test supplies its own parserJson; shown and failed record what
     * NetDataHelper called.
     */
    private abstract static class Recorder implements NetDataHelper.INetResultCallback {
        List<?> shown;
        int failed = -1;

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
        public void showResult(List<?> data) {
            shown = data;
        }

        @Override
        public void onLoad(boolean isNetData) {
        }

        @Override
        public void failed(int reqId) {
            failed = reqId;
        }
    }
}
