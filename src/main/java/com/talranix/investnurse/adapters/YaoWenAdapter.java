/*
 * Binds one JSON news item into a row layout inherited from YanJiuSuoListAdapter, showing its
 * title and formatted creation time and, when present, an image. The row's label is always hidden,
 * and the icon's visibility follows the image load's outcome.
 */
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

public class YaoWenAdapter extends YanJiuSuoListAdapter {
    public YaoWenAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, final ViewHolder holder) {
        // This subclass never shows the label, so it is hidden on every bind, including recycled
        // rows.
        ViewUtil.setGone(holder.lable, true);

        JsonElement je = (JsonElement) getItem(position);
        String title = JsonObjectUtil.getString(je, "Title");
        // Trimming makes a whitespace-only URL count as empty, so such items skip image loading.
        String imgUrl = JsonObjectUtil.getString(je, "ImgUrl").trim();
        String CreatedTime = JsonObjectUtil.getString(je, "CreatedTime");

        holder.title.setText(title);
        holder.time.setText(KDateUtil.formatDate(CreatedTime));
        if (TextUtils.isEmpty(imgUrl)) {
            ViewUtil.setGone(holder.icon, true);
        } else {
            // `options` comes from the parent adapter. The icon is not made visible here: a
            // recycled row whose icon was hidden stays hidden until the load completes.
            ImageLoader.getInstance().
                    displayImage(imgUrl, holder.icon, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failed load hides the icon rather than leaving a blank or stale
                            // image.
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
