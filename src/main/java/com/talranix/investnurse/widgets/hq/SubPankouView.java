/*
 * Renders a security's quote panel from a DynaData snapshot into twenty bound TextViews. The
 * constructor inflates sub_pankou_layout into this layout and binds the fields, so either setData
 * may be called right after construction. The first setData fills every field from the static and
 * dynamic records, and attrType decides whether the last four come from an index layout of the
 * same bytes or from issued-share arithmetic. The second setData rewrites only syTxt and szTxt
 * from a BASIC_FINANCE record, replacing what the first put there. showDynaData writes most values
 * and also picks their font size.
 */
package com.talranix.investnurse.widgets.hq;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.Parse;
import com.zenratra.library.util.StockUtils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

import struct.JavaStruct;
import struct.StructException;

public class SubPankouView extends LinearLayout {

    @Bind(R.id.newTxt)
    TextView newTxt;
    @Bind(R.id.openTxt)
    TextView openTxt;
    @Bind(R.id.zdTxt)
    TextView zdTxt;
    @Bind(R.id.zfTxt)
    TextView zfTxt;
    @Bind(R.id.maxTxt)
    TextView maxTxt;
    @Bind(R.id.minTxt)
    TextView minTxt;
    @Bind(R.id.zhfTxt)
    TextView zhfTxt;
    @Bind(R.id.lbTxt)
    TextView lbTxt;
    @Bind(R.id.ztTxt)
    TextView ztTxt;
    @Bind(R.id.dtTxt)
    TextView dtTxt;
    @Bind(R.id.wpTxt)
    TextView wpTxt;
    @Bind(R.id.npTxt)
    TextView npTxt;
    @Bind(R.id.hsTxt)
    TextView hsTxt;
    @Bind(R.id.zsTxt)
    TextView zsTxt;
    @Bind(R.id.syTxt)
    TextView syTxt;
    @Bind(R.id.szTxt)
    TextView szTxt;
    @Bind(R.id.shyTxt)
    TextView shyTxt;
    @Bind(R.id.jzTxt)
    TextView jzTxt;
    @Bind(R.id.zeTxt)
    TextView zeTxt;
    @Bind(R.id.gbTxt)
    TextView gbTxt;


    public SubPankouView(Context context) {
        this(context, null);
    }

