/*
 * Renders finance calendar entries as list rows, one FinanceCalendarResult.DataBean.DataListBean
 * per row. getView reuses a tagged ViewHolder, fills the value labels and formats createdate to a
 * clock time. It also loads the country image and maps the importance text to a star rating.
 */
package com.talranix.investnurse.gadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.FinanceCalendarResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FinanceCalendarAdapter extends ArrayAdapter<FinanceCalendarResult.DataBean.DataListBean> {



    public FinanceCalendarAdapter(Context context) {
        // Resource id 0 is never inflated because getView builds every row itself.
        super(context, 0);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows inflate the layout and store their holder as the tag; recycled rows just read
        // it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_finance_calendar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FinanceCalendarResult.DataBean.DataListBean mode = getItem(position);
        holder.indexname.setText(mode.getIndexname());
        holder.prevvalue.setText("前期："+mode.getPrevvalue());
        holder.forecastvalue.setText("预期："+mode.getForecastvalue());
        String publicv = mode.getPublicvalue();
        // An empty actual value is shown with the 待公布 placeholder text.
        if(TextUtils.isEmpty(publicv)){
            publicv = "待公布";
        }
        holder.publicvalue.setText("实际："+publicv);

        String timestr = mode.getCreatedate();
        try {
            // Only a 21-character value is converted. For /Date(1500000000000)/, characters 6 to
            // 18 give 1500000000000 milliseconds, formatted as HH:mm in the device time zone.
            // Other lengths are shown as received, and if parsing throws, the text keeps the
            // 13-character substring.
            if(!TextUtils.isEmpty(timestr)&&timestr.length()==21) {
                timestr = timestr.substring(6,19);
                Timestamp ts = new Timestamp(Long.valueOf(timestr));
                DateFormat sdf = new SimpleDateFormat("HH:mm");
                timestr = sdf.format(ts);
            }
        } catch (Exception e) {

        }

        holder.country.setText(timestr+"  "+mode.getCountry());
        // Without an image URL, the pending load is cancelled and the image cleared, so a recycled
        // row shows neither the previous row's image nor a late load.
        if(!TextUtils.isEmpty(mode.getCountryImg())) ImageLoader.getInstance().displayImage(mode.getCountryImg(),holder.imageView);
        else {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        String important = mode.getImportant();
        // Empty or unrecognised importance gives 0 stars; 低, 中 and 高 give 1, 2 and 3.
        if(TextUtils.isEmpty(important)){
            holder.ratingBar.setRating(0);
        }else if("低".equals(important)) {
            holder.ratingBar.setRating(1);
        }else if("中".equals(important)) {
            holder.ratingBar.setRating(2);
        }else if("高".equals(important)) {
            holder.ratingBar.setRating(3);
        }else {
            holder.ratingBar.setRating(0);
        }



        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.country)
        TextView country;
        @Bind(R.id.indexname)
        TextView indexname;
        @Bind(R.id.prevvalue)
        TextView prevvalue;
        @Bind(R.id.forecastvalue)
        TextView forecastvalue;
        @Bind(R.id.publicvalue)
        TextView publicvalue;
        @Bind(R.id.logoImg)
        ImageView imageView;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
