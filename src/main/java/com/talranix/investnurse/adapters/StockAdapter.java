/*
 * Renders stock rows from items that are either DynaData quotes or BKLZLDSTK records, and any
 * other item shows grey dashes. getView inflates a new row or recycles one with its ViewHolder,
 * and bindView fills the name, code, price and change columns. The public static formatTextZf
 * turns a new and a previous price into a percentage change on an up, down or neutral background.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.Parse;
import com.zenratra.library.util.StockUtils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

/**
 * Description:<br>
 * 列表适配器<br>
 */
public class StockAdapter extends ArrayAdapter {

    //排序方式
    private int sortMode = 0;


    /**
     * Instantiates a new stock adapter.
     *
     * @param context the context 设置上下文
     */
    public StockAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Sets the sort mode.
     *
     * @param mode the new sort mode
     */
    public void setSortMode(int mode) {
        // Skipping an unchanged mode avoids redrawing every visible row for nothing.
        if (sortMode != mode) {
            sortMode = mode;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row stores its ViewHolder in its tag, and a recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.stocklist_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        bindView(holder,position);
        return convertView;
    }

    protected void bindView(ViewHolder holder,int position) {

        Object o = getItem(position);
        if (o instanceof DynaData){
            DynaData dynaData = (DynaData)o;
            NetDll.NetInterface.SEC_STATIC sec_static = dynaData.getSec_static();
            NetDll.NetInterface.SEC_DYNA sec_dyna = dynaData.getSec_dyna();
            holder.stockName.setTextColor(Color.RED);
            holder.stockId.setTextColor(Color.WHITE);

            holder.stockName.setText(sec_static.utf8Name);
            holder.stockId.setText(sec_static.mLabel);
            // Prices arrive as integers scaled by 10 to the power m_nPriceDigit. For example, with
            // m_nPriceDigit 2 the divisor is 100, so an m_dwNew of 1234 is shown as 12.34.
            double digit = Math.pow(10, sec_static.m_nPriceDigit);
            double standPrice = InvestNurseUtils.getStandPrice(sec_static, digit);

            // Without dynamic data, both increase and price show grey dashes and increase gets the
            // neutral background.
            if (sec_dyna == null) {

                holder.increase.setText("--");
                holder.increase.setBackgroundResource(R.drawable.drawable_normal);
                String str = "--";
                SpannableString spa = new SpannableString(str);
                spa.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
                        str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.price.setText(spa);
            } else {
                holder.price.setText(StockUtils.formatText(sec_dyna.m_dwNew / digit, standPrice,sec_static.m_nPriceDigit,  false));
                // true adds a plus sign to positive changes, and the final false puts two spaces
                // before the change rather than a newline.
                formatTextZf(getContext(), sec_dyna.m_dwNew / digit, standPrice, true, 2, false, holder.increase);
            }
        }else if (o instanceof NetDll.NetInterface.BKLZLDSTK) {
            NetDll.NetInterface.BKLZLDSTK bklzldstk = (NetDll.NetInterface.BKLZLDSTK) o;
            holder.stockName.setTextColor(Color.RED);
            holder.stockId.setTextColor(Color.WHITE);

            // label[3] fills the name column, label[2] the code column and label[1] the price
            // column, so label needs at least four entries.
            String mStrStkName = bklzldstk.label[1];
            String mStrBkLabel = bklzldstk.label[2];
            String mStrBkName = bklzldstk.label[3];

            holder.stockName.setText(mStrBkName);
            holder.stockId.setText(mStrBkLabel);
            holder.price.setTextColor(getContext().getResources().getColor(R.color.color_hq_text));
            holder.price.setText(mStrStkName);

            double digit = Math.pow(10, bklzldstk.m_nBkDigit);
            // The new and close values are passed unscaled, which leaves the percentage unchanged
            // because a common scale factor cancels in (new - close) / close.
            formatTextZf(getContext(), bklzldstk.m_nBkNew, bklzldstk.m_nBkClose, true, 2, false, holder.increase);
        } else {
            // Items of any other type show grey dashes in all four columns.
            holder.increase.setText("--");
            holder.increase.setBackgroundResource(R.drawable.drawable_normal);
            String str = "--";
            SpannableString spa = new SpannableString(str);
            spa.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
                    str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.stockName.setText(spa);
            holder.stockId.setText(spa);
            holder.price.setText(spa);
        }
    }

    public static void formatTextZf(Context context, double newPrice, double prePrice,
                                    boolean isJiaHao, int num, boolean isEnter, TextView textView) {
        String zfS;
        int color;
        // A new or previous price that Parse reads as zero shows "--". This also keeps the
        // division below from dividing by zero.
        if (!(Parse.getInstance().parseDouble(newPrice) == 0.0) &&
                !(Parse.getInstance().parseDouble(prePrice) == 0.0)) {
            double zd = newPrice - prePrice;
            // For example, a new price of 10.5 against 10.0 gives zd 0.5 and zf 5.0. That shows as
            // "5.00%", or "+5.00%" when isJiaHao is set, on the up background.
            double zf = (zd / prePrice) * 100;
            zfS = String.format("%.2f", zf) + "%";

            if (zd > 0) {
                if (isJiaHao) {
                    zfS = "+" + zfS;
                }
                color = R.drawable.drawable_up;
            } else if (zd < 0) {
                color = R.drawable.drawable_down;
            } else {
                color = R.drawable.drawable_normal;
            }
        } else {
            zfS = "--";
            color = R.drawable.drawable_normal;
        }

        // With a null textView the result is computed and then dropped. isEnter puts the change on
        // a new line, and otherwise two spaces come before it.
        if (textView != null) {
            textView.setBackgroundResource(color);
            textView.setText(
                    String.format("%s%s", isEnter ? "\n" : "  ", zfS));
        }

    }


    static class ViewHolder {

        @Bind(R.id.stockName)
        TextView stockName;
        @Bind(R.id.stockId)
        TextView stockId;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.increase)
        TextView increase;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

}
