/*
 * Lists Introducer entries, each shown as an icon and a title whose content is rendered from HTML,
 * reusing row views through a tagged holder.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.Introducer;

public class LectureOfIntroduceAdapter extends ArrayAdapter {

    public LectureOfIntroduceAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are stored untyped and cast here, so anything other than an Introducer in the
        // adapter fails at this line.
        Introducer introduce = (Introducer) getItem(position);

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.lecture_introduce_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item only logs; the views are not touched, so a recycled row keeps the icon and
        // text it showed before.
        if (introduce != null) {
            Log.i("LectureIntroduce", "content= " + introduce.getContent());
            holder.title.setText(Html.fromHtml(introduce.getContent()));
            // getLogoImg has to return a drawable resource id, as setImageResource expects.
            holder.icon.setImageResource(introduce.getLogoImg());
        } else {
            Log.i("LectureIntroduce", "LectureIntroduce is null");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(android.R.id.title)
        TextView title;
        @Bind(android.R.id.icon)
        ImageView icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
