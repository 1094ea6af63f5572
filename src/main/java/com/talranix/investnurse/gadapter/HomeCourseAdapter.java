/*
 * Shows course items in a list, one row per item with a title, a category name, a learner count
 * and a thumbnail. getView reuses a recycled row with its tagged ViewHolder or inflates and tags a
 * new one. It then copies item fields into the views and hands the thumbnail URL to the shared
 * ImageLoader.
 */
package com.talranix.investnurse.gadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.VIPNewsResult;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeCourseAdapter extends ArrayAdapter<VIPNewsResult.ObjBean> {
    public HomeCourseAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_home_course, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VIPNewsResult.ObjBean mode = getItem(position);
        holder.title.setText(mode.getTitle());
        holder.type.setText(mode.getCateName());
        String strviews = mode.getViews();
        // An empty value or the literal "null" counts as no data, so "12" shows as 共12人在学习 and a
        // missing count shows 共0人在学习. Both branches set text, so a recycled row never keeps an old
        // count.
        if(!TextUtils.isEmpty(strviews)&&!"null".equals(strviews)){
            holder.views.setText("共"+strviews+"人在学习");
        }else{
            holder.views.setText("共0人在学习");
        }
        // No display options are passed, so the loader's default configuration decides what shows
        // while loading or after a failure.
        ImageLoader.getInstance().displayImage(mode.getAppThumbnailImg(), holder.imageView);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ketangName)
        TextView title;
        @Bind(R.id.ketangType)
        TextView type;
        @Bind(R.id.ketangInCount)
        TextView views;
        @Bind(R.id.ketangImg)
        ImageView imageView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