    public SubPankouView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding finds the ids among the
     * children just attached to this view.
     */
    public SubPankouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.sub_pankou_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Does nothing for a null dynaData. Otherwise its static and dynamic records are used without
     * null checks.
     */
    public void setData(DynaData dynaData, byte attrType) {
        if (dynaData != null) {
            NetDll.NetInterface.SEC_STATIC secStatic = dynaData.getSec_static();
            NetDll.NetInterface.SEC_DYNA secDyna = dynaData.getSec_dyna();
            // Prices arrive as integers scaled by ten to the power m_nPriceDigit. With
            // m_nPriceDigit 2, m_dwNew 1234 divided by digit 100 gives 12.34.
            double digit = Math.pow(10, secStatic.m_nPriceDigit);

            newTxt.setText(StockUtils.formatText(secDyna.m_dwNew / digit, secStatic.m_dwLastClose / digit, secStatic.m_nPriceDigit, false));
            String sMax = Parse.getInstance().parse2String(secDyna.m_dwHigh / digit, secStatic.m_nPriceDigit);
            showDynaData(sMax, maxTxt);
            // The colour test uses the raw integers, because both sides share the same scale.
            setTextColor(secDyna.m_dwHigh, secStatic.m_dwLastClose, maxTxt);

            String sOpen = Parse.getInstance().parse2String(secDyna.m_dwOpen / digit, secStatic.m_nPriceDigit);
            showDynaData(sOpen, openTxt);
            setTextColor(secDyna.m_dwOpen, secStatic.m_dwLastClose, openTxt);

            String sMin = Parse.getInstance().parse2String(secDyna.m_dwLow / digit, secStatic.m_nPriceDigit);
            showDynaData(sMin, minTxt);
            setTextColor(secDyna.m_dwLow, secStatic.m_dwLastClose, minTxt);

            SpannableString sZd = StockUtils.formatTextZd(getContext(), secDyna.m_dwNew / digit, secStatic.m_dwLastClose / digit, false, secStatic.m_nPriceDigit, false);
            zdTxt.setText(sZd);

            SpannableString sZf = StockUtils.formatTextZf(getContext(), secDyna.m_dwNew / digit, secStatic.m_dwLastClose / digit, false, secStatic.m_nPriceDigit, false);
            zfTxt.setText(sZf);

            // m_nVolRate is held in hundredths, so 153 is shown as "1.53".
            String volRate = Parse.getInstance().parse2String(secDyna.m_nVolRate / 100f, 2);
            showDynaData(volRate, lbTxt);

            String innerVol = Parse.getInstance().parse2CNString(secDyna.lInnerVol, secStatic.m_nPriceDigit);
            showDynaData(innerVol, npTxt);
            // The second figure is lVolume minus lInnerVol, so before formatting the two fields
            // add up to the total volume.
            String outVol = Parse.getInstance().parse2CNString(secDyna.lVolume - secDyna.lInnerVol, secStatic.m_nPriceDigit);
            showDynaData(outVol, wpTxt);

            // Computes the range as a percent of the last close from the raw integers. High 1100,
            // low 1000 and close 1050 give 100 * 100 / 1050 ≈ 9.52, shown as "9.52%". An exact
            // zero gets the fixed text "0.00%".
            float zf = (secDyna.m_dwHigh - secDyna.m_dwLow) * 100f / secStatic.m_dwLastClose;
            if (zf == 0f) {
                showDynaData("0.00%", zhfTxt);
            } else {
                String sZHf = String.format("%s%%", Parse.getInstance().parse2String(zf, 2));
                showDynaData(sZHf, zhfTxt);
            }

            String zt = Parse.getInstance().parse2String(secStatic.m_dwAdvStop / digit, secStatic.m_nPriceDigit);
            showDynaData(zt, ztTxt);
            String dt = Parse.getInstance().parse2String(secStatic.m_dwDecStop / digit, secStatic.m_nPriceDigit);
            showDynaData(dt, dtTxt);

            // Shows "--" when either volume or float shares is zero. Otherwise 5,000 volume
            // against 100,000 float shares gives 5,000 * 100 / 100,000, shown as "5.00%".
            if (secDyna.lVolume != 0 && secStatic.lFloatIssued != 0) {
                String sHuan = String.format("%s%%", Parse.getInstance().parse2String(secDyna.lVolume * 100f / secStatic.lFloatIssued, 2));
                showDynaData(sHuan, hsTxt);
            } else {
                showDynaData("--", hsTxt);
            }

            String sVolume = Parse.getInstance().parse2CNString(Long.valueOf(secDyna.lVolume), secStatic.m_nPriceDigit);
            showDynaData(sVolume, zsTxt);
            String sAmount = Parse.getInstance().parse2CNString(Long.valueOf(secDyna.lAmount), secStatic.m_nPriceDigit);
            showDynaData(sAmount, zeTxt);

            String issued = Parse.getInstance().parse2CNString(Long.valueOf(secStatic.lTotalIssued), secStatic.m_nPriceDigit);
            showDynaData(issued, gbTxt);

            // Index quotes carry market values and PB/PE in a different record layout
            if (attrType == -126) {
                // For attrType -126, the dynamic record is packed to bytes and unpacked into
                // ASEC_INDEX_DYNA, so the same bytes are read through the index layout. A
                // StructException is only printed, and the fields below keep whatever they showed
                // before.
                try {
                    byte[] buf = struct.JavaStruct.pack(secDyna);
                    NetDll.NetInterface.ASEC_INDEX_DYNA index_dyna = new NetDll.NetInterface.ASEC_INDEX_DYNA();
                    struct.JavaStruct.unpack(index_dyna, buf);

                    ((TextView) findViewById(R.id.t17)).setText("流通市值");
                    // The value from getMWord is scaled by 10000 and divided by digit before
                    // parse2Money. These two fields are set directly and skip showDynaData's font
                    // sizing.
                    index_dyna.floatMktValue = DllCall.getMWord(index_dyna.m_mFloatMktValue);
                    String sFloatIssued = Parse.getInstance().parse2Money((index_dyna.floatMktValue * 10000f) / digit, secStatic.m_nPriceDigit);
                    shyTxt.setText(sFloatIssued);

                    ((TextView) findViewById(R.id.t18)).setText("总市值");
                    index_dyna.totalMtkValue = DllCall.getMWord(index_dyna.m_mTotalMktValue);
                    String sLTZ = Parse.getInstance().parse2Money((index_dyna.totalMtkValue * 10000f) / digit, secStatic.m_nPriceDigit);
                    jzTxt.setText(sLTZ);

                    // Both ratio fields are stored in hundredths, like m_nVolRate.
                    String sjl = Parse.getInstance().parse2String(index_dyna.m_nMarketPB / 100f, 2);
                    showDynaData(sjl, szTxt);
                    String syl = Parse.getInstance().parse2String(index_dyna.m_nMarketPE / 100f, 2);
                    showDynaData(syl, syTxt);
                } catch (StructException e) {
                    e.printStackTrace();
                }


            } else {
                // shyTxt gets float shares times 100. jzTxt gets float shares times the decimal
                // latest price times 100.
                String sFloatIssued = Parse.getInstance().parse2CNString(secStatic.lFloatIssued * 100f, secStatic.m_nPriceDigit);
                showDynaData(sFloatIssued, shyTxt);

                String sLTZ = Parse.getInstance().parse2CNString(secStatic.lFloatIssued * (secDyna.m_dwNew / digit) * 100f, secStatic.m_nPriceDigit);
                showDynaData(sLTZ, jzTxt);
            }


        }
    }

