package com.talranix.investnurse.activities;

import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.talranix.investnurse.AppTest;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StoreShareValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AccountStore;

import static com.talranix.investnurse.activities.KAccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KLoginActivityTest extends AppTest {

    /**
     * Market values used both in Stock objects and as the first two bytes of each record; the
     * codes listing maps SH to "SH" and any other market to "SZ".
     */
    private static final short SH = 18515;
    private static final short SZ = 23123;

    @Test
    public void refusesAMissingOrWrongPasswordAnUnknownPhoneAndAnUnreachableSignInService() throws Exception {
        linkSocket();
        Consts.deleteClientUser();
        String name = unique("refused_");
        existingUser(name, "abc12345");
        ActivityController<KLoginActivity> c = Robolectric.buildActivity(KLoginActivity.class).setup();
        KLoginActivity login = c.get();

        type(login, R.id.phoneNum, name);
        login.findViewById(R.id.login).performClick();
        // With no password typed, the screen asks for one before any server check.
        waitFor(() -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));

        // Only the last character differs from the registered password.
        type(login, R.id.pwd, "abc12346");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((RadioGroup) login.findViewById(R.id.tab_content)).check(R.id.comment_content);
        type(login, R.id.phoneNum, uniquePhone());
        type(login, R.id.pwd, "abc12345");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "未找到".equals(ShadowToast.getTextOfLatestToast()));

        GridView platforms = login.findViewById(R.id.grid);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first platform of the grid is tried; the screen must log under that tag, stay open
        // and leave the user logged out.
        assertFalse(ShadowLog.getLogsForTag("umengsocial").isEmpty());
        assertFalse(login.isFinishing());
        assertFalse(Consts.isLogin());
        leave(c);
    }

    @Test
    public void theWatchListOnThisPhoneIsMergedWithTheStoredOneAtLoginAndUploadedWhenItChanges() throws Exception {
        String name = unique("lists_");
        existingUser(name, "abc12345");
        AccountStore.User stored = accounts().user(name);
        // The stored list has version 4 and holds SZ000001 and SH600000. The phone holds SH600000
        // and SH600036.
        stored.listVersion = 4;
        stored.listRecords = records(SZ, "000001", SH, "600000");
        Context ctx = RuntimeEnvironment.getApplication();
        AddStocks mine = new AddStocks();
        mine.setStocks(new ArrayList<>(List.of(stock(SH, "600000"), stock(SH, "600036"))));
        StoreShareValue.putString(name, JsonObjectUtil.getGson().toJson(mine), ctx, "stockSelected");

        logIn(name, "abc12345");

        waitFor(() -> InvestNurseUtils.getStockSelection(ctx).getVer() == 4);
        StringBuilder codes = new StringBuilder();
        for (Stock s : InvestNurseUtils.getStockSelection(ctx).getStocks()) {
            codes.append(s.getMarket() == SH ? "SH" : "SZ").append(s.getLabel()).append(' ');
        }
        // Merged as stored entries first, then phone-only entries, with SH600000 kept once: three
        // stocks, and version 4 adopted from the server.
        assertEquals("SZ000001 SH600000 SH600036 ", codes.toString());

        InvestNurseUtils.addStockSelection(ctx, "万科A", SZ, "000002");
        // A local addition bumps the version to 5 and uploads the list.
        waitFor(() -> stored.listVersion == 5);
        // Four 48-byte records: the three merged stocks plus 000002.
        assertEquals(4 * 48, stored.listRecords.length);
        // The first record's first eight bytes, market and code, read as text; the new stock must
        // be at the front.
        assertEquals("SZ000002", new String(stored.listRecords, 0, 8));
        waitFor(() -> InvestNurseUtils.getStockSelection(ctx).getVer() == 5);
    }

    private static Stock stock(short market, String label) {
        Stock s = new Stock();
        s.setMarket(market);
        s.setLabel(label);
        return s;
    }

    /** Watch-list records as another phone of the same user uploaded them: market+code, time, cost, hold. */
    private static byte[] records(Object... marketsAndCodes) {
        // Argument pairs of market and code give one 48-byte record each; two pairs give 96 bytes.
        ByteBuffer b = ByteBuffer.allocate(48 * marketsAndCodes.length / 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < marketsAndCodes.length; i += 2) {
            int start = b.position();
            b.putShort((Short) marketsAndCodes[i]).put(((String) marketsAndCodes[i + 1]).getBytes());
            // Jumps to the next 48-byte slot whatever the code's length, so the rest of the record
            // stays zero.
            b.position(start + 48);
        }
        return b.array();
    }
}
