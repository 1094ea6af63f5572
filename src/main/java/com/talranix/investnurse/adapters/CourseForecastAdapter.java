/*
 * Binds each JsonElement to a three-field row by reading its string fields through JsonObjectUtil.
 * A ViewHolder kept as the row's tag lets recycled views reuse the TextViews already found.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenratra.library.util.JsonObjectUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;

/**
 * 课程预告 of the video classroom. Items are the JSON objects of GetVideoChatClass.cspx; each row
 * shows the course (Title), its lecturer (UserName) and when it starts (ClassTime), as the server
 * wrote them.
 */
public class CourseForecastAdapter extends ArrayAdapter<JsonElement> {

    public CourseForecastAdapter(Context context) {
        // Resource id 0 is unused because getView inflates its own layout; rows come from
        // ArrayAdapter's add methods.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.course_forecast_item_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            // The lecturer's name goes into the view with id name.
            holder.teacher = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsonElement je = getItem(position);
        // Fields are read again on every bind; whatever JsonObjectUtil returns for a key is
        // exactly what the TextView shows.
        holder.title.setText(JsonObjectUtil.getString(je, "Title"));
        holder.teacher.setText(JsonObjectUtil.getString(je, "UserName"));
        // ClassTime is shown unformatted, unlike rows that pass their time through a date
        // formatter.
        holder.time.setText(JsonObjectUtil.getString(je, "ClassTime"));
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView teacher;
        TextView time;
    }
}
