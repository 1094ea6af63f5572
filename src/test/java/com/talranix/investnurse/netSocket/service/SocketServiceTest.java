package com.talranix.investnurse.netSocket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface.SERVMARKETBASE;
import com.talranix.investnurse.utils.SharePreHelper;
import com.zenratra.library.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import standin.MarketModel;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest extends AppTest {

    /**
     * This is the request id passed with each quote ask, and the reply comes back to the handler
     * with it as msg.what.
     */
    private static final int SCREEN = 0x9003;
    /**
     * A null obj is stored as the string "null" because ConcurrentHashMap rejects null values, so
     * a reply with no payload still counts as received.
     */
    private final Map<Integer, Object> answers = new ConcurrentHashMap<Integer, Object>();
    /** A screen's handler, registered as the screens register theirs. */
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.put(msg.what, msg.obj == null ? "null" : msg.obj);
        }
    };
    private ServiceController<SocketService> service;

    @Before
    public void startService() throws Exception {
        // External storage is reported as mounted before the service is created, so any code that
        // checks the storage state at start finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The handler is registered before the service starts so that early answers, such as
        // 0x8000 on the first link, are not missed.
        Consts.getDllCallInterface(screen);
        Context app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(SocketService.class, new Intent(app, SocketService.class))
                .create().startCommand(0, 1);
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);
    }

    @After
    public void stopService() {
        // The handler is removed before destroy so that messages from the closing link do not
        // reach a finished test's map.
        DllCall.getInstance().removeHandler(screen);
        service.destroy();
    }

    private void askQuote() {
        // Each call sends one ask for SH 600000, tagged SCREEN.
        DllCall.getInstance().typeInterestAsk(false, new short[]{MarketModel.SH}, new String[]{"600000"}, SCREEN);
    }

    @Test
    public void linkedServiceFetchesTheClassificationFileAndTheMarketInfo() throws Exception {
        MarketModel model = StandIns.start().market();
        // The wait ends only when the classification text (what 0x8000) has arrived and the
        // base-info array is filled up to its last slot, which holds one entry per market of the
        // model.
        waitFor(() -> answers.containsKey(0x8000) && DllCall.getInstance().getMarketBaseInfos() != null
                && DllCall.getInstance().getMarketBaseInfos()[model.markets().size() - 1] != null);
        // The same text is delivered to the screen and also saved in preferences.
        assertEquals(model.fileText("classdictm.xml"), answers.get(0x8000));
        assertEquals(model.fileText("classdictm.xml"), SharePreHelper.getKeyTypexml());
        SERVMARKETBASE[] infos = DllCall.getInstance().getMarketBaseInfos();
        assertEquals(model.markets().size(), infos.length);
        for (SERVMARKETBASE info : infos) {
            // The model is keyed by the market code taken through reverseShort from m_wMarket.
            // Each key maps to open-time tables, and each table is a list of {open, end} sessions.
            int[][][] tables = model.markets().get(FormatTransfer.reverseShort(info.m_wMarket));
            assertEquals(tables.length, info.m_nNumOpenTime);
            for (int t = 0; t < tables.length; t++) {
                assertEquals(tables[t].length, info.m_SecTradeTime[t].m_nNum);
                for (int s = 0; s < tables[t].length; s++) {
                    assertEquals(tables[t][s][0], info.m_SecTradeTime[t].m_TradeTime[s].m_wOpen);
                    assertEquals(tables[t][s][1], info.m_SecTradeTime[t].m_TradeTime[s].m_wEnd);
                }
            }
        }
    }

    @Test
    public void deadLinkIsRebuiltByTheHeartbeatCheck() throws Exception {
        askQuote();
        waitFor(() -> answers.containsKey(SCREEN));
        // The first ask was answered; from this point the server gives no replies, so the next ask
        // stays unanswered while the link still looks up.
        StandIns.quoteServer().stopAnswering();
        answers.clear();
        askQuote();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // The half-second sleep followed by draining the looper confirms that no reply came.
        assertNull(answers.get(SCREEN));
        // The link checks itself every 15 s: after 15 s with nothing received it sends a
        // heartbeat, and if that is still unanswered at the next check it links again.
        long end = System.currentTimeMillis() + 45000;
        // Each round moves simulated time on by one 15 s check, gives real time for a relink, then
        // asks again. The loop stops at the first reply or once 45 s pass by
        // System.currentTimeMillis.
        while (!answers.containsKey(SCREEN) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            // A new ask each round gives the rebuilt link a request to answer.
            askQuote();
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(answers.get(SCREEN));
    }

    @Test
    public void lostNetworkShutsTheLinkAndItsReturnLinksAgain() throws Exception {
        // This is the manager reached through NetworkUtils.appContext. Its active network is
        // swapped, and CONNECTIVITY_ACTION is broadcast so the change is noticed.
        ConnectivityManager cm = (ConnectivityManager) NetworkUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // Losing the network shows the no_network toast and puts the client in WAIT.
        assertEquals(app.getString(com.talranix.investnurse.R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(SocketClient.SocketState.WAIT, SocketClient.getInstance().state);
        askQuote();
        ShadowLooper.idleMainLooper();
        // An ask made while waiting gets what 0x80F1 with a null obj, which is recorded as "null".
        assertEquals("null", answers.get(0x80F1));

        // The saved info is restored and broadcast again, and the wait then expects the client
        // back at OK and a real answer.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);
        askQuote();
        waitFor(() -> answers.containsKey(SCREEN));
    }
}
