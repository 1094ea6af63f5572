/*
 * Shows a list header with a security's current price and change, an info strip, four shortcut
 * areas that open other screens, and a switch that cycles a change-sort mode. The constructor
 * inflates the layout into this view and binds the annotated fields and click methods through
 * ButterKnife. setData converts raw integer prices into decimals before formatting them. Each
 * switch click moves mode one step through NON, ZDF, ZDE and back to NON, updates the arrow, and
 * then reports the new mode to the optional listener. getHeadHeight reports the info strip's
 * height only while it is on screen.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenratra.library.util.StockUtils;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.OptionalNewsActivity;
import com.talranix.investnurse.activities.ZiXuanZjActivity;
import com.talranix.investnurse.callBacks.IGetHeadViewHeight;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

public class KConditionsListHeadView extends LinearLayout implements IGetHeadViewHeight {
    /**
     * Public mode values, passed to OnZDZFClickListener and returned by getMode.
     */
    public static final int ZDF = 0;
    public static final int ZDE = 1;
    public static final int NON = 2;
    @Bind(R.id.conditionsArea)
    TextView conditionsArea;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.zdzf)
    TextView zdzf;

    @Bind(R.id.areaInfo)
    View areaInfo;
    @Bind(R.id.switchTxt)
    TextView switchTxt;
    /**
     * Values sent as the "type" extra to OptionalNewsActivity.
     */
    private final int NEWS = 0;
    private final int GONGGAO = 1;
    private final int YANBAO = 2;
    /**
     * May be null; switch clicks then only change the mode and the arrow.
     */
    private OnZDZFClickListener zdzfClickListener;
    // ZDF, ZDE or NON
    private int mode = NON;


    public KConditionsListHeadView(Context context) {
        this(context, null);
    }

    public KConditionsListHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KConditionsListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before bind, because bind looks up these children by id.
        LayoutInflater.from(context).inflate(R.layout.conditions_list_head_layout, this, true);
        ButterKnife.bind(this);
        // Clears the arrow so the switch starts with none, matching the initial NON mode.
        switchTxt.setCompoundDrawables(null, null, null, null);

    }


    public void setAreaInfoGone(boolean isGone) {
        ViewUtil.setGone(areaInfo, isGone);
    }

    @OnClick(R.id.zjView)
    void onZJClicked(View view) {
        Intent intent = new Intent(getContext(), ZiXuanZjActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.newsView)
    void onNewsClicked(View view) {
        showItemActivity(NEWS);
    }

    @OnClick(R.id.ggView)
    void onGGClicked(View view) {
        showItemActivity(GONGGAO);
    }

    @OnClick(R.id.ybView)
    void onYBClicked(View view) {
        showItemActivity(YANBAO);
    }


    private void showItemActivity(int type) {
        Intent intent = new Intent(getContext(), OptionalNewsActivity.class);
        // The receiving screen reads "type" as NEWS, GONGGAO or YANBAO.
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.switchZDZF)
    void zdzfOnclicked(View view) {
        // The mode changes before the listener runs, so the listener receives the new mode, not
        // the old one.
        changeStatus();
        if (zdzfClickListener != null) {
            zdzfClickListener.onClick(mode);
        }
    }

    public void setData(DynaData dynaData) {
        NetDll.NetInterface.SEC_STATIC secStatic = dynaData.getSec_static();
        NetDll.NetInterface.SEC_DYNA secDyna = dynaData.getSec_dyna();

        // Raw prices are integers scaled by 10^m_nPriceDigit; with m_nPriceDigit 2, D is 100 and
        // m_dwNew 1234 becomes 12.34. The last close is scaled the same way.
        double D = Math.pow(10, secStatic.m_nPriceDigit);
        price.setText(StockUtils.formatText(secDyna.m_dwNew / D, secStatic.m_dwLastClose / D, secStatic.m_nPriceDigit, false));
        // Writes the formatted change straight into the zdzf view instead of returning text.
        StockUtils.formatTextZdZf(getContext(), secDyna.m_dwNew / D, secStatic.m_dwLastClose / D, false, secStatic.m_nPriceDigit, false, zdzf);
    }

    public void changeStatus() {
        // Cycle order is NON to ZDF (down arrow), ZDF to ZDE (up arrow), ZDE to NON (no arrow).
        if (mode == ZDF) {
            mode = ZDE;
            Drawable left = getResources().getDrawable(R.mipmap.up);
            // 这一步必须要做,否则不会显示.
            switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
        } else if (mode == NON) {
            mode = ZDF;
            Drawable left = getResources().getDrawable(R.mipmap.down);
            // 这一步必须要做,否则不会显示.
            switchTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
        } else if (mode == ZDE) {
            mode = NON;
            // Passing nulls removes the arrow for the NON state.
            switchTxt.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setZdzfClickListener(OnZDZFClickListener zdzfClickListener) {
        this.zdzfClickListener = zdzfClickListener;
    }

    @Override
    public int getHeadHeight() {
        // isShown is false if areaInfo or any ancestor is hidden, so a hidden strip counts as
        // height 0.
        if (areaInfo.isShown())
            return areaInfo.getHeight();
        else
            return 0;
    }

    public int getMode() {
        return mode;
    }

    public interface OnZDZFClickListener {
        void onClick(int mode);
    }
}
