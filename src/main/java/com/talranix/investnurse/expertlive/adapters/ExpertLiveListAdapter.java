/*
 * Shows a list of ExpertInfo entries as rows with an avatar, name, time line, like count and
 * personality label, and forwards taps on the like icon to a TrackOnClickListener. getView binds
 * each row and then calls loadImageByVolley, which reads the holder field that getView has just
 * set, so the load must come after the holder is assigned. Images are fetched through the shared
 * Volley request queue, and R.mipmap.logo is shown while loading and on error.
 */
package com.talranix.investnurse.expertlive.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zenratra.library.volley.VolleyRequestManager;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.List;

public class ExpertLiveListAdapter extends BaseAdapter implements TrackOnclick {

    private Context mContext;
    List<ExpertInfo> lists;

    /**
     * Taken from VolleyRequestManager on the first image load and reused after that.
     */
    RequestQueue requestQueue;
    private TrackOnclick.TrackOnClickListener trackOnClickListeners;

    public ExpertLiveListAdapter(Context context) {
        mContext = context;


    }

    public ExpertLiveListAdapter(List<ExpertInfo> lists) {
        this.lists = lists;

    }

    /**
     * Shared by getView and loadImageByVolley; it refers to the row bound in the current getView
     * call.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expertlive_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (lists != null) {
            final ExpertInfo expertInfo = lists.get(position);
            String userName = expertInfo.getUserName();
            if (!StringUtil.isEmpty(userName)) {

                holder.expertName.setText(userName);
            } else {
                holder.expertName.setText("");
            }
            // The favour count is shown as plain digits, so 12 becomes "12".
            holder.likenum.setText(String.valueOf(expertInfo.getFavour()));
            Log.i("ExpertLiveListAdapter","Create Time= "+expertInfo.getCreateTime());
            // A fixed label is appended to the raw creation time; unlike the other adapters, this
            // one does not pass the time through KDateUtil.
            holder.expertTime.setText(expertInfo.getCreateTime()+"股市实盘直播");
            loadImageByVolley(expertInfo.getMyImg());
            // Each bind replaces the listener left from the row's previous item.
            // setTrackOnClickListener must have been called before any tap, because the click
            // calls the listener directly.
            holder.likeimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  trackOnClickListeners.onClick(expertInfo);
                }
            });
            String personality = expertInfo.getPersonality();
            // An empty value and the literal string "null" both fall back to a fixed default
            // label.
            if(StringUtil.isEmpty(personality)||personality.equals("null")){
                personality = "策略";
            }
            holder.personality.setText(personality);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.logoimg)
        ImageView icon;
        @Bind(R.id.expertName)
        TextView expertName;
        @Bind(R.id.expertTime)
        TextView expertTime;
        @Bind(R.id.likenum)
        TextView likenum;
        @Bind(R.id.likeimage)
        ImageView likeimage;
        @Bind(R.id.personality)
        TextView personality;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    public void setList(List<ExpertInfo> lists) {
        this.lists = lists;
    }

    @Override
    public ExpertInfo getItem(int position) {
        return lists.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private void loadImageByVolley(String imageUrl) {
        if (requestQueue == null) {

            requestQueue = VolleyRequestManager.getRequestQueue();
        }
        // Each call builds its own 20-entry cache and ImageLoader, so a bitmap cached here serves
        // only requests made through this one loader.
        final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);

        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String key, Bitmap value) {
                lruCache.put(key, value);

            }

            @Override
            public Bitmap getBitmap(String key) {

                return lruCache.get(key);
            }
        };

        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);

        // The listener targets the icon of the current holder, so the image lands in the row bound
        // last; the logo resource serves as both the default image and the error image.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon,
                R.mipmap.logo, R.mipmap.logo);

        // The ImageLoader checks imageCache for the URL first and otherwise queues a network
        // request.
        imageLoader.get(imageUrl, listener);
    }

    @Override
    public void setTrackOnClickListener(TrackOnClickListener trackOnClickListener) {
        this.trackOnClickListeners = trackOnClickListener;
    }
}
