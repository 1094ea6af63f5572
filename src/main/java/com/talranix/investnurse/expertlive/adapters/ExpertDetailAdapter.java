/*
 * Shows a list of ExpertInfo entries, each row holding a detail text and a formatted creation
 * time. The list is held by reference and replaced through setList, and getCount reports zero
 * while it is null. getView reuses a recycled row's holder from its tag, and it inflates rows
 * through the Context given to the first constructor.
 */
package com.talranix.investnurse.expertlive.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.expertlive.utils.KDateUtil;

import java.util.List;

public class ExpertDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until a list is passed in; getCount and getView both treat null as empty.
     */
    List<ExpertInfo> lists;


    public ExpertDetailAdapter(Context context) {
        mContext = context;

    }

    public ExpertDetailAdapter(List<ExpertInfo> lists) {
        this.lists = lists;

    }

    /**
     * Reassigned on every getView call, so it refers only to the row currently being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expert_detail_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (lists != null) {
            ExpertInfo expertInfo = lists.get(position);
            String Fdetail = expertInfo.getFdetail();
            // Empty values clear the view's current text.
            if (!StringUtil.isEmpty(Fdetail)) {

                holder.fdetail.setText(Fdetail);
            } else {
                holder.fdetail.setText("");
            }

            // Non-empty times are rewritten by KDateUtil.formatDateStr before display.
            String CreateTime = expertInfo.getCreateTime();
            if (!StringUtil.isEmpty(CreateTime)) {

                CreateTime = KDateUtil.formatDateStr(CreateTime);
                holder.CreateTime.setText(CreateTime);
            } else {
                holder.CreateTime.setText("");
            }

        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.fdetail)
        TextView fdetail;
        @Bind(R.id.time)
        TextView CreateTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    /**
     * Only the reference is swapped; the list view redraws once the caller calls
     * notifyDataSetChanged.
     */
    public void setList(List<ExpertInfo> lists) {
        this.lists = lists;
    }

    @Override
    public ExpertInfo getItem(int position) {
        return lists.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Row IDs are the positions themselves, so an item's ID changes when the list order
        // changes.
        return position;
    }

}
