/*
 * Compound view that shows one security's name, latest price and two figures worked out from the
 * latest price and the last close. bindView stores the market and label, gets a call interface for
 * this view's handler and sends a request with code 16384. A reply arrives as a message with the
 * same what and fills the four text views. onDestory detaches the handler. digit and getStockName
 * return the price precision and the name once a reply has been shown.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.StockUtils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class StockInfoBar extends LinearLayout {

    @Bind(R.id.stockName)
    TextView stockName;
    @Bind(R.id.newPrice)
    TextView newPrice;
    @Bind(R.id.zdTxt)
    TextView zdTxt;
    @Bind(R.id.zdzfTxt)
    TextView zdzfTxt;
    private DllCallInterface callInterface;
    /**
     * One-element arrays built from the last bindView call; they stay null until bindView runs, so
     * getMark and getLabel need bindView first.
     */
    short[] MARKET;
    String[] LABEL;

    public StockInfoBar(Context context) {
        this(context, null);
    }

    public StockInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.stock_info_bar_layout, this, true);
        // Binding on a view fills the four fields from the layout just inflated into it, so it
        // must come after inflate.
        ButterKnife.bind(this);
    }

    public void bindView(short market, String label) {
        this.MARKET = new short[]{market};
        this.LABEL = new String[]{label};
        // The handler is passed in so that replies are posted to it; the returned interface is
        // kept for onDestory.
        callInterface = Consts.getDllCallInterface(handler);
        callInterface.typeInterestAsk(false, MARKET, LABEL, 16384);
    }

    public void bindView(String sMarket, String label) {
        // Short.valueOf throws NumberFormatException for a non-numeric or out-of-range string, for
        // example "70000".
        short market = Short.valueOf(sMarket);
        bindView(market, label);
    }

    public short getMark() {
        return MARKET[0];
    }

    public String getLabel() {
        return LABEL[0];
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the view, and handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16384) {
                if (msg.obj == null) return;
                SparseArray<Object> dynaDatas = (SparseArray<Object>) msg.obj;
                if (dynaDatas == null || dynaDatas.size() <= 0) return;
                // Only the entry under key 0 is read, since the request named a single security.
                Object object = dynaDatas.get(0);
                if (object instanceof DynaData) {
                    DynaData dynaData = (DynaData) object;
                    NetDll.NetInterface.SEC_STATIC secStatic = dynaData.getSec_static();
                    NetDll.NetInterface.SEC_DYNA secDyna = dynaData.getSec_dyna();
                    // Prices arrive as integers scaled by 10 to the power m_nPriceDigit. With 2
                    // digits, a raw m_dwNew of 1234 becomes 1234 / 100 = 12.34.
                    double digit = Math.pow(10.0, secStatic.m_nPriceDigit);
                    stockName.setText(InvestNurseUtils.getIndexName(secStatic.utf8Name));
                    newPrice.setText(StockUtils.formatText(secDyna.m_dwNew / digit, secStatic.m_dwLastClose / digit, secStatic.m_nPriceDigit, false));
                    // The digit count is kept as the price view's tag so that digit() can return
                    // it later.
                    newPrice.setTag(Byte.valueOf(secStatic.m_nPriceDigit));//存放精度
                    zdzfTxt.setText(StockUtils.formatTextZf(getContext(), secDyna.m_dwNew / digit, secStatic.m_dwLastClose / digit, false, secStatic.m_nPriceDigit, false));
                    zdTxt.setText(StockUtils.formatTextZd(getContext(), secDyna.m_dwNew / digit, secStatic.m_dwLastClose / digit, false, secStatic.m_nPriceDigit, false));
                }
            }
        }
    };

    public void onDestory() {
        if (callInterface != null) {
            // Detaches the handler from the interface. The null check lets this run more than
            // once, or before bindView, without failing.
            callInterface.removeHandler(handler);
            callInterface = null;
        }
    }


    /**
     * Unboxes the tag set in handleMessage. Before the first reply the tag is null, and unboxing
     * it throws NullPointerException.
     */
    public byte digit() {
        return (Byte) newPrice.getTag();
    }

    public String getStockName() {
        return stockName.getText().toString();
    }
}
