/*
 * Shows a row of market index tiles, each a third of the screen wide, from DynaData items. For
 * each position it reads the static and dynamic security records and scales the raw integer price
 * by the record's decimal digit count. It then formats the name, the latest value, and its change
 * against a standard price into the holder's three text views.
 */
package com.talranix.investnurse.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.adapter.MyArrayAdapter;
import com.zenratra.library.util.StockUtils;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class IndexAdapter extends MyArrayAdapter<DynaData> {
    int width;

    public IndexAdapter(Context context) {
        super(context, 0);
        // The context has to be an Activity for this cast; on a display 1080 px wide, each tile
        // gets 360 px.
        width = Utils.getDisplayWidth((Activity) context) / 3;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.index_view_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The fixed width is set only at inflation; recycled views keep these params.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(param);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DynaData data = getItem(position);
        NetDll.NetInterface.SEC_STATIC sec_static = data.getSec_static();
        NetDll.NetInterface.SEC_DYNA sec_dyna = data.getSec_dyna();
        // Prices are stored as integers with m_nPriceDigit implied decimals: with 2 digits, digit
        // is 100, and a raw m_dwNew of 312345 becomes 3123.45.
        double digit = Math.pow(10, sec_static.m_nPriceDigit);
        double standPrice = InvestNurseUtils.getStandPrice(sec_static, digit);
        holder.name.setText(InvestNurseUtils.getIndexName(sec_static.utf8Name));
        holder.SHDianWei.setText(StockUtils.formatText(sec_dyna.m_dwNew / digit, standPrice,
                sec_static.m_nPriceDigit, false));
        StockUtils.formatTextZdZf(getContext(), sec_dyna.m_dwNew / digit, standPrice, false,
                sec_static.m_nPriceDigit, false, holder.SHDes);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.SHDianWei)
        TextView SHDianWei;
        @Bind(R.id.SHDes)
        TextView SHDes;
        @Bind(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
