/*
 * List adapter that renders one row per FansEntity: name, avatar, total yield and win value, plus
 * an operation button that appears only in edit mode. setShowedit switches edit mode and refreshes
 * the whole list. The shared GestureDetector, fed by every row's touch listener, calls it with
 * true when a fling moves right by more than 20 pixels. Button taps go to the listener supplied
 * through setTrackOnClickListener, which must be set before any tap. Avatars load through the
 * app's Volley request queue, with the logo as placeholder and error image.
 */
package com.talranix.investnurse.track.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.volley.VolleyRequestManager;
import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.utils.StockUtils;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

public class MyTradeSuperiorAdapter extends BaseAdapter implements TrackOnclick {

    private LayoutInflater inflater;
    private ArrayList<FansEntity> datalist;
    /**
     * Forwards the clicked view itself, whose tag holds the row's FansEntity, and only when its
     * class is exactly TextView, not a subclass. In edit mode getView replaces this listener on
     * each bound button with one that passes the position instead, and that replacement stays on
     * the recycled view.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View clickedView) {
            if (clickedView.getClass() == TextView.class) {
                FansEntity fansobj = (FansEntity) clickedView.getTag();
                trackOnClickListener.onClick(clickedView);
            }
        }
    };
    private TrackOnclick.TrackOnClickListener trackOnClickListener;
    /**
     * False by default, so operation buttons start hidden.
     */
    private boolean showedit;
    private String titlestr;
    private int risecolor;
    private int fallcolor;
    private int normalcolor;
    private String percentstr;
    private String delstr;

    /**
     * One detector serves all rows. Its listener reaches setShowedit on this adapter, so a fling
     * on any row changes every row.
     */
    private GestureDetector detector;

    private Bitmap bitmap;

    FlingListeber listener;
    private Context mContext;

    public MyTradeSuperiorAdapter(ArrayList<FansEntity> fans, Context context) {
        datalist = fans;
        inflater = LayoutInflater.from(context);
        titlestr = context.getResources().getString(R.string.total_income_range);
        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        normalcolor = context.getResources().getColor(R.color.common_font_nomal);

        percentstr = context.getResources().getString(R.string.percent_text);
        delstr = context.getResources().getString(R.string.track_my_op_del);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        listener = new FlingListeber();
        detector = new GestureDetector(listener);
        mContext = context;

        // The app's one request queue serves every image load.
        requestQueue = VolleyRequestManager.getRequestQueue();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        return (datalist == null || datalist.size() == 0) ? 0 : datalist.size();
    }

    public ArrayList<FansEntity> getDatalist() {
        return datalist;
    }

