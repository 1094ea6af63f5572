/*
 * Shows news items as list rows with a title, a creation time and an optional thumbnail. The
 * constructor builds the image options once, using the error picture for an empty URI, for a
 * failure and while loading. getView reuses a recycled row's tagged holder or inflates a new one
 * and stores it in the holder field. It then turns a 21-character time value into a readable date
 * and hides the icon unless a thumbnail URL is present and loads.
 */
package com.talranix.investnurse.gadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.ImageTools;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.VIPNewsResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VipNewsAdapter extends ArrayAdapter<VIPNewsResult.ObjBean> {
    public VipNewsAdapter(Context context) {
        super(context, 0);
        DisplayImageOptions.Builder builder = ImageTools.getChatDisplayImageOptionsBuilder();
        builder.showImageForEmptyUri(R.mipmap.error).showImageOnFail(R.mipmap.error).showImageOnLoading(R.mipmap.error);
        options = builder.build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_vip_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VIPNewsResult.ObjBean mode = getItem(position);
        holder.title.setText(mode.getTitle());
        String timestr = mode.getCreateTime();

        try {
            // Only a value of exactly 21 characters is converted. The 13 characters at indexes 6
            // to 18 are parsed as epoch milliseconds and formatted in the device's default time
            // zone. A value of any other length, or one whose parse fails in the catch below, is
            // shown as it came.
            if (!TextUtils.isEmpty(timestr) && timestr.length() == 21) {
                timestr = timestr.substring(6, 19);
                Timestamp ts = new Timestamp(Long.valueOf(timestr));
                DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                timestr = sdf.format(ts);
            }

        }catch (Exception e){

        }
        holder.time.setText(timestr);

        // Hides the icon first, and each branch below then sets its final state.
        ViewUtil.setGone(holder.icon,true);

        String imgUrl = mode.getAppThumbnailImg();
        if(TextUtils.isEmpty(imgUrl)){
            // Cancelling keeps a load started for an earlier item on this recycled row from
            // finishing into the hidden icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
            ViewUtil.setGone(holder.icon,true);
        }else {
            // The icon stays visible while loading and shows the error picture as a placeholder.
            // The listener then hides it on failure and keeps it visible on success.
            ViewUtil.setGone(holder.icon,false);
            // the callback runs later, so keep the holder of this row
            final ViewHolder itemHolder = holder;
            ImageLoader.getInstance().displayImage(imgUrl, holder.icon, options,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ViewUtil.setGone(itemHolder.icon,true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ViewUtil.setGone(itemHolder.icon,false);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        return convertView;
    }


    /**
     * Overwritten on every getView call, so after each call it refers only to the row bound most
     * recently.
     */
    ViewHolder holder;

    /**
     * Built once in the constructor and passed to every thumbnail load.
     */
    DisplayImageOptions options;

    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.label)
        TextView lable;
        @Bind(R.id.time)
        TextView time;

        @Bind(android.R.id.icon)
        ImageView icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
