/*
 * Binds a list of StockHold records to list rows, one row per holding, showing its code, latest
 * price, average cost, quantity, share of total assets, profit and percent change from cost. Each
 * row is inflated once and then reused. The Trade holder kept in the view tag stores the looked-up
 * TextViews, so getView only refreshes text and colors. setDatalist supplies both the holdings and
 * the EarningEntity whose total assets are the denominator for the position share, so it must be
 * called before rows are drawn.
 */
package com.talranix.investnurse.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.utils.DataUtils;

import java.util.ArrayList;

public class PersonalVolAdapter extends BaseAdapter {

    /**
     * Backing list, replaced as a whole by setDatalist; getCount, getItem and getView all index
     * into whichever list is current.
     */
    private ArrayList<StockHold> datalist;

    private LayoutInflater inflater;
    private String percentstr;
    private String unitstr;
    private int risecolor;
    private Context mContext;
    /**
     * Source of total assets for the position share; it stays null until setDatalist is called.
     */
    private EarningEntity mEarningEntity;
    private int fallcolor;
    private int normalcolor;


    /**
     * 构造函数
     */
    public PersonalVolAdapter(ArrayList<StockHold> list, Context context) {
        this.datalist = list;
        inflater = LayoutInflater.from(context);
        // Strings and colors are resolved once here so getView does no resource lookups per row.
        percentstr = context.getResources().getString(R.string.percent_text);
        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        normalcolor = context.getResources().getColor(R.color.common_font_nomal);
        unitstr = context.getResources().getString(R.string.stock_unit);
        mContext = context;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    /**
     * @return the datalist
     */
    public ArrayList<StockHold> getDatalist() {
        return datalist;
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Trade trade;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children cached in a new Trade holder; otherwise the holder comes back from the tag.
        if (convertView == null) {
            trade = new Trade();

            convertView = inflater.inflate(R.layout.track_personal_vol_item_layout, parent,
                    false);
            trade.name = (TextView) convertView.findViewById(R.id.track_personal_item_stock_name);
            trade.code = (TextView) convertView.findViewById(R.id.track_personal_item_stock_code);
            trade.price1 = (TextView) convertView.findViewById(R.id.track_personal_item_price1);
            trade.price2 = (TextView) convertView.findViewById(R.id.track_personal_item_price2);
            trade.vol = (TextView) convertView.findViewById(R.id.track_personal_item_vol);
            trade.volrange = (TextView) convertView.findViewById(R.id.track_personal_item_volrange);
            trade.change = (TextView) convertView.findViewById(R.id.track_personal_item_change);
            trade.range = (TextView) convertView.findViewById(R.id.track_personal_item_range);

            convertView.setTag(trade);
        } else {
            trade = (Trade) convertView.getTag();
        }

        // Any exception while binding is printed and swallowed. The row is still returned with
        // whatever fields were set before the failure, which on a recycled view may be the
        // previous row's values.
        try {
            StockHold stock = datalist.get(position);
            trade.name.setText("上证指数");
            trade.code.setText(stock.getStockCode());

            final long newPrice = stock.getLatestPrice();
            // A zero price clears the text. For example, 123400 shows as 12.34.
            if (newPrice != 0) {
                trade.price1.setText(String.valueOf(newPrice / 10000.0f));
            } else {
                trade.price1.setText("");
            }

            /**成本价**/
            final long oldPrice = stock.getAverageCost();
            // Same scaling as the latest price: an average cost of 100000 shows as 10.0, and zero
            // clears the text.
            if (oldPrice != 0) {
                trade.price2.setText(String.valueOf(oldPrice / 10000.0f));
            } else {
                trade.price2.setText("");
            }

            trade.vol.setText(String.valueOf(stock.getTotalQty()) + unitstr);

            // 占用仓位
            float percent = (float) stock.getMarketValue() / mEarningEntity.getTotalAssets() * 100;
            // The share is market value over total assets times 100, in float because of the cast,
            // so a market value of 50000 against total assets of 200000 gives 25. If
            // mEarningEntity is null this throws, and the catch below ends the binding.
            trade.volrange.setText(DataUtils.rahToStr(percent, 2, (short) -1)
                    + percentstr);

            if (stock.getProfit() > 0) {
                trade.change.setTextColor(risecolor);
            }

            // 现价与成本价格
            if (stock.getLatestPrice() - stock.getAverageCost() > 0) {
                trade.price1.setTextColor(risecolor);
            }

            // The profit is scaled for display. For example, 20000 gives 2.0.
            final float change = stock.getProfit() / 10000.0f;
            trade.change.setText(DataUtils.rahToStr(change, 2, (short) -1));

            if (change < 0) {
                trade.change.setTextColor(fallcolor);
            } else {
                trade.change.setTextColor(risecolor);
            }

            // The change from cost is a percentage of the average cost: a latest price of 110000
            // against a cost of 100000 gives 10000 * 100 / 100000 = 10.0.
            String range = DataUtils.rahToStr((stock.getLatestPrice() - stock.getAverageCost()) * 100.0f / stock.getAverageCost(), 2, (short) -1);
            trade.range.setText(range);

            // Each branch sets a color so a recycled row never keeps the previous holding's color;
            // a zero difference uses the normal color.
            if (stock.getLatestPrice() - stock.getAverageCost() < 0) {
                trade.range.setTextColor(fallcolor);
            } else if (stock.getLatestPrice() - stock.getAverageCost() > 0) {
                trade.range.setTextColor(risecolor);
            } else {
                trade.range.setTextColor(normalcolor);
            }

            // This final check decides price1's color with the same three cases, replacing the
            // rise color set earlier.
            if (stock.getLatestPrice() - stock.getAverageCost() < 0) {
                trade.price1.setTextColor(fallcolor);
            } else if (stock.getLatestPrice() - stock.getAverageCost() > 0) {
                trade.price1.setTextColor(risecolor);
            } else {
                trade.price1.setTextColor(normalcolor);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * View holder kept in the row's tag so findViewById runs only when a row is first inflated.
     */
    class Trade {
        TextView name, code, price1, price2, vol, volrange, change, range;
    }

    /**
     * 设置源list
     */
    public void setDatalist(ArrayList<StockHold> initList, EarningEntity earningEntity) {
        // Replaces the list and the asset totals together. Nothing here calls
        // notifyDataSetChanged, so the caller must do so for the list to redraw.
        datalist = initList;
        mEarningEntity = earningEntity;
    }

}
