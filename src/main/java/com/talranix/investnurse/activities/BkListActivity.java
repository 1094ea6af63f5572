/*
 * Shows the member stocks of one sector, whose id, name, previous close, latest value and decimal
 * count arrive as Intent extras. init reads the extras. initEvent fills the title and change text.
 * getData asks for the sub-class list on the shared executor using the inherited mode and page.
 * Tapping the index header builds a one-item DynaDataRes by hand and opens the index quote screen
 * for this sector.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.StockUtils;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体板块列表显示界面
 */
public class BkListActivity extends HQListActivity {
    /**
     * Extra keys a launching screen must fill; close and new are read as ints, digit as a byte.
     */
    public static final String INTENT_KEY_CLOSE = "key_close";
    public static final String INTENT_KEY_NAME = "key_name";
    public static final String INTENT_KEY_ID = "key_id";
    public static final String INTENT_KEY_DIGIT = "key_digit";
    public static final String INTENT_KEY_NEW = "key_new";
    @Bind(R.id.bkName) TextView bkNameTxt;
    @Bind(R.id.zdzfTxt) TextView zdzfTxt;
    /**
     * Prices held as integers scaled by 10 to the power bkDigit; for example, bkNew 1234 with
     * bkDigit 2 means 12.34.
     */
    int bkClose, bkNew;
    String bkName, bkID;
    byte bkDigit;

    @OnClick(R.id.indexHq)
    void doIndexHqClicked(View v) {// 指数行情
        // A one-entry result (pos 0, total 1, num 1), so the quote screen sees exactly this
        // sector.
        DynaDataRes ddr = new DynaDataRes();
        ddr.setPos(0);
        ddr.setTotal(1);
        ddr.setNum(1);

        DynaData dd = new DynaData();
        dd.setMarket((short)0x2442);

        NetDll.NetInterface.SEC_STATIC ss = new NetDll.NetInterface.SEC_STATIC();
        ss.mLabel = bkID;
        ss.utf8Name = bkName;
        ss.m_dwLastClose = bkClose;
        // The label becomes a length-prefixed byte array: byte 0 holds the character count, then
        // that many bytes follow. A three-character label gives a four-byte array. A label longer
        // than 127 characters makes the prefix negative, and arraycopy then throws.
        byte[] ress = new byte[ss.mLabel.length() + 1];
        ress[0] = (byte) ss.mLabel.length();
        System.arraycopy(FormatTransfer.stringToBytes(ss.mLabel), 0, ress, 1, ress[0]);
        ss.m_strLabel = ress;
        dd.setSecSatic(ss);

        // Left empty, so the quote screen starts with no live values for this sector.
        NetDll.NetInterface.SEC_DYNA sd = new NetDll.NetInterface.SEC_DYNA();
        dd.setSecDyna(sd);
        List<DynaData> objects = new ArrayList<>();
        objects.add(dd);
        ddr.setObjects(objects);
        InvestNurseUtils.showIndexStockActivity(this, ddr, 0, (byte) 0x20);
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new StockAdapter(getApplicationContext());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        titleBar.setTitle(bkName);
        bkNameTxt.setText(bkName);
        // 显示涨跌幅
        double digit = Math.pow(10, bkDigit);
        SpannableString mspan = StockUtils.formatTextZf(getApplicationContext(),
                                                        bkNew / digit / 1,
                                                        bkClose / digit,
                                                        false, 2, false);
        zdzfTxt.setText(mspan);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_bk_list;
    }

    @Override
    protected void init() {
        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with them. A missing int or byte key reads as 0, which gives a scale of 1.
        Bundle bundle = getIntent().getExtras();
        bkClose = bundle.getInt(INTENT_KEY_CLOSE);
        bkName = bundle.getString(INTENT_KEY_NAME);
        bkID = bundle.getString(INTENT_KEY_ID);
        bkDigit = bundle.getByte(INTENT_KEY_DIGIT);
        bkNew = bundle.getInt(INTENT_KEY_NEW);
    }

    @Override
    protected void getData() {
        // The request runs off the main thread; mode and page come from HQListActivity, and 10
        // rows are asked per page.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                callInterface.typeBlkSubClassListAsk(Consts.BANGKUAI_ZONGHE,
                        bkID, (byte) mode, (short) page, (byte) 10, (short) 0x1000);
            }
        });
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    @Override
    protected String getRefreshTimeKey() {
        // The class TAG keys the last-refresh time, so each list screen tracks its own.
        return TAG;
    }
}
