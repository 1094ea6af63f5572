/*
 * Wraps a KLineChartView with an index-type picker, a price-adjustment toggle and two info rows
 * that show moving-average and indicator values for the touched bar. setData either hands bars
 * straight to the chart or, when power data is given and forward adjustment is on, starts a
 * RightsThread that rebuilds each bar's open, close, high and low from the power records. That
 * thread posts its result to a handler, which draws it with the stored index type, or starts over
 * if the bars changed meanwhile. The orientation callbacks rearrange layout params for portrait
 * and landscape, and the chart's KLineListener fills the info rows as the user drags. KLineList,
 * powerData and mRightsThread are shared between setData, the click listeners and the handler,
 * which compares them with the thread's own inputs.
 */
package com.talranix.kedelllibrary.stock.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.adapters.IndexLIstViewAdapter;
import com.talranix.kedelllibrary.interfaces.OnOrientationCallback;
import com.talranix.kedelllibrary.stock.KLineChartView;
import com.talranix.kedelllibrary.stock.KLineData;
import com.talranix.kedelllibrary.stock.POWER_DATA;
import com.talranix.kedelllibrary.stock.STKPowerData;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.OrientationHelper;
import com.talranix.kedelllibrary.utils.Parse;
import com.talranix.kedelllibrary.utils.StockUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the orientation callback through setViewPortrait and setViewLandscape, and as the
 * adapter's selection callback through onTypeSelected.
 */
public class KLineChartLayout extends RelativeLayout implements OnOrientationCallback, IndexLIstViewAdapter.OnTypeSelectedListener {
    /**
     * Raw bars from the last setData call; never modified here, drawn as-is when adjustment is off
     * and used as the input of each RightsThread.
     */
    private Vector<KLineData> KLineList;
    View rlKline;
    LinearLayout llDown, llUp;
    ListView hvIndex;
    LinearLayout ll_index;
    TextView tvUp, tvIndex, tv_index_;
    RelativeLayout rl_index_parent;
    KLineChartView klinechartview;
    IndexLIstViewAdapter adapter;
    LinearLayout ll_index_button, ll_fuquan_button, ll_rights_parent;
    TextView tv_fu_quan, tv_qian_rights, tv_no_rights;
    /**
     * Order in which the adapter lists the types; the first entry, VOL, becomes the initial label
     * and tag of tv_index_.
     */
    private KLineChartView.IndexType[] mIndexTypes = {KLineChartView.IndexType.VOL, KLineChartView.IndexType.BIAS, KLineChartView.IndexType.BOLL,
            KLineChartView.IndexType.BRAR, KLineChartView.IndexType.CCI, KLineChartView.IndexType.CR, KLineChartView.IndexType.DMA,
            KLineChartView.IndexType.DMI, KLineChartView.IndexType.KD, KLineChartView.IndexType.KDJ, KLineChartView.IndexType.MACD,
            KLineChartView.IndexType.PSY, KLineChartView.IndexType.RSI, KLineChartView.IndexType.TRIX};
    View llDetailsParentK, llDetailsK, flKlineParent;
    MyUtils utils = MyUtils.getInstance();
    OrientationHelper orientationHelper = OrientationHelper.getInstance();
    /**
     * Starts true, so the first setData with non-null power data begins a conversion; only
     * RightsOnClickListener changes it.
     */
    private boolean isFrontRights = true;
    private STKPowerData powerData;
    /**
     * Stored and forwarded to the chart by setNum; the num inside transferData is the chart's
     * parameter, not this field.
     */
    private int num = 2;
    /**
     * Starts as an unstarted thread so isAlive() is false before the first conversion; a Thread
     * cannot be started twice, so every conversion creates a new one.
     */
    private RightsThread mRightsThread = new RightsThread();
    /**
     * Index type last passed to setData or picked from the list; adjusted bars are drawn with it.
     */
    private KLineChartView.IndexType indexType;
    /**
     * Last adjusted list drawn by the handler.
     */
    private Vector<KLineData> mRightsList;
    private OnKLineDataChangeListener kLineDataChangeListener;

    public KLineChartLayout(Context context) {
        this(context, null);
    }

