/*
 * Replaces the parent's URL-pattern page with a finance summary page built from fetched figures.
 * update lazily obtains a call interface built with this view's handler, records the current
 * security's label, market and quote data, and requests its finance record. The reply arrives on
 * the handler, which formats the figures, derives two price ratios and loads the resulting page
 * into the inherited WebView. onDestroy detaches the handler after the parent has released the
 * WebView.
 */
package com.talranix.investnurse.activities.hqDetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.interfaces.IGetDynaDataListener;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.kedelllibrary.utils.Parse;

import java.net.URLEncoder;
import java.util.Observable;

public class F10WebView extends CaiWuView {
    DynaData dynaData;
    String label;
    short market;
    DllCallInterface callInterface;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 33015:
                    if (msg.obj != null) {
                        NetDll.NetInterface.BASIC_FINANCE result = (NetDll.NetInterface.BASIC_FINANCE) msg.obj;
                        // The template takes the label and then eight encoded values, filled in
                        // the order they are passed to String.format below.
                        String sUrl = "http://api.service.example/app/NewsInt/"
                                .concat("Jiankuang.html?id=%s&ZYZBSJ=2015三季报&SYL=%s&ZD=%s&MGSY=%s&ZF=%s&ZEF=%s&ZT=%s&LB=%s&DT=%s");
                        String MGSY = String.format("%.02f元", result.m_fEarnPS);
                        String JLR = Parse.getInstance().parse2Money(result.m_fNetProfit * 1000, 2);
                        String MGJZC = String.format("%.02f元", result.m_fAssetPS);
                        String SYR = Parse.getInstance().parse2Money(result.m_fMainIncome * 1000, 2);
                        String YYT = String.format("%.02f%%", result.m_fIncomeInc);
                        String JLRT = String.format("%.02f%%", result.m_fProfitInc);

                        // m_dwNew is a scaled integer price, and dividing by 10 to the power
                        // m_nPriceDigit restores it. Example: 1234 with 2 digits is 12.34, and
                        // dividing that by earnings per share of 0.5 gives 24.68.
                        double div = Math.pow(10, dynaData.getSec_static().m_nPriceDigit);
                        String SYL = String.format("%.02f", dynaData.getSec_dyna().m_dwNew / div / result.m_fEarnPS);
                        String SJL = String.format("%.02f", dynaData.getSec_dyna().m_dwNew / div / result.m_fAssetPS);
                        // Each value is URL-encoded because it may contain a percent sign, a minus
                        // sign or the non-ASCII unit text.
                        sUrl = String.format(sUrl, label,
                                URLEncoder.encode(SYL),
                                URLEncoder.encode(SJL),
                                URLEncoder.encode(MGSY),
                                URLEncoder.encode(MGJZC),
                                URLEncoder.encode(SYR),
                                URLEncoder.encode(YYT),
                                URLEncoder.encode(JLR),
                                URLEncoder.encode(JLRT));
                        mWebView.loadUrl(sUrl);
                    }
                    break;
            }
        }
    };

    public F10WebView(Context context, ListView list,
                      AbsListView.OnScrollListener scrollListener, String url,
                      IGetDynaDataListener getDynaDataListener) {
        super(context, list, scrollListener, url, getDynaDataListener);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (callInterface == null) {
            callInterface = Consts.getDllCallInterface(handler);
        }
        dynaData = getDynaDataListener.getDynaData();
        label = dynaData.getSec_static().mLabel;
        market = dynaData.getMarket();
        callInterface.typeSTKFINANCE(market, label);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the handler stops further finance replies from reaching code that uses the
        // WebView already released by super.onDestroy.
        if (callInterface != null) {
            callInterface.removeHandler(handler);
        }
    }
}
