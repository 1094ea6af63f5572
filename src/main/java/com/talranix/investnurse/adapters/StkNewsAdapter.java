package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;

import java.text.ParseException;

/**
 * News rows of one stock (news, reports, notices). Each item is a JSON object from the news XML,
 * read through its title and date fields; the owner sorts the items and handles clicks.
 */
public class StkNewsAdapter extends ArrayAdapter {

    public StkNewsAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.stk_news_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    /**
     * The date arrives as "yyyy-MM-dd HH:mm:ss" and is shown in the short form of DateUtil (time
     * today, month and day this year). A date in another form is shown as it is.
     */
    protected void bindView(int position, ViewHolder holder) {
        Object obj = getItem(position);
        if (obj instanceof JsonElement) {
            JsonElement je = (JsonElement) obj;
            String title = JsonObjectUtil.getString(je, "title");
            String time = JsonObjectUtil.getString(je, "date");
            if (time != null) {
                try {
                    long msTime = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", time).getTime();
                    time = DateUtil.getDateString(msTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            holder.title.setText(title);
            holder.time.setText(time);
        }
    }

    static class ViewHolder {
        TextView title;
        TextView time;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
