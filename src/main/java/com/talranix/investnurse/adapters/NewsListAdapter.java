package com.talranix.investnurse.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * News of the watch list stocks: the rows of the research list (icon, title, time) without the
 * channel label. Items are JSON objects with Title, CreatedTime and an optional ImgUrl. getView,
 * the row layout and the ViewHolder kept as the row's tag come from YanJiuSuoListAdapter.
 */
public class NewsListAdapter extends YanJiuSuoListAdapter {

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, final ViewHolder holder) {
        ViewUtil.setGone(holder.lable, true);

        JsonElement je = (JsonElement) getItem(position);
        String title = JsonObjectUtil.getString(je, "Title");
        String time = JsonObjectUtil.getString(je, "CreatedTime");
        String imgUrl = JsonObjectUtil.getString(je, "ImgUrl");

        holder.title.setText(title);
        holder.time.setText(KDateUtil.formatDate(time));
        // Without an image the icon is hidden; a load shows it again only once it completes.
        if (TextUtils.isEmpty(imgUrl)) {
            ViewUtil.setGone(holder.icon, true);
        } else {
            ImageLoader.getInstance().displayImage(imgUrl, holder.icon, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ViewUtil.setGone(holder.icon, true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ViewUtil.setGone(holder.icon, false);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }
}