    /**
     * Only a strictly higher value gets color_up. An equal or lower value gets color_down, so an
     * unchanged price shows in the down colour.
     */
    private void setTextColor(int value, int close, TextView tx) {
        if (value > close) {
            tx.setTextColor(getResources().getColor(R.color.color_up));
        } else {
            tx.setTextColor(getResources().getColor(R.color.color_down));
        }
    }

    /**
     * Values longer than six characters use 12dip, others 14dip, so "12.34" stays at 14dip while
     * "1234.567" drops to 12dip.
     */
    private void showDynaData(String value, TextView tx) {
        tx.setText(value);
        if (value.length() > 6) {
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        } else {
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        }
    }

    /**
     * Price divided by per-share earnings goes to syTxt, and price divided by per-share assets
     * goes to szTxt. A per-share figure of zero or less leaves "--". With m_nPriceDigit 2, m_dwNew
     * 1500 and m_fEarnPS 0.5, the result is 15.00 / 0.5 = "30.00".
     */
    public void setData(DynaData dynaData, NetDll.NetInterface.BASIC_FINANCE finance) {
        double digit = Math.pow(10, dynaData.getSec_static().m_nPriceDigit);

        String sjl = "--";
        if (finance.m_fAssetPS > 0) {
            sjl = String.format("%.02f", dynaData.getSec_dyna().m_dwNew / digit / finance.m_fAssetPS);
        }


        String syl = "--";
        if (finance.m_fEarnPS > 0) {
            syl = String.format("%.02f", dynaData.getSec_dyna().m_dwNew / digit / finance.m_fEarnPS);
        }

        showDynaData(syl, syTxt);
        showDynaData(sjl, szTxt);

    }
}