    @Override
    public Object getItem(int position) {

        // A null list gives null; a position out of range on a non-null list throws.
        return (datalist == null) ? null : datalist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Fans holder;
        // Child views are looked up once per inflated row. Recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            holder = new Fans();
            convertView = inflater.inflate(R.layout.track_my_trade_item, parent, false);
            holder.mainlinear = (LinearLayout) convertView.findViewById(R.id.mainlinear);
            holder.track_list_item_icon = (ImageView) convertView.findViewById(R.id.track_list_item_icon);
            holder.track_list_item_name = (TextView) convertView.findViewById(R.id.track_list_item_name);

            holder.track_list_item_icome = (TextView) convertView.findViewById(R.id.track_list_item_icome);
            holder.track_list_item_icomeval = (TextView) convertView.findViewById(R.id.track_list_item_icomeval);
            holder.track_list_item_op = (TextView) convertView.findViewById(R.id.track_list_item_op);
            holder.win = (TextView) convertView.findViewById(R.id.win);
            // The default view-forwarding listener is attached once, at inflation.
            holder.track_list_item_op.setOnClickListener(mOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (Fans) convertView.getTag();
        }

        FansEntity fans = datalist.get(position);

        String username = fans.getUserName();
        holder.track_list_item_name.setText(username);

        if (showedit) {
            holder.track_list_item_op.setVisibility(View.VISIBLE);
            holder.track_list_item_icomeval.setTextColor(risecolor);
            // A new listener is created on every bind so that it captures this row's current
            // position. For example, a recycled view rebound at position 7 reports 7, not its
            // earlier row.
            holder.track_list_item_op.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    trackOnClickListener.onClick(position);

                }
            });

        } else
            holder.track_list_item_op.setVisibility(View.GONE);


        // The URL is built from the user name. An empty URL skips loading, so a recycled row keeps
        // its previous icon.
        String imgurl = StockUtils.createImageUrl(username);
        loadImageByVolley(imgurl, holder.track_list_item_icon);
        holder.track_list_item_icome.setText(titlestr);
        long income = fans.getTotalYield();

        // The yield is divided by 100 as a double before the percent string is appended. For
        // example, 1234 shows "12.34" and -5 shows "-0.05".
        holder.track_list_item_icomeval.setText(String.valueOf((double) income / 100) + percentstr);

        //button设置tag
        holder.track_list_item_op.setTag(fans);

        holder.win.setText(String.valueOf(fans.getWin()));

        // Negative yields take the fall colour, positive ones the rise colour and zero the normal
        // colour. This runs after the edit branch, so it sets the final colour.
        if (fans.getTotalYield() < 0) {
            holder.track_list_item_icomeval.setTextColor(fallcolor);
        } else if (income > 0) {
            holder.track_list_item_icomeval.setTextColor(risecolor);
        } else
            holder.track_list_item_icomeval.setTextColor(normalcolor);

        // Every bind installs a fresh touch listener, but all of them feed the same detector.
        holder.mainlinear.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

        return convertView;
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must follow for rows to show the new data.
     */
    public void setDatalist(ArrayList<FansEntity> datalist) {
        this.datalist = datalist;
    }


    public void setShowedit(boolean showEdit) {
        this.showedit = showEdit;
        // Makes the visible rows rebind, so button visibility follows the new value at once.
        this.notifyDataSetChanged();
    }


    /**
     * Per-row holder that stores the looked-up child views in the row's tag.
     */
    class Fans {
        LinearLayout mainlinear;
        ImageView track_list_item_icon;
        //用户名
        TextView track_list_item_name;
        //总收益标题
        TextView track_list_item_icome;
        //总收益值
        TextView track_list_item_icomeval;
        //操作按钮
        TextView track_list_item_op;
        TextView win;

    }


    class FlingListeber implements GestureDetector.OnGestureListener {


        @Override
        public boolean onDown(MotionEvent event) {

            return false;
        }


        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX,
                               float velocityY) {

            // Compares the x positions of the fling's start and end. Moving right by more than 20
            // pixels, for example from 100 to 130, turns on edit mode for all rows; moving left by
            // more than 20 pixels only logs.
            if (endEvent.getX() - startEvent.getX() > 20) {
                Log.i("MyTradeSuperiorAdapter", "左滑..........");
                setShowedit(true);
            } else if (startEvent.getX() - endEvent.getX() > 20) {
                Log.i("MyTradeSuperiorAdapter", "右滑..........");
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }


        @Override
        public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX,
                                float distanceY) {

            return false;
        }


        @Override
        public void onShowPress(MotionEvent event) {


        }


        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            return false;
        }


    }

    @Override
    public void setTrackOnClickListener(TrackOnclick.TrackOnClickListener trackOnClickListener) {

        this.trackOnClickListener = trackOnClickListener;

    }

    RequestQueue requestQueue;

    private void loadImageByVolley(String imgurl, ImageView imageView) {
        if (!StringUtil.isEmpty(imgurl)) {
            // A new 20-entry cache (entries are counted, since sizeOf is not overridden) and a new
            // ImageLoader are built on each call. Bitmaps cached here are therefore not reused by
            // later calls.
            LruCache<String, Bitmap> lrumCache = new LruCache<String, Bitmap>(20);
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

                @Override
                public void putBitmap(String url, Bitmap bitmap) {//以url为key缓存图片
                    lrumCache.put(url, bitmap);
                }


                @Override
                public Bitmap getBitmap(String url) {
                    return lrumCache.get(url); //取出key对应的图片
                }
            };

            ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);

            // The logo serves as both the placeholder while loading and the image shown on error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
                    R.mipmap.logo, R.mipmap.logo);

            imageLoader.get(imgurl, listener);
        }
    }

}
