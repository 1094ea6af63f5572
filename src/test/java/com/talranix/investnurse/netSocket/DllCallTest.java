/*
 * Exercises the socket call layer through DllCallInterface, using a main-looper Handler that
 * records each message's obj under its what. A null obj is stored as the string "null", so a null
 * answer is told apart from no answer. Two tests start SocketService, wait for the client to reach
 * OK, send an interest or K-line request, and compare the decoded records with the market model.
 * The third test feeds hand-built frames straight to receiveData to check how count mismatches and
 * empty answers are delivered. After each test the handler is removed, and the service is
 * destroyed when one was started.
 */
package com.talranix.investnurse.netSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.KLineMode;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface.KLINE;
import com.talranix.investnurse.netSocket.service.SocketService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.MarketModel;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DllCallTest extends AppTest {

    /**
     * Keyed by what, so a later answer with the same what replaces the earlier one.
     */
    private final Map<Integer, Object> answers = new ConcurrentHashMap<Integer, Object>();
    /** A screen's handler, registered as the screens register theirs. */
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.put(msg.what, msg.obj == null ? "null" : msg.obj);
        }
    };
    /**
     * The interface is obtained for this handler, and removeHandler in stop undoes that
     * registration.
     */
    private final DllCallInterface dllCall = Consts.getDllCallInterface(screen);
    private final MarketModel model = StandIns.start().market();
    private ServiceController<SocketService> service;

    /** The app's SocketService, started as SplashActivity starts it, linked to the stand-in. */
    private void link() throws Exception {
        // The controller is kept so that stop can destroy the service.
        service = Robolectric.buildService(SocketService.class,
                new Intent(RuntimeEnvironment.getApplication(), SocketService.class)).create().startCommand(0, 1);
        waitFor(() -> SocketClient.getInstance().state == SocketClient.SocketState.OK);
    }

    @After
    public void stop() {
        dllCall.removeHandler(screen);
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void interestAskForTwoCodesBringsDynaOfExactlyThoseCodes() throws Exception {
        link();
        // Markets and codes are paired by index: SZ with 000001 and SH with 600000.
        short[] markets = {MarketModel.SZ, MarketModel.SH};
        String[] codes = {"000001", "600000"};
        // 0x9004 is passed as the id the answer is delivered under, which is why the wait keys on
        // it.
        dllCall.typeInterestAsk(false, markets, codes, 0x9004);
        waitFor(() -> answers.containsKey(0x9004));
        @SuppressWarnings("unchecked")
        SparseArray<DynaData> dyna = (SparseArray<DynaData>) answers.get(0x9004);
        // Exactly two records, in the order asked, since record i is matched against code i.
        assertEquals(2, dyna.size());
        for (int i = 0; i < 2; i++) {
            DynaData d = dyna.get(i);
            assertEquals(codes[i], d.getSec_static().mLabel);
            // Each quote is taken at the record's own m_time, so the check holds for whatever
            // moment the server stamped.
            MarketModel.Quote q = model.quote(model.instrument(markets[i], codes[i]), d.getSec_dyna().m_time);
            assertEquals(q.last(), d.getSec_dyna().m_dwNew);
            assertEquals(q.lastClose(), d.getSec_static().m_dwLastClose);
        }
    }

    @Test
    public void klineAskBringsTheNumberOfBarsAsked() throws Exception {
        link();
        int before = 1700000000;
        // Byte 7, the time 1700000000 and a count of -20 are expected to bring 20 bars, all before
        // that time. The code is sent as a length byte 6 followed by the six characters of 600000.
        dllCall.typeKLineAsk((byte) 7, before, -20, MarketModel.SH, new byte[]{6, '6', '0', '0', '0', '0', '0'});
        // K-line answers arrive under what 33006, which is 0x80EE, the command used for K-line
        // frames below.
        waitFor(() -> answers.containsKey(33006));
        List<KLINE> bars = ((KLineMode) answers.get(33006)).getKlines();
        assertEquals(20, bars.size());
        for (int i = 0; i < bars.size(); i++) {
            KLINE bar = bars.get(i);
            // Bars must be strictly before the asked time and strictly increasing in time.
            assertTrue(bar.m_time < before && (i == 0 || bar.m_time > bars.get(i - 1).m_time));
            // Each day bar is the day's close as the dynamic data had it when that day ended.
            MarketModel.Quote day = model.quote(model.instrument(MarketModel.SH, "600000"), bar.m_time);
            assertEquals(day.last(), bar.m_dwClose);
            // Low and high must bracket both open and close.
            assertTrue(bar.m_dwLow <= Math.min(bar.m_dwOpen, bar.m_dwClose)
                    && bar.m_dwHigh >= Math.max(bar.m_dwOpen, bar.m_dwClose));
        }
    }

    /** A frame as the server writes it: the 12-byte little-endian header, then the body. */
    private static ByteArrayInputStream frame(int cmd, int expand, byte... body) {
        // Header layout: command as short, a zero short, body length as int, then expand as int,
        // all little-endian. A 3-byte body gives a 15-byte frame with bytes 4 to 7 equal to 3, 0,
        // 0, 0.
        ByteBuffer b = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) cmd).putShort((short) 0).putInt(body.length).putInt(expand).put(body);
        return new ByteArrayInputStream(b.array());
    }

    @Test
    public void answersThatDisagreeWithTheirCountReachTheHandlerAsNull() throws Exception {
        // An interest answer that says two records and holds one (attr 0x07EF: 1 + 117 + 131 bytes).
        byte[] interest = new byte[3 + 249];
        // Bytes 0 and 1 hold the attribute, low byte first, and byte 2 holds the record count. The
        // 249 zero bytes after them are one record's length.
        interest[0] = (byte) 0xEF;
        interest[1] = 0x07;
        interest[2] = 2;
        // The expand 0x9004 matches the interest id above, yet that key must stay absent because
        // this answer fails.
        dllCall.receiveData(frame(0x80F1, 0x9004, interest));
        // A K-line answer that says three bars and holds two.
        byte[] kline = new byte[3 + 2 * 36];
        // Byte 0 is 7, as in the request above, and byte 1 is the count 3, with room for only two
        // 36-byte bars.
        kline[0] = 7;
        kline[1] = 3;
        dllCall.receiveData(frame(0x80EE, 0, kline));
        // The answers reach the handler through the main looper, so it is idled before they are
        // read.
        ShadowLooper.idleMainLooper();
        // A failing answer arrives under its frame's command as what: 0x80F1 = 33009 and 0x80EE =
        // 33006, with its null obj recorded as "null".
        assertEquals("null", answers.get(33009));
        assertEquals("null", answers.get(33006));
        assertFalse(answers.containsKey(0x9004));
        // A K-line answer with no bars at all is dropped without a message.
        answers.clear();
        // A count byte of 0 with no bars after it.
        dllCall.receiveData(frame(0x80EE, 0, (byte) 7, (byte) 0, (byte) 0));
        ShadowLooper.idleMainLooper();
        // Not even a null message arrives for the empty answer.
        assertTrue(answers.isEmpty());
    }
}
