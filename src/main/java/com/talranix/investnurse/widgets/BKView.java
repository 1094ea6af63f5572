/*
 * Shows a sector name and price change beside a stock name and price change, all filled from one
 * BKLZLDSTK record by setData. Clicking the view opens BkListActivity for that sector. setData
 * stores the record as the view's tag and onClick reads it back, so clicks before setData do
 * nothing.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratra.library.util.StockUtils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.BkListActivity;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

public class BKView extends LinearLayout implements View.OnClickListener {
    public BKView(Context context) {
        this(context, null);
    }

    public BKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bklz_layout, this);
        initView();
    }

    TextView bkName;
    TextView bkNew;
    TextView stkName;
    TextView stkNew;

    private void initView() {
        bkName = (TextView) findViewById(R.id.bkName);
        bkNew = (TextView) findViewById(R.id.bkNew);
        stkName = (TextView) findViewById(R.id.stkName);
        stkNew = (TextView) findViewById(R.id.stkNew);
        setOnClickListener(this);
    }

    /**
     * Reads label[1] as the stock name and label[3] as the sector name, so label must hold at
     * least four entries.
     */
    public void setData(NetDll.NetInterface.BKLZLDSTK data) {
        String mStrStkName = data.label[1];
        String mStrBkName = data.label[3];
        bkName.setText(mStrBkName);
        stkName.setText(mStrStkName);

        // Prices arrive as integers scaled by 10^digit; for example, m_nBkNew 12345 with
        // m_nBkDigit 2 becomes 123.45 before it is formatted against the close.
        double power1 = Math.pow(10, data.m_nBkDigit);
        double power2 = Math.pow(10, data.m_nStkDigit);

        bkNew.setText(StockUtils.formatTextZf(getContext(), data.m_nBkNew / power1, data.m_nBkClose / power1, false, 2, false));
        stkNew.setText(StockUtils.formatTextZf(getContext(), data.m_nStkNew / power2, data.m_nStkClose / power2, false, 2, false));
        setTag(data);
    }

    @Override
    public void onClick(View v) {
        if (getTag() != null) {
            Intent intent = new Intent(getContext(), BkListActivity.class);
            NetDll.NetInterface.BKLZLDSTK data = (NetDll.NetInterface.BKLZLDSTK) getTag();
            Bundle bundle = new Bundle();
            // Passes the raw scaled integers together with their digit count, so the receiving
            // screen must divide by 10^key_digit itself; key_id comes from label[2].
            bundle.putInt("key_close", data.m_nBkClose);
            bundle.putInt("key_new", data.m_nBkNew);
            bundle.putByte("key_digit",data.m_nBkDigit);
            bundle.putString("key_name", data.label[3]);
            bundle.putString("key_id", data.label[2]);
            intent.putExtras(bundle);
            intent.putExtra("attrType", (byte) -127);
            getContext().startActivity(intent);
        }
    }
}
