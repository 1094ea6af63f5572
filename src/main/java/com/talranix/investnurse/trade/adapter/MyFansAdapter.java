/*
 * Shows a list of fan entries, each row with the fan's user id, a remotely loaded avatar, a win
 * count and an action button. getView reuses rows through the Fans holder kept in the row's tag,
 * fills it from the FansEntity at that position and starts an avatar request through
 * loadImageByVolley on the shared Volley queue. Taps on the action button go to the listener given
 * to setTrackOnClickListener, which needs to be set before any row is tapped. setDatalist swaps
 * the list reference, and the adapter works on that same list, not a copy.
 */
package com.talranix.investnurse.trade.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zenratra.library.volley.VolleyRequestManager;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.utils.StockUtils;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

public class MyFansAdapter extends BaseAdapter implements TrackOnclick {
    private Context mContext;
    private ArrayList<FansEntity> datalist;
    private Bitmap bitmap;
    private TrackOnclick.TrackOnClickListener trackOnClickListener;
    private LayoutInflater inflater;
    private int risecolor;
    private int fallcolor;
    private int normalcolor;
    private String titlestr;
    private String delstr;
    private GestureDetector detector;
    private boolean showedit;
    private String percentstr;
    RequestQueue requestQueue;

    /**
     * Reacts only when the tapped view's class is exactly TextView, not a subclass, and then hands
     * the view itself to the track listener.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getClass() == TextView.class) {
                FansEntity entity = (FansEntity) v.getTag();
                trackOnClickListener.onClick(v);
            }
        }
    };

    /**
     * Strings, colours and the logo bitmap are read once here, so binding a row needs no resource
     * lookups. The request queue comes from VolleyRequestManager, so avatar loads from all rows go
     * through that one queue.
     */
    public MyFansAdapter(ArrayList<FansEntity> datalist, Context context) {
        this.datalist = datalist;
        inflater = LayoutInflater.from(context);
        titlestr = context.getResources().getString(R.string.total_income_range);
        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        normalcolor = context.getResources().getColor(R.color.common_font_nomal);
        percentstr = context.getResources().getString(R.string.percent_text);
        delstr = context.getResources().getString(R.string.track_my_op_del);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        mContext = context;
        requestQueue = VolleyRequestManager.getRequestQueue();
    }

    /**
     * A null list and an empty list both count as zero rows, so the list view draws nothing
     * instead of failing.
     */
    @Override
    public int getCount() {
        if (datalist == null || datalist.size() == 0) {
            return 0;
        } else {

            return datalist.size();
        }
    }

    public ArrayList<FansEntity> getDatalist() {
        return datalist;
    }

    /**
     * Returns null only when no list is set; a position outside the list throws from
     * ArrayList.get.
     */
    @Override
    public Object getItem(int position) {
        return datalist == null ? null : datalist.get(position);

    }

    /**
     * The position doubles as the id, so an entry's id changes if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Fans fans;
        // A new row is inflated only when no recycled view is offered. Its views are looked up
        // once and kept in a Fans holder set as the row's tag, which the else branch reads back.
        if (convertView == null) {
            fans = new Fans();
            convertView = inflater.inflate(R.layout.trade_my_fans_item, parent,false);
            fans.track_list_item_icon = (ImageView) convertView.findViewById(R.id.track_list_item_icon);
            fans.track_list_item_name = (TextView) convertView.findViewById(R.id.fanname);
            fans.win = (TextView) convertView.findViewById(R.id.win);
            fans.track_list_item_op = (ImageView) convertView.findViewById(R.id.tarckbtn);
            fans.track_list_item_op.setOnClickListener(mOnClickListener);
            convertView.setTag(fans);
        } else {
            fans = (Fans) convertView.getTag();
        }
        final FansEntity fansEntity = datalist.get(position);

        fans.track_list_item_name.setText(fansEntity.getUserId());

        // The win text always uses the rise colour, whatever the value.
        fans.win.setTextColor(risecolor);
        // Each bind installs a fresh listener that captures this row's position and replaces the
        // one set when the row was created. A recycled row therefore reports its current position,
        // not the one it was first built for.
        fans.track_list_item_op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackOnClickListener.onClick(position);
            }
        });

        String uno = fansEntity.getUserId();
        String url = StockUtils.createImageUrl(uno);
        loadImageByVolley(url, fans.track_list_item_icon);
        // The count is shown as a plain number; for example, a win of 12 shows "12".
        long win = fansEntity.getWin();
        fans.win.setText(String.valueOf(win));

        // The button carries the bound entity as its tag, so code that receives the view can
        // recover the entity.
        fans.track_list_item_op.setTag(fansEntity);

        return convertView;
    }

    /**
     * Only the reference changes; callers need notifyDataSetChanged for the list to redraw with
     * the new data.
     */
    public void setDatalist(ArrayList<FansEntity> datalist) {
        this.datalist = datalist;

    }

    @Override
    public void setTrackOnClickListener(TrackOnClickListener trackOnClickListener) {
        this.trackOnClickListener = trackOnClickListener;
    }

    /**
     * An empty URL skips the load and leaves the view's current image. Each call builds its own
     * 20-entry cache and ImageLoader, so a bitmap cached here is not found by later calls. The
     * listener from getImageListener shows the logo while loading and on failure, then the
     * downloaded bitmap.
     */
    private void loadImageByVolley(String imageUrl, final ImageView imageView) {
        if (!StringUtil.isEmpty(imageUrl)) {
            LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
                @Override
                public void putBitmap(String s, Bitmap bitmap) {
                    lruCache.put(s, bitmap);
                }

                @Override
                public Bitmap getBitmap(String s) {
                    return lruCache.get(s);
                }
            };
            ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, R.mipmap.logo, R.mipmap.logo);
            imageLoader.get(imageUrl, imageListener);
        }
    }

    /**
     * Holds the looked-up child views of one row, so getView avoids repeated findViewById calls on
     * recycled rows.
     */
    class Fans {
        TextView track_list_item_name;
        ImageView track_list_item_icon;
        TextView track_my_item_tag;
        TextView win;
        ImageView track_list_item_op;

    }

}
