/*
 * Fills list rows that pair an asker's entry with an expert's entry, taken from JSON items.
 * getView inflates the row layout only for a new view, keeps a ViewHolder in the view's tag, and
 * passes it to bindView. bindView reads six string fields from the item, runs the two text fields
 * through HtmlUtil, and writes names, texts and formatted times into the holder. Every item must
 * be a JsonElement added through the ArrayAdapter methods.
 */
package com.talranix.investnurse.expertlive.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.YanJIuSuoActivity;
import com.talranix.investnurse.expertlive.utils.HtmlUtil;
import com.talranix.investnurse.expertlive.utils.KDateUtil;

public class ExpertAskAdapter extends ArrayAdapter {

    private YanJIuSuoActivity.Type type = YanJIuSuoActivity.Type.NEW;

    public ExpertAskAdapter(Context context) {
        // Resource 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter's resource.
        super(context, 0);
    }

    public void setType(YanJIuSuoActivity.Type type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root's XML layout params are not applied to
            // this row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.expertask_item_layout, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag, so a recycled view skips the ButterKnife lookup.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    protected void bindView(int position, ViewHolder holder) {
        // The cast throws if an item that is not a JsonElement was added.
        JsonElement je = (JsonElement) getItem(position);
        String UserName = JsonObjectUtil.getString(je, "UserName");
        String Detail = JsonObjectUtil.getString(je, "Details");
        String CreateTime = JsonObjectUtil.getString(je, "PageCreateTime");
        String PageUserName = JsonObjectUtil.getString(je, "PageUserName");
        String pageDetails  = JsonObjectUtil.getString(je, "PageDetails");
        // The keys and the variable names cross here: PageCreateTime holds the item's CreateTime
        // and CreateTime holds PageCreateTime, so askertime shows CreateTime and time shows
        // PageCreateTime.
        String PageCreateTime = JsonObjectUtil.getString(je,"CreateTime");
        Detail = HtmlUtil.getSpecialTextFromHtml(Detail);
        pageDetails = HtmlUtil.getSpecialTextFromHtml(pageDetails);
        // Page-prefixed values fill the expert part of the row and the plain values fill the asker
        // part; each name gets a trailing colon, so a name abc shows as abc:.
        holder.expertname.setText(PageUserName+":");
        holder.expertcontent.setText(pageDetails);

        // The time is formatted only when non-empty; otherwise the view is cleared.
        if (!StringUtil.isEmpty(PageCreateTime)) {

            PageCreateTime = KDateUtil.formatDateStr(PageCreateTime);
            holder.askertime.setText(PageCreateTime);
        } else {
            holder.askertime.setText("");
        }

        holder.askername.setText(UserName + ":");
        holder.askerContent.setText(Detail);

        if (!StringUtil.isEmpty(CreateTime)) {

            CreateTime = KDateUtil.formatDateStr(CreateTime);
            holder.time.setText(CreateTime);
        } else {
            holder.time.setText("");
        }

    }

    static class ViewHolder {
        @Bind(R.id.expertname)
        TextView expertname;
        @Bind(R.id.expertcontent)
        TextView expertcontent;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.askername)
        TextView askername;
        @Bind(R.id.askerContent)
        TextView askerContent;
        @Bind(R.id.askertime)
        TextView askertime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