    public KLineChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with attachToRoot true so that findViewById in initView finds the children. The
     * order matters: initData needs tv_index_ from initView, and initEvent needs the adapter from
     * initData. Edit mode skips all three, since initData casts the context to Activity.
     */
    public KLineChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_klinechart_v, this, true);
        if (!isInEditMode()) {
            initView();
            initData();
            initEvent();
        }

    }

    private void initView() {
        ll_index = ((LinearLayout) findViewById(R.id.ll_index));
        hvIndex = (ListView) findViewById(R.id.hv_index);
        klinechartview = (KLineChartView) findViewById(R.id.klinechartview);
        tvUp = (TextView) findViewById(R.id.tv_up);
        llUp = (LinearLayout) findViewById(R.id.ll_up_);
        llDetailsK = findViewById(R.id.ll_details_k);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        llDown = (LinearLayout) findViewById(R.id.ll_down_);
        llDetailsParentK = findViewById(R.id.ll_details_parent_k);
        flKlineParent = findViewById(R.id.fl_kline_parent);
        rlKline = findViewById(R.id.rl_kline);
        rl_index_parent = (RelativeLayout) findViewById(R.id.rl_index_parent);
        ll_index_button = (LinearLayout) findViewById(R.id.ll_index_button);
        tv_index_ = (TextView) findViewById(R.id.tv_index_);
        ll_fuquan_button = (LinearLayout) findViewById(R.id.ll_fuquan_button);
        tv_fu_quan = (TextView) findViewById(R.id.tv_fu_quan);
        ll_rights_parent = (LinearLayout) findViewById(R.id.ll_rights_parent);
        tv_qian_rights = (TextView) findViewById(R.id.tv_qian_rights);
        tv_no_rights = (TextView) findViewById(R.id.tv_no_rights);


        // The details overlay stays hidden until a drag reports a moved touch.
        llDetailsParentK.setVisibility(GONE);
        ViewTreeObserver vto = klinechartview.getViewTreeObserver();

        // Runs before every draw pass, so the index row keeps following the upper chart height
        // whenever it changes.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) rl_index_parent.getLayoutParams();
                // It places the index row just under the upper chart. For example, with an upper
                // chart 300px high, text size 30 and 8dp = 16px, the top margin is 346px.
                // Only a changed margin is applied: setting the params asks for another layout
                // and so another pre-draw.
                int top = (int) (klinechartview.getUpChartHeight() + klinechartview.getTextSize() + utils.dp2px(getContext(), 8));
                if (lp2.topMargin != top) {
                    lp2.setMargins(0, top, 0, 0);
                    rl_index_parent.setLayoutParams(lp2);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }

        });
    }

    private void initData() {
        // This single adapter backs both the inline hvIndex list and the list in the index dialog,
        // so both share its data and its selection listener.
        adapter = new IndexLIstViewAdapter(getContext());
        adapter.setTv_index(tv_index_);
        //设置type
        setIndexTypes(mIndexTypes);
        hvIndex.setAdapter(adapter);
        tv_index_.setText(mIndexTypes[0].getValue());
        // The tag keeps the enum value next to the displayed text.
        tv_index_.setTag(mIndexTypes[0]);

        // The view always starts in the portrait layout, whatever the current orientation.
        setViewPortrait((Activity) getContext());
    }

    /**
     * Stores all three arguments before branching, because the handler and onTypeSelected read the
     * fields later. With power data and forward adjustment on, nothing is drawn here; the chart
     * updates when the thread's message arrives. With null power data, the raw bars are drawn
     * right away, and the adjustment controls are left as they were, since this method only ever
     * makes them visible.
     */
    public void setData(Vector<KLineData> KLineList, KLineChartView.IndexType mIndexType, STKPowerData powerData) {
        this.KLineList = KLineList;
        this.powerData = powerData;
        this.indexType = mIndexType;
        if (powerData != null) {
            ll_fuquan_button.setVisibility(View.VISIBLE);
            ll_rights_parent.setVisibility(View.VISIBLE);
            if (isFrontRights) {
                // While a conversion is running, a new list is stored but no second thread starts.
                // When the running thread delivers, the newest list is converted in its turn.
                if (!mRightsThread.isAlive()) {
                    mRightsThread = new RightsThread();
                    mRightsThread.setData(powerData, KLineList).start();
                }
            } else {
                // Adjustment is switched off, so the raw bars are drawn directly.
                klinechartview.setData(KLineList, mIndexType);
            }
        } else {
            klinechartview.setData(KLineList, mIndexType);
        }
    }

    public void setShowTime(boolean isShowTime) {
        klinechartview.setShowTime(isShowTime);
    }

    public void initEvent() {
        ll_index_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showIndexDiaLog();
            }
        });
        ll_fuquan_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFuQuanPopupWindow();
            }
        });
        // The listener gets a null popup, so a click on these in-layout labels switches mode
        // without dismissing anything.
        RightsOnClickListener mRightsOnClickListener = new RightsOnClickListener(null);
        tv_qian_rights.setOnClickListener(mRightsOnClickListener);
        tv_no_rights.setOnClickListener(mRightsOnClickListener);

        adapter.setTypeSelectedListener(this);

        klinechartview.setOnKLineChartClickListener(new KLineChartView.OnKLineChartClickListener() {
            @Override
            public void click(View v) {
                // A tap on the chart asks the shared helper to switch the activity's orientation.
                orientationHelper.changeOrientation((Activity) getContext());
            }
        });
        klinechartview.setKLineListener(new KLineChartView.KLineListener() {
            @Override
            public void transferData(View view, boolean isMoved, float touchX, int[] upColors, int[] downColors, Vector<KLineData> data, int position, KLineChartView.IndexType mIndexType, int num) {
                boolean isDrawOutside = klinechartview.isDrawOutside();
                // The external listener is told first and on every report, moved or not.
                if (kLineDataChangeListener != null) {
                    kLineDataChangeListener.listener(view, isMoved, touchX, data, position, num);
                }
                if (isMoved) {
                    String[] strs;
                    int[] color1;
                    if (mIndexType == KLineChartView.IndexType.BOLL) {
                        strs = new String[4];
                        strs[0] = "BOLL(26,2)  ";
                        // Values are shown only from the 26th bar on (position 25), matching the
                        // 26-bar window in the label; for example, position 24 shows "--" for MID,
                        // UPPER and LOWER.
                        strs[1] = "MID:" + (position >= 25 ? getParse().parse2String(data.get(position).getBoll().getmID(), num) : "--") + "  ";
                        strs[2] = "UPPER:" + (position >= 25 ? getParse().parse2String(data.get(position).getBoll().getUpper(), num) : "--") + "  ";
                        strs[3] = "LOWER:" + (position >= 25 ? getParse().parse2String(data.get(position).getBoll().getLower(), num) : "--");
                        // The title and the first value share upColors[0], so this array has one
                        // more entry than the colour palette uses.
                        color1 = new int[]{upColors[0], upColors[0], upColors[1], upColors[2]};
                    } else {
                        strs = new String[3];
                        // Each average needs its full window: MA5 from position 4, MA10 from 9 and
                        // MA20 from 19. At position 10, MA5 and MA10 show numbers and MA20 shows
                        // "--".
                        strs[0] = "MA5:" + (position >= 4 ? getParse().parse2String(data.get(position).getDayMovingAverage().getMa5(), num) : "--") + "  ";
                        strs[1] = "MA10:" + (position >= 9 ? getParse().parse2String(data.get(position).getDayMovingAverage().getMa10(), num) : "--") + "  ";
                        strs[2] = "MA20:" + (position >= 19 ? getParse().parse2String(data.get(position).getDayMovingAverage().getMa20(), num) : "--");
                        color1 = upColors;
                    }
                    tvUp.setText(StockUtils.formatText(strs, color1));

                    // Both VOL and BOLL show volume averages in the lower row, using the same
                    // 4/9/19 thresholds as the price averages.
                    if (mIndexType == KLineChartView.IndexType.VOL || mIndexType == KLineChartView.IndexType.BOLL) {
                        String[] strings = new String[3];
                        strings[0] = "MA5:" + (position >= 4 ? getParse().parse2String(data.get(position).getVolume().getMa5(), num) : "--") + "  ";
                        strings[1] = "MA10:" + (position >= 9 ? getParse().parse2String(data.get(position).getVolume().getMa10(), num) : "--") + "  ";
                        strings[2] = "MA20:" + (position >= 19 ? getParse().parse2String(data.get(position).getVolume().getMa20(), num) : "--");
                        tvIndex.setText(StockUtils.formatText(strings, downColors));
                    } else if (mIndexType == KLineChartView.IndexType.MACD) {
                        String[] strings = new String[4];
                        strings[0] = "MACD(12,26,9)  ";
                        // DIFF is ready after 26 bars (position 25). DEA and MACD wait 8 more
                        // bars, to position 33, for the 9-period signal line: 25 + 9 − 1 = 33.
                        strings[1] = "DIFF:" + (position >= 25 ? getParse().parse2String(data.get(position).getMacd().getDiff(), num) : "--") + "  ";
                        strings[2] = "DEA:" + (position >= 33 ? getParse().parse2String(data.get(position).getMacd().getDea(), num) : "--") + "  ";
                        strings[3] = "MACD:" + (position >= 33 ? getParse().parse2String(data.get(position).getMacd().getMacd(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1], downColors[2]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.KDJ) {/*KDJ*/
                        String[] strings = new String[4];
                        strings[0] = "KDJ(9,3,3)  ";
                        // K, D and J all start at position 8, the end of the first 9-bar window.
                        strings[1] = "K:" + (position >= 8 ? getParse().parse2String(data.get(position).getKdj().getK(), num) : "--") + "  ";
                        strings[2] = "D:" + (position >= 8 ? getParse().parse2String(data.get(position).getKdj().getD(), num) : "--") + "  ";
                        strings[3] = "J:" + (position >= 8 ? getParse().parse2String(data.get(position).getKdj().getJ(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1], downColors[2]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.KD) {  /*KD指标 */
                        String[] strings = new String[3];
                        strings[0] = "KD(9,3,3)  ";
                        strings[1] = "K:" + (position >= 8 ? getParse().parse2String(data.get(position).getKdj().getK(), num) : "--") + "  ";
                        strings[2] = "D:" + (position >= 8 ? getParse().parse2String(data.get(position).getKdj().getD(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.RSI) {/*RSI指标*/
                        String[] strings = new String[4];
                        strings[0] = "RSI(6,12,24)  ";
                        // RSI values start at positions 6, 12 and 24, while the BIAS branch below
                        // uses 5, 11 and 23 for the same periods.
                        strings[1] = "RSI1:" + (position >= 6 ? getParse().parse2String(data.get(position).getRsi().getRsi6(), num) : "--") + "  ";//第六日
                        strings[2] = "RSI2:" + (position >= 12 ? getParse().parse2String(data.get(position).getRsi().getRsi12(), num) : "--") + "  ";//第十二日
                        strings[3] = "RSI3:" + (position >= 24 ? getParse().parse2String(data.get(position).getRsi().getRsi24(), num) : "--");//第二十四日
                        int[] colors = {downColors[0], downColors[0], downColors[1], downColors[2]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.BIAS) {/*BIAS指标*/
                        String[] strings = new String[4];
                        strings[0] = "BIAS(6,12,24)  ";
                        strings[1] = "BIAS1:" + (position >= 5 ? getParse().parse2String(data.get(position).getBias().getBias1(), num) : "--") + "  ";//第六日
                        strings[2] = "BIAS2:" + (position >= 11 ? getParse().parse2String(data.get(position).getBias().getBias2(), num) : "--") + "  ";//第十二日
                        strings[3] = "BIAS3:" + (position >= 23 ? getParse().parse2String(data.get(position).getBias().getBias3(), num) : "--");//第二十四日
                        int[] colors = {downColors[0], downColors[0], downColors[1], downColors[2]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.BRAR) {/*BRAR*/
                        String[] strings = new String[3];
                        strings[0] = "BRAR(26)  ";
                        strings[1] = "AR:" + (position >= 25 ? getParse().parse2String(data.get(position).getBrar().getAr(), num) : "--") + "  ";
                        // AR starts at position 25 and BR one bar later, at 26.
                        strings[2] = "BR:" + (position >= 26 ? getParse().parse2String(data.get(position).getBrar().getBr(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.CCI) {/*CCI*/
                        String[] strings = new String[2];
                        strings[0] = "CCI(14)  ";
                        strings[1] = "CCI:" + (position >= 13 ? getParse().parse2String(data.get(position).getCci().getCci(), num) : "--");
                        int[] colors = {downColors[0], downColors[0]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.DMI) { /*DMI*/
                        String[] strings = new String[5];
                        strings[0] = "DMI(14,6)  ";
                        strings[1] = "PDI:" + (position >= 14 ? getParse().parse2String(data.get(position).getDmi().getPdi(), num) : "--") + "  ";
                        strings[2] = "MDI:" + (position >= 14 ? getParse().parse2String(data.get(position).getDmi().getMdi(), num) : "--") + "  ";
                        // PDI and MDI start at position 14, ADX at 19 and ADXR at 25, the last
                        // being the deepest nested average.
                        strings[3] = "ADX:" + (position >= 19 ? getParse().parse2String(data.get(position).getDmi().getAdx(), num) : "--") + "  ";
                        strings[4] = "ADXR:" + (position >= 25 ? getParse().parse2String(data.get(position).getDmi().getAdxr(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1], downColors[2], downColors[3]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.CR) {/*CR*/
                        String[] strings = new String[5];
                        strings[0] = "CR(26,5,10,20)  ";
                        strings[1] = "CR:" + (position >= 14 ? getParse().parse2String(data.get(position).getCr().getCr(), num) : "--") + "  ";
                        strings[2] = "MA1:" + (position >= 14 ? getParse().parse2String(data.get(position).getCr().getMa1(), num) : "--") + "  ";
                        strings[3] = "MA2:" + (position >= 19 ? getParse().parse2String(data.get(position).getCr().getMa2(), num) : "--") + "  ";
                        strings[4] = "MA3:" + (position >= 24 ? getParse().parse2String(data.get(position).getCr().getMa3(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1], downColors[2], downColors[3]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.PSY) { /*PSY*/
                        String[] strings = new String[2];
                        strings[0] = "PSY(12)  ";
                        strings[1] = "PSY:" + (position >= 14 ? getParse().parse2String(data.get(position).getPsy().getPsy(), num) : "--");
                        int[] colors = {downColors[0], downColors[0]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.DMA) { /*DMA*/
                        String[] strings = new String[3];
                        strings[0] = "DMA(10,50,10)  ";
                        // DIF needs the 50-bar average (position 49); its 10-bar average MA adds 9
                        // more, giving 58.
                        strings[1] = "DIF:" + (position >= 49 ? getParse().parse2String(data.get(position).getDma().getDif(), num) : "--") + "  ";
                        strings[2] = "MA:" + (position >= 58 ? getParse().parse2String(data.get(position).getDma().getAma(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    } else if (mIndexType == KLineChartView.IndexType.TRIX) { /*TRIX*/
                        String[] strings = new String[3];
                        strings[0] = "TRIX(12,20)  ";
                        // TRIX starts at position 33 and its moving average TRMA at position 52.
                        strings[1] = "TRIX:" + (position >= 33 ? getParse().parse2String(data.get(position).getTrix().getTrix(), num) : "--") + "  ";
                        strings[2] = "TRMA:" + (position >= 52 ? getParse().parse2String(data.get(position).getTrix().getMaTrix(), num) : "--");
                        int[] colors = {downColors[0], downColors[0], downColors[1]};
                        tvIndex.setText(StockUtils.formatText(strings, colors));
                    }
                    float f = klinechartview.getMeasuredWidth();
                    float f1 = klinechartview.getMeasuredHeight();
                    ViewGroup.LayoutParams lp2 = llDown.getLayoutParams();
                    ViewGroup.LayoutParams lp3 = llDetailsK.getLayoutParams();
                    // isDrawOutside is false exactly when setViewPortrait last configured the
                    // chart, so this branch is the portrait layout.
                    if (!isDrawOutside) {/*竖屏*/
                        llUp.setVisibility(VISIBLE);
                        llDown.setMinimumHeight(utils.dp2px(getContext(), 22));
                        lp2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        llDown.setBackgroundColor(0xdd323847);
                        // The details block spans the upper chart minus the upper row, plus the
                        // spacing band, with bottom padding equal to that band so the lower row
                        // sits inside it. For example, an upper chart of 300, a row of 40 and
                        // spacing of 58 give a height of 318.
                        lp3.height = (int) (klinechartview.getUpChartHeight() - llUp.getHeight() + klinechartview.getSpacing());
                        llDetailsK.setPadding(0, 0, 0, (int) klinechartview.getSpacing());
                    } else {/*横屏*/
                        llUp.setVisibility(VISIBLE);
                        llDown.setMinimumHeight(utils.dp2px(getContext(), 18));
                        // In landscape, the lower row stretches across the chart up to its right
                        // stroke instead of wrapping its text.
                        lp2.width = (int) (klinechartview.getMeasuredWidth() - klinechartview.getStrokeRight());
                        llDown.setBackgroundResource(R.color.title_bg_color);
                        // For example, an upper chart of 300, spacing of 60, a lower row of 36 and
                        // an upper row of 40 give 300 + 24 − 40 = 284, with bottom padding 60 − 18
                        // = 42.
                        lp3.height = (int) (klinechartview.getUpChartHeight() + (klinechartview.getSpacing() - llDown.getHeight()) - llUp.getHeight());
                        llDetailsK.setPadding(0, 0, 0, (int) klinechartview.getSpacing() - llDown.getHeight() / 2);
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llUp.getLayoutParams();
                    // The left margin lines the upper row up with the chart's left stroke in both
                    // orientations.
                    lp.setMargins((int) klinechartview.getStrokeLeft(), 0, 0, 0);
                    llUp.setLayoutParams(lp);
                    llDown.setLayoutParams(lp2);
                    llDetailsK.setLayoutParams(lp3);
                    llDetailsParentK.setVisibility(VISIBLE);
                } else {
                    llDetailsParentK.setVisibility(GONE);
                }
            }
        });
    }

    public void setIndexTypes(KLineChartView.IndexType... types) {
        // Arrays.asList gives a fixed-size list backed by the argument array, which the adapter
        // then holds.
        List<KLineChartView.IndexType> indexTypes = Arrays.asList(types);
        adapter.setData(indexTypes);
    }

    @Override
    public void setViewPortrait(Activity ctx) {
        int hvIndexWidth = utils.dp2px(getContext(), 22);
        LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hvIndexWidth);
        lp.setMargins(0, 0, 0, utils.dp2px(getContext(), 10));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        ll_index.setLayoutParams(lp);
        ll_index.setVisibility(GONE);


        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        width -= utils.dp2px(getContext(), 12);

        LayoutParams lp3 = new LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.setMargins(0, 0, 0, 0);
        lp3.addRule(ALIGN_PARENT_LEFT);
        lp3.addRule(ABOVE, ll_index.getId());
        flKlineParent.setLayoutParams(lp3);

        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) klinechartview.getLayoutParams();
        lp1.setMargins(0, 0, 0, utils.dp2px(getContext(), 10));
        // The spacing band between the upper and lower charts is the text height plus 28dp; the
        // details overlay above is sized from it.
        klinechartview.setSpacing(klinechartview.getTextSize() + utils.dp2px(getContext(), 28));
        klinechartview.setDrawOutside(false, 0, 0);
        rl_index_parent.setVisibility(VISIBLE);
    }

    @Override
    public void setViewLandscape(Activity ctx) {
        int hvIndexWidth = utils.dp2px(getContext(), 62 );
        LayoutParams lp = new LayoutParams(hvIndexWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, utils.dp2px(getContext(), 10));
        lp.addRule(ALIGN_PARENT_RIGHT);
        ll_index.setLayoutParams(lp);
        ll_index.setVisibility(VISIBLE);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, 0, 0, 0);
        hvIndex.setLayoutParams(lp1);

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The text-size terms cancel, except for int truncation, leaving about the screen width
        // minus 12dp minus the column. For example, width 1920, text size 30 and density 3:
        // (int)(−150 + 18) = −132, and 1920 − 18 + 132 − 150 − 186 = 1698.
        width = (int) (width - utils.dp2px(getContext(), 6) - (int) (0 - klinechartview.getTextSize() * 5 + utils.dp2px(getContext(), 6)) - klinechartview.getTextSize() * 5 - hvIndexWidth);
        klinechartview.setSpacing(klinechartview.getTextSize() + utils.dp2px(getContext(), 30));
        klinechartview.setDrawOutside(true, klinechartview.getTextSize() * 5, klinechartview.getTextSize() * 5);
        LayoutParams lp3 = new LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(ALIGN_PARENT_LEFT);
        lp3.addRule(LEFT_OF, ll_index.getId());
        // The negative right margin, five text sizes minus 6dp (−132 in the example above), pulls
        // the frame's right edge in under the index column.
        lp3.setMargins(0, 0, (int) (0 - klinechartview.getTextSize() * 5 + utils.dp2px(getContext(), 6)), 0);
        flKlineParent.setLayoutParams(lp3);
        rl_index_parent.setVisibility(GONE);
    }

    /**
     * Reuses the shared adapter in a dialog list and hands it the shown dialog. Selections still
     * reach onTypeSelected through the listener set in initEvent.
     */
    private void showIndexDiaLog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
        ab.setTitle("选择");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_index_view, null);
        ListView listView = (ListView) view.findViewById(R.id.rv_index_view);

        adapter.setTv_index(tv_index_);
        listView.setAdapter(adapter);

        ab.setView(view);
        AlertDialog dialog = ab.show();
        adapter.setDialog(dialog);
    }

    /**
     * Builds a small popup with its own copies of the two adjustment labels. The current mode,
     * read from tv_fu_quan's text, is highlighted, and their listener carries the popup so that a
     * choice dismisses it.
     */
    private void showFuQuanPopupWindow() {
        PopupWindow pw = new PopupWindow(getContext());
        pw.setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rights, null);
        LinearLayout ll_rights_parent = (LinearLayout) view.findViewById(R.id.ll_rights_parent);
        TextView tv_qian_rights = (TextView) view.findViewById(R.id.tv_qian_rights);
        TextView tv_no_rights = (TextView) view.findViewById(R.id.tv_no_rights);
        ll_rights_parent.setVisibility(VISIBLE);
        ll_rights_parent.setBackgroundColor(0xff1a2128);

        if ("前复权".equals(tv_fu_quan.getText().toString())) {
            tv_qian_rights.setTextColor(0xffff4702);
            tv_no_rights.setTextColor(0xffabb4bf);
        } else {
            tv_no_rights.setTextColor(0xffff4702);
            tv_qian_rights.setTextColor(0xffabb4bf);
        }
        RightsOnClickListener mRightsOnClickListener = new RightsOnClickListener(pw);
        tv_no_rights.setOnClickListener(mRightsOnClickListener);
        tv_qian_rights.setOnClickListener(mRightsOnClickListener);


        pw.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        pw.setContentView(view);
        // 80dp high by 75dp wide.
        pw.setHeight(utils.dp2px(getContext(), 80));
        pw.setWidth(utils.dp2px(getContext(), 75));
        // A y offset of −100dp lifts the 80dp popup so its bottom ends 20dp above the anchor's
        // bottom edge.
        pw.showAsDropDown(findViewById(R.id.ll_fuquan_button), 0, 0 - utils.dp2px(getContext(), 100));
    }

    /**
     * Keeps the decimal count here and passes it to the chart, which supplies it back through
     * transferData.
     */
    public void setNum(int num) {
        this.num = num;
        klinechartview.setNum(num);
    }

    /**
     * Only LEFT or RIGHT is applied to both info rows; any other gravity is ignored.
     */
    public void setInfoPosition(int gravity) {
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            llUp.setGravity(gravity);
            llDown.setGravity(gravity);
        }
    }

    private Parse getParse() {
        return Parse.getInstance();
    }

    @Override
    public void onTypeSelected(KLineChartView.IndexType type) {
        indexType = type;
        klinechartview.setData(isFrontRights && powerData != null && mRightsList != null ? mRightsList : KLineList, type);
    }

    public void clean() {/*清空数据*/
        klinechartview.clean();
    }

    /**
     * Reads the chart's current type, which can differ from indexType while a conversion is
     * pending.
     */
    public KLineChartView.IndexType getIndexType() {
        return klinechartview.getIndexType();
    }


    /**
     * Shared by the in-layout labels (pw null) and the popup labels (pw set); it switches on the
     * clicked view's id, so both pairs must use the same ids.
     */
    class RightsOnClickListener implements OnClickListener {
        private PopupWindow pw;

        public RightsOnClickListener(PopupWindow pw) {
            super();
            this.pw = pw;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_qian_rights) {
                // Ignored when forward mode is already shown or a conversion is still running, so
                // at most one thread is started from here.
                if ("前复权".equals(tv_fu_quan.getText().toString()) || mRightsThread.isAlive()) {
                    return;
                }
                tv_fu_quan.setText("前复权");
                tv_qian_rights.setTextColor(0xffff4702);
                tv_no_rights.setTextColor(0xffabb4bf);
                if (pw != null) {
                    pw.dismiss();
                }
                isFrontRights = true;
                mRightsThread = new RightsThread();
                // Converts from the stored raw bars and power data; the chart updates when the
                // handler receives the result.
                mRightsThread.setData(powerData, KLineList).start();
            } else if (id == R.id.tv_no_rights) {
                // Switching off is also blocked while a conversion runs, since the handler would
                // otherwise draw the adjusted result over the raw bars.
                if (!"不复权".equals(tv_fu_quan.getText().toString()) && !mRightsThread.isAlive()) {
                    tv_fu_quan.setText("不复权");
                    tv_no_rights.setTextColor(0xffff4702);
                    tv_qian_rights.setTextColor(0xffabb4bf);
                    if (pw != null) {
                        pw.dismiss();
                    }
                    isFrontRights = false;
                    // Uses the chart's current type, because the raw bars need no conversion.
                    klinechartview.setData(KLineList, getIndexType());
                }
            }
        }
    }

    /*前后复权*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The adjusted list is drawn with the index type last passed to setData or
                    // picked. If the bars changed during conversion, the newest list is converted.
                    if (isFrontRights && powerData != null && (mRightsThread.KLineData != KLineList || mRightsThread.powerData != powerData)) {
                        mRightsThread = new RightsThread();
                        mRightsThread.setData(powerData, KLineList).start();
                    } else {
                        // msg.obj is always the Vector built in RightsThread.run.
                        mRightsList = (Vector<KLineData>) msg.obj;
                        klinechartview.setData(mRightsList, indexType);
                    }
                    break;
            }
        }
    };

    /**
     * Keeps its own references to its inputs, so the handler can tell whether the layout's fields
     * moved on while it ran.
     */
    class RightsThread extends Thread {
        private STKPowerData powerData;
        private Vector<KLineData> KLineData;

        public RightsThread setData(STKPowerData powerData, Vector<KLineData> KLineData) {
            this.powerData = powerData;
            this.KLineData = KLineData;
            return this;
        }

        @Override
        public void run() {
            super.run();
            // A fresh list is built each run, and the raw bars are only read.
            Vector<KLineData> klineData = new Vector<>();
            // With either input null, the loop is skipped and an empty list is still posted.
            if (powerData != null && KLineData != null) {
                for (int i = 0; i < KLineData.size(); i++) {
                    KLineData oldItem = KLineData.get(i);
                    double openPrice = oldItem.getOpen();
                    double closePrice = oldItem.getClose();
                    double highPrice = oldItem.getHighPrice();
                    double lowPrice = oldItem.getLowPrice();
                    // Only the first m_nNum entries of m_data are used.
                    int num = powerData.m_nNum;
                    for (int j = 0; j < num; j++) {
                        POWER_DATA power = powerData.m_data[j];
                        // Every power record dated at or after the bar is applied in array order,
                        // each to the already adjusted price. A bar older than two records is
                        // adjusted twice, and a bar newer than all records keeps its prices.
                        if (oldItem.getTime() <= power.m_time) {
                            openPrice = getPowerPrice(power, openPrice);
                            closePrice = getPowerPrice(power, closePrice);
                            highPrice = getPowerPrice(power, highPrice);
                            lowPrice = getPowerPrice(power, lowPrice);
                        }
                    }
                    // Only time, the four prices, cje and cjl are copied; other fields keep
                    // whatever a new KLineData starts with.
                    KLineData item = new KLineData();
                    item.setTime(oldItem.getTime());
                    item.setOpen(openPrice);
                    item.setClose(closePrice);
                    item.setHighPrice(highPrice);
                    item.setLowPrice(lowPrice);
                    item.setCje(oldItem.getCje());
                    item.setCjl(oldItem.getCjl());
                    klineData.add(item);
                }
            }
            // Posts exactly one message per run, even for empty input, so the handler always sees
            // the finished thread.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = klineData;
            handler.sendMessage(msg);
        }

        /**
         * Applies one record to any of the four prices: (price − m_fProfit + m_fPeiPrice × m_fPei)
         * / (1 + m_fGive + m_fPei). For example, price 10, profit 0.5, give 0.2 and pei 0 give 9.5
         * / 1.2 ≈ 7.92.
         */
        private double getPowerPrice(POWER_DATA powerData, double openPrice) {
            return (openPrice - powerData.m_fProfit + powerData.m_fPeiPrice * powerData.m_fPei) / (1.0f + powerData.m_fGive + powerData.m_fPei);
        }
    }

    /**
     * Receives every touch report from the chart before the info rows are updated.
     */
    public void setOnKLineDataChangeListener(OnKLineDataChangeListener l) {
        kLineDataChangeListener = l;
    }

    public interface OnKLineDataChangeListener {

        /**
         * The arguments are passed on unchanged from the chart's transferData.
         */
        void listener(View view, boolean isMoved, float touchX, Vector<KLineData> data, int position, int num);
    }

    /**
     * Forwards the previous data size to the chart once more bars have been loaded.
     */
    public void loadMoreFinish(int oldDataSize) {
        klinechartview.loadMoreFinish(oldDataSize);
    }

    public void setOnLoadMoreListener(KLineChartView.OnLoadMoreListener onLoadMoreListener) {
        klinechartview.setOnLoadMoreListener(onLoadMoreListener);
    }
}
