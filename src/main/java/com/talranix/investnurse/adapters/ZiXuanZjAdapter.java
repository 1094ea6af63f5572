/*
 * ArrayAdapter that renders each ZjDataMode as a row showing stock name, code, price, change and a
 * net-inflow figure. Rows are recycled through a ViewHolder stored as the view's tag. When quote
 * or day-statistics data are missing, the affected fields get a shared grey "--" placeholder. The
 * inflow figure is derived from the buy and sell order ratios and the traded amount.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.talranix.investnurse.moden.ZjDataMode;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class ZiXuanZjAdapter extends ArrayAdapter<ZjDataMode> {

    /**
     * A single grey "--" placeholder, built once and reused as the text for any missing field in
     * every row.
     */
    SpannableString spa;

    public ZiXuanZjAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout instead of relying on
        // ArrayAdapter's.
        super(context, 0);
        String string = "--";
        spa = new SpannableString(string);
        spa.setSpan(new ForegroundColorSpan(Color.GRAY), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.zxzj_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(viewHolder, position);
        return convertView;
    }

    /**
     * A null item, or a non-null item whose DynaData is null, blanks all five fields with the
     * placeholder.
     */
    protected void bindView(ViewHolder holder, int position) {

        ZjDataMode modeData = getItem(position);

        if (modeData != null) {
            DynaData dynaData = modeData.getDynaData();
            if (dynaData != null) {
                NetDll.NetInterface.SEC_STATIC sec_static = dynaData.getSec_static();
                NetDll.NetInterface.SEC_DYNA sec_dyna = dynaData.getSec_dyna();

                // Colours are set on each bind so a recycled row does not keep colours from an
                // earlier item.
                holder.stockName.setTextColor(Color.RED);
                holder.stockId.setTextColor(Color.WHITE);

                // The static record is read without a check, so a non-null DynaData is expected to
                // carry one.
                holder.stockName.setText(sec_static.utf8Name);
                holder.stockId.setText(sec_static.mLabel);

                NetDll.NetInterface.STK_DAYSTAT data = modeData.getZjlr();
                // With no dynamic quote, the amount falls back to 0.
                long lAmount = sec_dyna != null ? sec_dyna.lAmount : 0;
                // Prices arrive as scaled integers. With 2 price digits the divisor is 100, so a
                // raw 1234 is shown as 12.34.
                double priceCsh = Math.pow(10, sec_static.m_nPriceDigit);
                double standPrice = InvestNurseUtils.getStandPrice(sec_static, priceCsh);

                if (data != null && sec_dyna != null) {
                    // Only element 1 of each ratio array is used. A tie between buy and sell falls
                    // to the down colour.
                    int buyRatio = data.m_wBuyOrderRatio[1];
                    int sellRatio = data.m_wSellOrderRatio[1];
                    if (buyRatio > sellRatio) {
                        holder.jlr.setTextColor(getContext().getResources().getColor(R.color.color_up));
                    } else {
                        holder.jlr.setTextColor(getContext().getResources().getColor(R.color.color_down));
                    }
                    // With buy 600 and sell 400, |200| / 1000 = 0.2, and 0.2 × an amount of 50000
                    // = 10000. The absolute value is shown, so direction is conveyed only by the
                    // colour.
                    holder.jlr.setText(Parse.getInstance().parse2CNString(Float.valueOf(Math.abs(buyRatio - sellRatio) / 1000.0F * lAmount), sec_static.m_nPriceDigit));
                } else {
                    holder.jlr.setText(spa);
                }

                if (sec_dyna == null) {
                    holder.price.setText(spa);
                    holder.increase.setText(spa);
                } else {
                    // Both formatters compare the scaled current price against standPrice.
                    holder.price.setText(StockUtils.formatText(sec_dyna.m_dwNew / priceCsh, standPrice, sec_static.m_nPriceDigit, false));
                    holder.increase.setText(StockUtils.formatTextZd(getContext(), sec_dyna.m_dwNew / priceCsh, standPrice, true, sec_static.m_nPriceDigit, false));
                }
            } else {
                blank(holder);
            }
        } else {
            blank(holder);
        }
    }

    /**
     * Only the texts are reset here, so a recycled row keeps whatever text colours it had before.
     */
    private void blank(ViewHolder holder) {
        holder.stockName.setText(spa);
        holder.stockId.setText(spa);
        holder.increase.setText(spa);
        holder.price.setText(spa);
        holder.jlr.setText(spa);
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
        @Bind(R.id.jlr)
        TextView jlr;

        ViewHolder(View view) {
            // Fills the @Bind fields from the inflated row via the generated ViewBinder.
            ButterKnife.bind(this, view);
        }

    }
}
