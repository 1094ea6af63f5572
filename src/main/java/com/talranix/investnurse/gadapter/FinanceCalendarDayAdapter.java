/*
 * Feeds a looping cover-flow of calendar days. getCount reports Integer.MAX_VALUE whenever there
 * is any data, and getItem and getItemId wrap the position with modulo so the same days repeat.
 * setSelectid marks one position, which getCoverFlowItem draws in the highlight colour.
 */
package com.talranix.investnurse.gadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.FinanceCalendarDay;
import com.talranix.investnurse.utils.DensityUtil;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class FinanceCalendarDayAdapter extends FancyCoverFlowAdapter {
    /**
     * Compared with the raw cover-flow position, not with an index into datas, so callers pass the
     * position the user selected.
     */
    private int selectid;
    List<FinanceCalendarDay> datas = new ArrayList<>();

    public void addAll(List<FinanceCalendarDay> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reporting 0 for no data keeps the view from asking for items, since the modulo below
        // needs a non-zero size.
        return datas.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // With 7 days, position 15 maps to 15 % 7 = 1, the second day.
        return datas.get(i % datas.size());
    }

    @Override
    public long getItemId(int i) {
        return i % datas.size();
    }

    @Override
    public View getCoverFlowItem(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gitem_finance_calendar_day, null);
            // Each new item view gets a fixed size of 55 by 60 dp, converted to pixels.
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dip2px(viewGroup.getContext(),55), DensityUtil.dip2px(viewGroup.getContext(),60)));
            holder = new ViewHolder();
            holder.day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.week = (TextView) convertView.findViewById(R.id.tv_week);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        FinanceCalendarDay entity = (FinanceCalendarDay) getItem(i);
        holder.day.setText(entity.getDay());
        holder.week.setText(entity.getWeek());
        // Every bind sets both colours, so a recycled view never keeps an earlier highlight.
        if (i == selectid){
            holder.day.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_color_yellow));
            holder.week.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_color_yellow));
        }else {
            holder.day.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_color_gray_d));
            holder.week.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_color_gray_d));
        }
        return convertView;
    }
    class ViewHolder {
        TextView day;
        TextView week;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
        // Notifying rebinds the visible items so the highlight moves to the new position.
        notifyDataSetChanged();
    }
}
